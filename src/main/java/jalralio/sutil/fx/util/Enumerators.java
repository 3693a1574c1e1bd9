/*
 * Collects the option enums behind chart and report controls, most with a Spanish display label,
 * together with static helpers. setToolTipChoiceChart reads the Grafica selected in a ChoiceBox
 * and writes a matching description into its tooltip. getModoValue and modoComparator both rank
 * Modo constants with numbers that follow the enum's declaration order, so time granularities can
 * be compared by rank. No mutable state is kept, and every helper is static.
 */
package jalralio.sutil.fx.util;

import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Tooltip;

public class Enumerators {

    /**
     * The text is set once from the current selection and is not bound to it, so it follows later
     * selection changes only if this method runs again.
     */
    public static void setToolTipChoiceChart(ChoiceBox<Grafica> choice) {

        Tooltip t;
        // The tooltip is created only when none exists; later calls reuse it and just replace its
        // text.
        if (choice.getTooltip() == null) {
            t = new Tooltip("");
            choice.setTooltip(t);
        }
        Grafica newChart = choice.getSelectionModel().getSelectedItem();
        // A null selection makes this switch throw NullPointerException, and BURBUJAS matches no
        // case, so its tooltip keeps the previous text, or the empty string on a first call.
        switch (newChart) {
            case BARCHART:
                choice.getTooltip().setText("La gráfica de barras compara valores en una sola categoría, "
                        + "\ncomo un numero de productos vendidos por cada vendedor.");
                break;
            // Both stacked chart types fall through to one shared description, as do the three
            // line-style types below.
            case STACKED_BARCHART:
            case STACKED_AREACHART:
                choice.getTooltip().setText("Las gráficas agrupadas comparan información de multiples categorias."
                        + "\nPor Ejemplo. Puedes comparar las ventas mensuales de tres productos");
                break;
            case LINECHART:
            case AREACHART:
            case SCATTERCHART:
                choice.getTooltip().setText("Las gráficas de lineas muestran la correlación entre pares de valores en una serie de información.");
                break;
        }
    }
    /*
     * Valor para comparar los modos.
     */

    public static int getModoValue(Modo mov) {
        int value;
        // The ranks follow declaration order: HORAS -1, AUTOMATICO 1, DIAS 2, and so on up to
        // ANIOS 8, so MESES (4) ranks above SEMANAS (3). A null argument throws
        // NullPointerException. No current constant reaches the default of 100.
        switch (mov) {
            case HORAS:
                value = -1;
                break;
            case AUTOMATICO:
                value = 1;
                break;
            case DIAS:
                value = 2;
                break;
            case SEMANAS:
                value = 3;
                break;
            case MESES:
                value = 4;
                break;
            case BIMESTRES:
                value = 5;
                break;
            case TRIMESTRES:
                value = 6;
                break;
            case SEMESTRES:
                value = 7;
                break;
            case ANIOS:
                value = 8;
                break;
            default:
                value = 100;

        }
        return value;
    }

    /**
     * Returns true only when first ranks strictly below second. It uses the ranks of getModoValue,
     * except that HORAS has no case here and keeps 0, which is still below AUTOMATICO. For
     * example, DIAS against MESES gives 2 < 4, which is true, and MESES against MESES gives false.
     * The result is a boolean, not a Comparator-style int, and a null argument throws
     * NullPointerException.
     */
    public static boolean modoComparator(Modo first, Modo second) {
        int firstValue = 0, secondValue = 0;

        switch (first) {
            case AUTOMATICO:
                firstValue = 1;
                break;
            case DIAS:
                firstValue = 2;
                break;
            case SEMANAS:
                firstValue = 3;
                break;
            case MESES:
                firstValue = 4;
                break;
            case BIMESTRES:
                firstValue = 5;
                break;
            case TRIMESTRES:
                firstValue = 6;
                break;
            case SEMESTRES:
                firstValue = 7;
                break;
            case ANIOS:
                firstValue = 8;
                break;
        }

        switch (second) {
            case AUTOMATICO:
                secondValue = 1;
                break;
            case DIAS:
                secondValue = 2;
                break;
            case SEMANAS:
                secondValue = 3;
                break;
            case MESES:
                secondValue = 4;
                break;
            case BIMESTRES:
                secondValue = 5;
                break;
            case TRIMESTRES:
                secondValue = 6;
                break;
            case SEMESTRES:
                secondValue = 7;
                break;
            case ANIOS:
                secondValue = 8;
                break;
        }

        return (firstValue < secondValue);
    }

