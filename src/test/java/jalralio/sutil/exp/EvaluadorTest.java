/*
 * Checks how Evaluador parses and evaluates arithmetic text with named BigDecimal variables. It
 * covers operator precedence, left-to-right grouping, parentheses, multi-letter names, and
 * rounding of the result to a given number of decimals. It also checks the postfix text built for
 * an expression, and that variable names are extracted once each in order of first appearance.
 */
package jalralio.sutil.exp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class EvaluadorTest {

    private static List<Variable> vars(Object... nombreValor) {
        // Arguments come in name, value pairs; integer division drops an odd trailing element.
        Variable[] v = new Variable[nombreValor.length / 2];
        for (int i = 0; i < v.length; i++) {
            // Values go through toString, so ints and strings alike become BigDecimal; "1.5" keeps
            // its exact decimal value.
            v[i] = new Variable((String) nombreValor[2 * i], new BigDecimal(nombreValor[2 * i + 1].toString()));
        }
        return Arrays.asList(v);
    }

    @Test
    void evaluaConVariablesPrecedenciaYPrecision() throws Exception {
        // 3 × (4 + 2) = 18, which at 2 decimals is 18.00.
        assertEquals(new BigDecimal("18.00"), Evaluador.evaluar("a*(b+2)", vars("a", 3, "b", 4), 2));
        assertEquals(new BigDecimal("2.50"), Evaluador.evaluar("ab+1", vars("ab", "1.5"), 2));
        // 10/4 = 2.5, minus 1 gives 1.5, shown with 3 decimals as 1.500.
        assertEquals(new BigDecimal("1.500"), Evaluador.evaluar("10/4 - 1", Collections.emptyList(), 3));
        assertEquals(new BigDecimal("14.0"), Evaluador.evaluar("2+3*4", Collections.emptyList(), 1));
        // left to right: (8-3)-2 and (16/4)/2
        assertEquals(new BigDecimal("3"), Evaluador.evaluar("8-3-2", Collections.emptyList(), 0));
        assertEquals(new BigDecimal("2"), Evaluador.evaluar("16/4/2", Collections.emptyList(), 0));
        // 1/3 rounded to 2 decimals gives 0.33.
        assertEquals(new BigDecimal("0.33"), Evaluador.evaluar("x/y", vars("x", 1, "y", 3), 2));
        // a plain number comes back as parsed
        assertEquals(new BigDecimal("7.125"), Evaluador.evaluar("7.125", Collections.emptyList(), 1));
        // a number that ends the postfix text
        assertEquals(new BigDecimal("5.00"), Evaluador.evaluar("(5)", Collections.emptyList(), 2));
        // Operands are separated by spaces and operators follow directly, so a*(b+2) becomes "a b
        // 2+*".
        assertEquals("a b 2+*", Evaluador.toPostfix("a*(b+2)", vars("a", 3, "b", 4)));
    }

    @Test
    void extraeVariablesUnaVezEnOrden() {
        // a appears twice in the text but is listed once, in the position where it first appears.
        assertArrayEquals(new String[]{"a", "b"}, Evaluador.extraerVariables("a*b+a"));
        assertArrayEquals(new String[]{"precio", "cantidad"}, Evaluador.extraerVariables("precio*(cantidad+precio)"));
    }
}
