/*
 * Gives three horizontal alignments a type of their own, each holding the SwingConstants int that
 * getValor hands to Swing.
 */
package jalralio.sutil.resize;

import javax.swing.SwingConstants;

/**
 * Horizontal alignments of the label in a Resizable.
 */
public enum Alineacion {

    IZQUIERDA(SwingConstants.LEFT), CENTRO(SwingConstants.CENTER), DERECHA(SwingConstants.RIGHT);

    private final int valor;

    Alineacion(int valor) {
        this.valor = valor;
    }

    /**
     * The SwingConstants value for JLabel.setHorizontalAlignment.
     */
    public int getValor() {
        return valor;
    }
}
