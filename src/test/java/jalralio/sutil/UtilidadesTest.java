/*
 * Unit tests of small utilities: index combinations, random numbers in a range, an
 * accent-insensitive regular expression, the disk size, and the equality rule of a retention
 * record.
 */
package jalralio.sutil;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import jalralio.sutil.sql.AuxSQL;

class UtilidadesTest {

    @Test
    void combinacionesSinRepeticion() {
        int[][] c = Variacion.sinRepetir(4, 2);
        // Two of 0..3 in lexicographic order, each combination ascending: 4 choose 2 gives six.
        assertArrayEquals(new int[][]{{0, 1}, {0, 2}, {0, 3}, {1, 2}, {1, 3}, {2, 3}}, c);
        int[][] c3 = Variacion.sinRepetir(5, 3);
        assertEquals(10, c3.length);
        // 5 choose 3 is 10. In this order {0,3,4} comes after {0,1,2}, {0,1,3}, {0,1,4}, {0,2,3}
        // and {0,2,4}, so it sits at index 5, and {2,3,4} is last.
        assertArrayEquals(new int[]{0, 3, 4}, c3[5]);
        assertArrayEquals(new int[]{2, 3, 4}, c3[9]);
    }

    @Test
    void aleatoriosDentroDelRango() {
        for (int i = 0; i < 500; i++) {
            // The one-argument form takes a digit count, so 3 gives 100 to 999 inclusive. The
            // two-argument form includes both bounds and rejects a lower bound above the upper
            // one.
            long d = RandomUtil.createRandomInteger(3);
            assertTrue(d >= 100 && d <= 999, "" + d);
            long r = RandomUtil.createRandomInteger(5, 7);
            assertTrue(r >= 5 && r <= 7, "" + r);
        }
        assertEquals(4, RandomUtil.createRandomInteger(4, 4));
        assertThrows(IllegalArgumentException.class, () -> RandomUtil.createRandomInteger(8, 7));
    }

    @Test
    void regexpSinAcentos() {
        String re = AuxSQL.acentosRegexp("Avion");
        // Each vowel becomes a class of its accented forms and n also matches ñ. Other letters
        // stay as they are, in lower case.
        assertEquals("[aáàä]v[iíìï][oóòö][nñ]", re);
        Pattern p = Pattern.compile(re, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        for (String s : new String[]{"avión", "Avion", "ÁVIÓN", "avïon"}) {
            assertTrue(p.matcher(s).matches(), s);
        }
        assertFalse(p.matcher("aveon").matches());
        // an accented word gives the same pattern
        assertEquals(re, AuxSQL.acentosRegexp("avión"));
    }

    @Test
    void tamanoDelDisco() throws Exception {
        // The reported size must equal the total space of the root filesystem as File reports it.
        assertEquals(new File("/").getTotalSpace(), HDD.getHDS());
    }

    @Test
    void retencionesPorVenta() {
        Set<RevisarRetencion> s = new HashSet<>();
        // Records with the same first number are equal whatever their two flags, so the second add
        // is rejected and the set ends with two entries.
        assertTrue(s.add(new RevisarRetencion(10, true, false)));
        assertFalse(s.add(new RevisarRetencion(10, false, true)));
        assertTrue(s.add(new RevisarRetencion(11, true, true)));
        assertEquals(2, s.size());
    }
}
