package jalralio.sutil.fx.util;

import java.util.Comparator;

import javafx.scene.control.Label;

/**
 * Orders labels by the number shown in their text.
 */
public class LabelComparator implements Comparator<Label> {

    @Override
    public int compare(Label o1, Label o2) {

        // Null text sorts first; two null texts compare equal.
        if (o1.getText() == null) {
            return o2.getText() == null ? 0 : -1;
        }

        if (o2.getText() == null) {
            return 1;
        }

        // A label with one style class sorts before one with two, whatever the text says.
        if (o1.getStyleClass().size() == 1 && o2.getStyleClass().size() == 2) {
            return -1;
        }

        if (o2.getStyleClass().size() == 1 && o1.getStyleClass().size() == 2) {
            return 1;
        }

        // A label whose text starts with "Total" sorts after every other label, and equal to
        // another total.
        if (o1.getText().startsWith("Total") || o2.getText().startsWith("Total")) {
            return Boolean.compare(o1.getText().startsWith("Total"), o2.getText().startsWith("Total"));
        }
        // Empty text sorts before any number.
        if (o1.getText().isEmpty() || o1.getText().length() == 0) return o2.getText().isEmpty() ? 0 : -1;
        if (o2.getText().isEmpty() || o2.getText().length() == 0) return 1;
        double firstValue = Double.NEGATIVE_INFINITY, secondValue = Double.NEGATIVE_INFINITY;
        // Text that is not a number sorts after empty text and before every number, and equal to
        // other such text.
        try {
            firstValue = formattedStringToDouble(o1.getText());
        } catch (NumberFormatException ex) {
        }
        try {
            secondValue = formattedStringToDouble(o2.getText());
        } catch (NumberFormatException ex) {
        }

        if (firstValue > secondValue) {
            return 1;
        } else if (firstValue < secondValue) {
            return -1;
        } else {
            return 0;
        }

    }

    /**
     * Drops commas, spaces and dollar signs before parsing: "$1,234.50" becomes 1234.5.
     */
    protected double formattedStringToDouble(String dinero) {
        String finalDinero = "";

        char[] chars = dinero.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (!(chars[i] == ',' || chars[i] == ' ' || chars[i] == '$')) {
                finalDinero += chars[i];
            }
        }
        return Double.parseDouble(finalDinero);
    }

}
