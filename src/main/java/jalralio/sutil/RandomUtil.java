package jalralio.sutil;

import java.util.Random;

public class RandomUtil{
    
    /**
     * Returns a value in [ini, fin] with both ends included, so equal bounds return ini.
     */
    public static long createRandomInteger(int ini, long fin) {
        Random ran= new Random();
        if (ini > fin) {
            throw new IllegalArgumentException("Start cannot exceed End.");
        }
        //get the range, casting to long to avoid overflow problems
        long range = fin - ini + 1;
        // compute a fraction of the range, 0 <= frac < range
        long fraction = (long)(range * ran.nextDouble());
        long randomNumber =  fraction + ini;
        return randomNumber;
    }

    public static long createRandomInteger(int dig) {
        // Returns a number with exactly dig digits, e.g. dig 3 gives 100 to 999. Above 9 digits
        // the int cast saturates, so the result no longer has dig digits.
        int ini= (int)Math.pow(10, dig-1);
        int fin= (int)Math.pow(10, dig)-1;
        Random ran = new Random();
        if (ini > fin) {
            throw new IllegalArgumentException("Start cannot exceed End.");
        }
        //get the range, casting to long to avoid overflow problems
        long range = (long)fin - (long)ini + 1;
        // compute a fraction of the range, 0 <= frac < range
        long fraction = (long)(range * ran.nextDouble());
        long randomNumber =  fraction + ini;
        return randomNumber;
    }
}