    /**
     * Every labelled enum stores its label in kind and returns it from toString, so controls such
     * as ChoiceBox show the label while name() and valueOf still use the constant identifier.
     * Labels repeat across enums, for example "Ventas" in ArticuloModo, Vendedor and Utilidad, so
     * a label alone does not identify its enum.
     */
    public enum CreditoProveedor {
        ABONO("Abonos"), RECIBIDO("Crédito recibido"), ABONO_RECIBIDO("Abonos / Recibidos");
        private final String kind;

        CreditoProveedor(String kind) {
            this.kind = kind;
        }

        public String toString() {
            return kind;
        }
    }

    public enum CreditoClientes {
        RECUPERADO("Recuperado"), OTORGADO("Otorgado"), RECUPERADO_OTORGADO("Recuperado / Otorgado");
        private final String kind;

        CreditoClientes(String kind) {
            this.kind = kind;
        }

        public String toString() {
            return kind;
        }
    }

    /**
     * Declaration order matches the ranks in getModoValue and modoComparator. A constant added
     * without cases there would rank 100 in the first and 0 in the second.
     */
    public enum Modo {
        HORAS("Horas"), AUTOMATICO("Automático"), DIAS("Días"), SEMANAS("Semanas"), MESES("Meses"), BIMESTRES("Bimestres"),
        TRIMESTRES("Trimestres"), SEMESTRES("Semestres"), ANIOS("Años");
        private final String kind;

        Modo(String kind) {
            this.kind = kind;
        }

        public String toString() {
            return kind;
        }
    }

    public enum Tipo {
        GENERAL("General"), DEPARTAMENTAL("Departamental"), ARTICULO("Artículo"), VENDEDOR("Vendedor"),
        INGRESO("Ventas / Ingreso"), CLIENTE("Cliente");
        private final String kind;

        Tipo(String kind) {
            this.kind = kind;
        }

        public String toString() {
            return kind;
        }
    }

    public enum ArticuloModo {
        VENTAS("Ventas"), CANTIDAD("Cantidad");
        private final String kind;

        ArticuloModo(String kind) {
            this.kind = kind;
        }

        public String toString() {
            return kind;
        }
    }

    public enum Vendedor {
        VENDEDORES("Ventas"), COTIZACIONES("Cotizaciones"), VENDEDORES_COTIZACIONES("Vent / Coti");
        private final String kind;

        Vendedor(String kind) {
            this.kind = kind;
        }

        public String toString() {
            return kind;
        }
    }

    public enum Split {
        JUNTO("Junto"), SEPARADO("Separado");
        private final String kind;

        Split(String kind) {
            this.kind = kind;
        }

        public String toString() {
            return kind;
        }
    }
    /*
     * GRAFICAS.
     */

    public enum Grafica {
        /**
         * Of these constants, only BURBUJAS gets no description from setToolTipChoiceChart.
         */
        BARCHART("Barras"), LINECHART("Lineas"), AREACHART("Area"), SCATTERCHART("Figuras"), 
        STACKED_BARCHART("Barras Agrupadas"), STACKED_AREACHART("Area Agrupada"), BURBUJAS("Burbujas");
        private final String kind;

        Grafica(String kind) {
            this.kind = kind;
        }

        public String toString() {
            return kind;
        }
    }

    public enum Inventario {
        INVENTARIO_COMPRA("Inventario Compra"), INVENTARIO_VENTA("Inventario Venta"), INVENTARIO_VENTACOMPRA("Inventario Compra / Venta");
        private final String kind;

        Inventario(String kind) {
            this.kind = kind;
        }

        public String toString() {
            return kind;
        }
    }

    public enum Utilidad {
        UTILIDADVENTAS("Ventas"), UTILIDADINGRESO("Ventas / Ingreso"), UTILIDADDEPARTAMENTO("Departamentos");
        private final String kind;

        Utilidad(String kind) {
            this.kind = kind;
        }

        public String toString() {
            return kind;
        }
    }

    public enum Clase {

        /**
         * These constants have no label, so toString returns the identifier.
         * TableViewData.getClase returns one of them to classify a table row.
         */
        DATANAME, DATANAMETIME, DATATIME, DATA, MODELDATASEMANA, MODELDATATIME, MODELDATAMES, MODELDATABIMESTRE, MODELDATATRIMESTRE, MODELDATASEMESTRE,
        MODELDATAANIO, MODELDATAANIODOBLE, MODELDATASEMANADOBLE, MODELDATAMESDOBLE, MODELDATABIMESTREDOBLE, MODELDATATRIMESTREDOBLE, MODELDATASEMESTREDOBLE,
        TOTAL, HORAS, HORASDOBLE

    }
}
