package jalralio.sutil.fx.util;

import java.util.Comparator;

import javafx.scene.control.Label;

/**
 * Orders labels by the number shown in their text.
 */
public class LabelComparator implements Comparator<Label> {

    @Override
    public int compare(Label o1, Label o2) {

        // Null text sorts first; two null texts still give -1.
        if (o1.getText() == null) {
            return -1;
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

        // A label whose text starts with "Total" compares equal to every other label.
        if (o1.getText().startsWith("Total") || o2.getText().startsWith("Total")) {
            return 0;
        }
        // Empty text sorts before any number.
        if (o1.getText().isEmpty() || o1.getText().length() == 0) return -1;
        if (o2.getText().isEmpty() || o2.getText().length() == 0) return 1;
        try {
            double firstValue = formattedStringToDouble(o1.getText()), secondValue = formattedStringToDouble(o2.getText());

            if (firstValue > secondValue) {
                return 1;
            } else if (firstValue < secondValue) {
                return -1;
            } else {
                return 0;
            }
        } catch (NumberFormatException ex) {
            // Text that is not a number compares equal.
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
