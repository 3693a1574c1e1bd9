/*
 * Immutable pair of a name and its BigDecimal value: both fields are final and read only through
 * the getters.
 */
package jalralio.sutil.exp;

import java.math.BigDecimal;

/**
 * A named value for Evaluador: the name is matched exactly against the letters of the expression.
 */
public class Variable {

    private final String variable;
    private final BigDecimal valor;

    public Variable(String variable, BigDecimal valor) {
        this.variable = variable;
        this.valor = valor;
    }

    public String getVariable() {
        return variable;
    }

    public BigDecimal getValor() {
        return valor;
    }
}
