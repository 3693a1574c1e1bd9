/*
 * Evaluates arithmetic text with +, -, *, /, parentheses, decimal numbers and named variables to a
 * BigDecimal. Text that parses directly as a number is returned as is. Otherwise toPostfix
 * rewrites the infix text into postfix using an operator stack, and evaluar scans that postfix
 * using an operand stack. Both stacks are static and cleared at the start of each call, so every
 * call shares them. extraerVariables separately lists the distinct runs of letters in their order
 * of first appearance.
 */
package jalralio.sutil.exp;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Stack;

/**
 * Clase para evaluar expresiones algebraicas
 */
public class Evaluador {

    private static Stack<String> sPost = new Stack<>();
    private static Stack<BigDecimal> sRes = new Stack<>();

    /**
     * Evalua una expresion algebraica
     * 
     * @param exp
     * @param variables
     * @param precision
     * @return valor resultante de la operacion realizada
     * @throws java.lang.Exception
     */
    public static BigDecimal evaluar(String exp, List<Variable> variables, int precision) throws Exception {
        // Plain numbers skip rounding: "2.50" returns 2.50 whatever precision is asked for.
        try {
            BigDecimal val = new BigDecimal(exp);
            return val;
        } catch (Exception e) {

            // For "1+2*3" the postfix is "1 2 3*+". Evaluation pushes 1, 2 and 3, then '*' gives 6
            // and '+' gives 7.
            String postfix = toPostfix(exp, variables);
            StringBuilder sb = new StringBuilder();
            char c;
            sRes.clear();
            String var = "";
            for (int i = 0; i < postfix.length(); i++) {

                c = postfix.charAt(i);

                // Reads a whole number literal; the loop leaves i and c on the character after it. A
                // number that ends the text leaves c as a space.
                while(Character.isDigit(c) || c == '.'){
                
                    sb.append(c);
                    i++;
                    c = i < postfix.length() ? postfix.charAt(i) : ' ';
                }

                if (sb.length() > 0) {

                    sRes.push(new BigDecimal(sb.toString()));
                    sb = new StringBuilder();
                }

                // c is the character that follows a number, so an operator written right after a
                // number, as in "3*", is applied in the same pass.
                if (isOperator("" + c)) {
                    // The first value popped is the right operand. For "8 2-" this gives 8 - 2 =
                    // 6.
                    BigDecimal x = sRes.pop();
                    BigDecimal y = sRes.pop();
                    switch (c) {
                        case '+':
                            sRes.push(y.add(x));
                            break;
                        case '-':
                            sRes.push(y.subtract(x));
                            break;
                        case '*':
                            sRes.push(y.multiply(x));
                            break;
                        case '/':
                            // Division keeps 10 decimals before the final rounding: 1/3 gives
                            // 0.3333333333, which rounds to 0.33 at precision 2. A zero divisor
                            // throws ArithmeticException.
                            sRes.push(y.divide(x, 10, RoundingMode.HALF_UP));
                            break;
                    }
                } else if (c == ' ') {
                } else {

                    // Letters build up in var until the next character is not a letter. var is
                    // cleared only when it equals a variable's name, and then that variable's
                    // value is pushed.
                    var += c;

                    if (i + 1 < postfix.length()) {

                        if (Character.isLetter(postfix.charAt(i + 1))) {

                            continue;
                        }

                    }

                    for (Variable v : variables) {

                        if (v.getVariable().equals(var)) {

                            sRes.push(v.getValor());
                            var = "";
                            break;
                        }
                    }
                }
            }

            // The top operand is rounded half-up, so 7 at precision 2 becomes 7.00.
            return sRes.peek().setScale(precision, RoundingMode.HALF_UP);

        }

    }

    /**
     * Extrae las variables de una expresion algebraica
     * 
     * @param exp
     * @return Arreglo de cadenas de texto de las variables de la expresion
     */
    public static String[] extraerVariables(String exp) {

        // Each non-letter becomes a space, so "ab+2*c" becomes "ab   c" and splits into "ab" and
        // "c". A non-letter at the start gives an empty first entry: "2*x" yields "" and "x".
        String var = "";
        for (int i = 0; i < exp.length(); i++) {

            if (Character.isLetter(exp.charAt(i))) {

                var += exp.charAt(i);
            } else {
                var += " ";
            }
        }

        return (new LinkedHashSet<String>(Arrays.asList(var.split(" +")))).toArray(new String[0]);

    }

    /**
     * Convierte una expresion algebraica en cadena cadena de texto de infijo es postfijo 
     * 
     * @param infix
     * @param variables
     * @return cadena de texto postfijo
     */
    public static String toPostfix(String infix, List<Variable> variables) {

        StringBuilder postfix = new StringBuilder();
        char c;
        sPost.clear();
        // The pushed "(" pairs with the ")" appended below, so the final character pops every
        // operator still waiting.
        sPost.push("(");
        String var = "";
        infix += ")";

        for (int i = 0; i < infix.length(); i++) {

            c = infix.charAt(i);

            if (Character.isDigit(c)) {

                postfix.append(c);

            } else if (c == ' ') {

                postfix.append(c);

            } else if (c == '.') {

                postfix.append(c);

            } else if (c == '(') {

                sPost.push("" + c);

            } else if (isOperator("" + c)) {

                // Operators of equal or higher level leave the stack first, which groups left to
                // right: "8-2-1" becomes "8 2- 1-" and evaluates to 5.
                while (!sPost.isEmpty() && isOperator(sPost.peek()) && precedence("" + c, sPost.peek())) {

                    postfix.append(sPost.pop());
                }

                // Digits are copied one at a time, so this space keeps the next number apart from
                // the previous one.
                postfix.append(' ');
                sPost.push("" + c);

            } else if (c == ')') {

                while (!sPost.isEmpty() && !sPost.peek().equals("(")) {

                    postfix.append(sPost.pop());
                }

                // Drops the "(" that matches this ")".
                sPost.pop();

            } else {

                var += c;

                if (i < infix.length()) {

                    if (Character.isLetter(infix.charAt(i + 1))) {
                        continue;
                    }

                }

                for (Variable v : variables) {

                    if (v.getVariable().equals(var)) {

                        postfix.append(var);
                        var = "";
                        break;
                    }
                }
            }
        }

        // Collapses the doubled spaces that come from input spaces next to the separators added
        // after operators.
        return postfix.toString().replaceAll("  ", " ");
    }

    private static boolean isOperator(String c) {

        if (!c.equals("*") && !c.equals("/") && !c.equals("+") && !c.equals("-")) {

            return false;
        }
        return true;
    }

    private static boolean precedence(String o1, String o2) {

        // + and - rank 1, while * and / rank 2.
        int p1 = o1.equals("+") || o1.equals("-") ? 1 : 2;
        int p2 = o2.equals("+") || o2.equals("-") ? 1 : 2;

        if (p2 >= p1) {

            return true;
        }
        return false;
    }

}
