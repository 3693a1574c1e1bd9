package jalralio.sutil.fx.util;

import java.util.Comparator;

public class NumberStringComparator implements Comparator<String> {

    @Override
    public int compare(String o1, String o2) {

        // A string starting with "Total" sorts after everything else, and equal to another total.
        if (o1.startsWith("Total") || o2.startsWith("Total")) {
            return Boolean.compare(o1.startsWith("Total"), o2.startsWith("Total"));
        }

        // Empty strings sort before any number.
        if (o1.length() == 0) {
            return o2.length() == 0 ? 0 : -1;
        }

        if (o2.length() == 0) {
            return 1;
        }

        double firstValue = Double.NEGATIVE_INFINITY, secondValue = Double.NEGATIVE_INFINITY;
        // Text that is not a number sorts after empty strings and before every number, and equal
        // to other such text.
        try {
            firstValue = Double.parseDouble(o1);
        } catch (NumberFormatException ex) {
        }
        try {
            secondValue = Double.parseDouble(o2);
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
}
