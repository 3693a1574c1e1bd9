package jalralio.sutil.fx.util;

import java.util.Comparator;

public class NumberStringComparator implements Comparator<String> {

    @Override
    public int compare(String o1, String o2) {

        // A string starting with "Total" compares equal to everything.
        if (o1.startsWith("Total") || o2.startsWith("Total")) {
            return 0;
        }

        // Empty strings sort before any number.
        if (o1.length() == 0) {
            return -1;
        }

        if (o2.length() == 0) {
            return 1;
        }

        double firstValue, secondValue;
        try {
            firstValue = Double.parseDouble(o1);
            secondValue = Double.parseDouble(o2);
        } catch (NumberFormatException ex) {
            return 0;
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
