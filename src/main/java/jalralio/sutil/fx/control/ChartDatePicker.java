/*
 * A JavaFX control that shows a date range as "dd/MM/yyyy - dd/MM/yyyy" in a text field and lets
 * the user change it by typing dates or short commands, or through a pop-over holding two embedded
 * calendars, preset buttons and two check boxes. The two DatePicker value listeners are the one
 * path that updates state: they copy the new value into localDateInicio or localDateFin, rewrite
 * the field text, restyle both calendars, optionally re-limit an external mode ChoiceBox through
 * ChartEngine, and forward the date to an attached TabEnumerator. Typed input, the preset buttons
 * and setDates all work by setting picker values, so every change goes through those listeners.
 * Callers may supply the ChoiceBox and a boolean property, which the Aceptar button toggles before
 * closing the pop-over.
 */
package jalralio.sutil.fx.control;

import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.Month;
import java.time.Year;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Group;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.DateCell;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.util.Callback;

import com.sun.javafx.scene.control.DatePickerContent;

import jalralio.sutil.fx.PopOver;
import jalralio.sutil.fx.chart.ChartEngine;
import jalralio.sutil.fx.util.Enumerators;


/**
 * Extends Group, so its size follows hboxRoot, its only direct child; the pickers themselves are
 * never added to the scene, only their calendar contents inside the pop-over.
 */
public class ChartDatePicker extends Group {

    /**
     * The icon on the calendar button, also used as the node the pop-over is shown against.
     */
    ImageView viewCalendario;

    /**
     * Mirror the two picker values; the value listeners write them, and the field text and
     * getFechaInicial/getFechaFinal read them.
     */
    LocalDate localDateInicio;
    LocalDate localDateFin;
    
    /**
     * Null until setDates; once set, each picker change is forwarded to it.
     */
    TabEnumerator<?> enumerator;

    DatePicker datePickerInicio = new DatePicker();
    DatePicker datePickerFin = new DatePicker();

    /**
     * Calendar panels built from the two pickers and placed side by side in the pop-over, so both
     * months stay visible at once.
     */
    DatePickerContent datePickerContentInicio;
    DatePickerContent datePickerContentFin;

    Button botonToday = new Button("Hoy");
    Button botonAyer = new Button("Ayer");
    Button botonUltimos7Dias = new Button("Últimos 7 Días");
    Button botonUltimos30Dias = new Button("Últimos 30 Días");
    Button botonEsteMes = new Button("Este Mes");
    Button botonUltimoMes = new Button("Último Mes");

    Button botonAceptar = new Button("Aceptar");

    PopOver popOver = new PopOver();

    HBox hboxRoot = new HBox();
    VBox vboxBotones = new VBox();

    VBox vboxContenido = new VBox();
    HBox hboxContenido = new HBox();

    CheckBox checkBoxRango = new CheckBox("Mostrar rango");
    CheckBox checkBoxCalcular = new CheckBox("Calcular rango");

    Button botonCalendario = new Button();

    TextField textFieldFecha = new TextField();
    /**
     * Supplied from outside through setChoiceSelector and null until then; every use checks for
     * null first.
     */
    ChoiceBox<Enumerators.Modo> choiceSelector;

    /**
     * Supplied from outside; Aceptar flips its value, so a listener on it sees a change on every
     * press whatever the current value is.
     */
    SimpleBooleanProperty generar;

    /**
     * Pads day and month to two digits for the field text, so 5 becomes "05".
     */
    DecimalFormat dateFormat = new DecimalFormat("00");

    /**
     * CSS colors used by the cell factories: seleccion marks the start day, rango the days
     * strictly between, and anterior the end day.
     */
    final String seleccion = "#00AECC";
    final String rango = "#66D6CA";
    final String anterior = "#EE2545";

    /**
     * Checks only the shape dd/MM/yyyy with zero-padded day 01–31 and month 01–12; "1/3/2024"
     * fails, while "31/02/2024" passes here and is rejected later by isValidDate.
     */
    public static boolean validarFecha(String date) {

        if (date == null) {
            return false;
        }

        String fechaRegExp = "(0[1-9]|1[0-9]|2[0-9]|3[01])/(0[1-9]|1[012])/[0-9]{4}";
        Pattern pattern = Pattern.compile(fechaRegExp);
        Matcher matcher = pattern.matcher(date);
        return matcher.matches();

    }

    /**
     * With matches() the pattern must cover the whole string, so only a single digit passes: "7"
     * gives true, "12" and "" give false.
     */
    public static boolean validarNumero(String numero) {

        if (numero == null) {
            return false;
        }

        String pat = "\\d";
        Pattern pattern = Pattern.compile(pat);
        Matcher matcher = pattern.matcher(numero);
        return matcher.matches();

    }

    /**
     * Scans each character for 0–9 and stops at the first other one; an empty string has nothing
     * to reject and returns true.
     */
    public static boolean isNumericString(String a) {

        boolean numerico = true;
        for (char c : a.toCharArray()) {
            if (c < '0' || c > '9') {
                numerico = false;
                break;
            }
        }
        return numerico;
    }

    /**
     * Spanish words for one to ten map directly; any other text is trimmed and parsed, so " 7 "
     * gives 7 and "-3" gives -3, while text that does not parse, such as "once", gives -1.
     */
    public static int getNumero(String numero) {

        switch (numero) {
            case "un":
                return 1;
            case "dos":
                return 2;
            case "tres":
                return 3;
            case "cuatro":
                return 4;
            case "cinco":
                return 5;
            case "seis":
                return 6;
            case "siete":
                return 7;
            case "ocho":
                return 8;
            case "nueve":
                return 9;
            case "diez":
                return 10;
        }

        try {

            return Integer.valueOf(numero.trim());

        } catch (NumberFormatException ex) {
        }

        return -1;

    }

    public ChartDatePicker() {

        datePickerInicio.setShowWeekNumbers(true);
        datePickerFin.setShowWeekNumbers(true);

        // Both pickers start at today, matching localDateInicio and localDateFin set below, so the
        // first field text reads today - today.
        datePickerInicio.setValue(LocalDate.now());
        datePickerFin.setValue(LocalDate.now());

        // Day cells for the start calendar: days after the current end are disabled so a start
        // past the end cannot be picked by click. With start 5 March, end 10 March and Mostrar
        // rango checked, 7 March gets the range color, 5 March the start color with left corners
        // rounded, 10 March the end color with right corners rounded, and 11 March is disabled.
        Callback<DatePicker, DateCell> dayCellFactoryInicio = (final DatePicker datePicker) -> new DateCell() {

            @Override
            public void updateItem(LocalDate item, boolean empty) {
                super.updateItem(item, empty);
                if (item.isAfter(datePickerFin.getValue())) {
                    setDisable(true);
                } else if (checkBoxRango.isSelected() && item.isBefore(datePickerFin.getValue()) && item.isAfter(datePickerInicio.getValue())) {
                    setStyle("-fx-background-color: " + rango);
                } else if (item.isEqual(datePickerInicio.getValue())) {
                    setStyle("-fx-background-color: " + seleccion + "; -fx-background-radius: 4 0 0 4;");
                } else if (checkBoxRango.isSelected() && item.isEqual(datePickerFin.getValue())) {
                    setStyle("-fx-background-color: " + anterior + "; -fx-background-radius: 0 4 4 0;");
                }
            }
        };

        // Mirror of the start factory for the end calendar: days before the current start are
        // disabled, and the same range, start and end colors apply, with the end day colored even
        // when the range is hidden.
        Callback<DatePicker, DateCell> dayCellFactoryFin = (final DatePicker datePicker) -> new DateCell() {

            @Override
            public void updateItem(LocalDate item, boolean empty) {
                super.updateItem(item, empty);
                if (item.isBefore(datePickerInicio.getValue())) {
                    setDisable(true);
                } else if (checkBoxRango.isSelected() && item.isAfter(datePickerInicio.getValue()) && item.isBefore(datePickerFin.getValue())) {
                    setStyle("-fx-background-color: " + rango + ";");
                } else if (item.isEqual(datePickerFin.getValue())) {
                    setStyle("-fx-background-color: " + anterior + "; -fx-background-radius: 0 4 4 0;");
                } else if (checkBoxRango.isSelected() && item.isEqual(datePickerInicio.getValue())) {
                    setStyle("-fx-background-color: " + seleccion + ";  -fx-background-radius: 4 0 0 4;");
                }
            }

        };

        // When checked, ChartEngine.getModo derives a mode from the two picker dates and
        // limitarChoiceBox receives it; when unchecked, it receives AUTOMATICO instead. Nothing
        // happens without a ChoiceBox.
        checkBoxCalcular.setOnAction(event -> {

            if (checkBoxCalcular.isSelected()) {
                if (choiceSelector != null) {
                    ChartEngine.limitarChoiceBox(choiceSelector, ChartEngine.getModo(datePickerInicio.getValue(), datePickerFin.getValue()));
                }
            } else if (choiceSelector != null) {
                ChartEngine.limitarChoiceBox(choiceSelector, Enumerators.Modo.AUTOMATICO);
            }

        });

        datePickerInicio.setDayCellFactory(dayCellFactoryInicio);
        datePickerFin.setDayCellFactory(dayCellFactoryFin);

        datePickerContentInicio = new DatePickerContent(datePickerInicio);
        datePickerContentFin = new DatePickerContent(datePickerFin);

        // Loads the icon from the classpath resource at construction time.
        viewCalendario = new ImageView(new Image(ChartDatePicker.class.getResourceAsStream("/jalralio/sutil/resources/nocambiar.png")));

        localDateInicio = LocalDate.now();
        localDateFin = LocalDate.now();

        textFieldFecha.setText(toStringLocalDate(localDateInicio) + " - " + toStringLocalDate(localDateFin));

        hboxRoot.getChildren().add(textFieldFecha);
        hboxRoot.getChildren().add(botonCalendario);

        botonCalendario.setGraphic(viewCalendario);
        botonCalendario.setStyle("-fx-background-color: #EEEEEE; -fx-border-color: #BBBBBB; -fx-border-radius: 0 4 4 0;");

        botonCalendario.setPrefWidth(31);
        botonCalendario.setPrefHeight(31);
        botonCalendario.setMinHeight(31);
        botonCalendario.setMaxHeight(31);

        textFieldFecha.setPrefWidth(250);
        textFieldFecha.setPrefHeight(31);

        HBox.setMargin(botonCalendario, new Insets(5, 0, 4, 0));
        // The right margin of -12 pulls the button over the end of the field, and its 0 4 4 0
        // border radius rounds only its right corners.
        HBox.setMargin(textFieldFecha, new Insets(0, -12, 0, 5));

        HBox.setHgrow(textFieldFecha, Priority.ALWAYS);

        super.getChildren().add(hboxRoot);

        hboxRoot.setSpacing(5.0);
        hboxRoot.setAlignment(Pos.CENTER);

        setStyle("-fx-background-color: white");

        hboxRoot.setPadding(new Insets(5, 5, 5, 5));

        // The pop-over can be pulled off its anchor by the user but starts attached.
        popOver.setDetachable(true);
        popOver.setDetached(false);

        // Binding to fresh constant properties fixes these values; a bound property cannot be set
        // directly afterwards.
        popOver.arrowSizeProperty().bind(new SimpleDoubleProperty(12));
        popOver.arrowIndentProperty().bind(new SimpleDoubleProperty(12));
        popOver.arrowLocationProperty().bind(new SimpleObjectProperty<>(PopOver.ArrowLocation.TOP_LEFT));
        popOver.cornerRadiusProperty().bind(new SimpleDoubleProperty(6));

        popOver.setContentNode(vboxContenido);

        vboxBotones.getChildren().add(botonToday);
        vboxBotones.getChildren().add(botonAyer);
        vboxBotones.getChildren().add(botonEsteMes);
        vboxBotones.getChildren().add(botonUltimos7Dias);
        vboxBotones.getChildren().add(botonUltimos30Dias);
        vboxBotones.getChildren().add(botonUltimoMes);

        botonToday.setPrefWidth(150);
        botonAyer.setPrefWidth(150);
        botonUltimos7Dias.setPrefWidth(150);
        botonUltimos30Dias.setPrefWidth(150);
        botonEsteMes.setPrefWidth(150);
        botonUltimoMes.setPrefWidth(150);

        vboxBotones.setSpacing(10);
        vboxBotones.setAlignment(Pos.CENTER);

        // Negative top padding lifts the preset buttons by 10 pixels relative to the calendars
        // beside them.
        vboxBotones.setPadding(new Insets(-10, 0, 0, 0));

        botonCalendario.setCursor(Cursor.HAND);
        // Opens the pop-over against the icon rather than the button.
        botonCalendario.setOnAction((event) -> {
            popOver.showme(viewCalendario);
        });

        hboxContenido.getChildren().add(datePickerContentInicio);
        hboxContenido.getChildren().add(datePickerContentFin);
        hboxContenido.getChildren().add(vboxBotones);

        hboxContenido.setAlignment(Pos.CENTER);
        hboxContenido.setSpacing(10);

        hboxContenido.setPadding(new Insets(10, 10, 10, 10));

        AnchorPane anchorPane = new AnchorPane();

        vboxContenido.getChildren().add(hboxContenido);
        vboxContenido.getChildren().add(anchorPane);

        popOver.setTitulo("Selección de Fechas");
        textFieldFecha.setStyle("-fx-focus-color: transparent; -fx-faint-focus-color: transparent;");

        HBox hboxChecks = new HBox();
        hboxChecks.setSpacing(10);

        hboxChecks.getChildren().add(checkBoxRango);
        hboxChecks.getChildren().add(checkBoxCalcular);

        anchorPane.getChildren().add(botonAceptar);
        anchorPane.getChildren().add(hboxChecks);

        AnchorPane.setBottomAnchor(hboxChecks, 10d);
        AnchorPane.setLeftAnchor(hboxChecks, 10d);
        AnchorPane.setBottomAnchor(botonAceptar, 10d);
        AnchorPane.setRightAnchor(botonAceptar, 10d);

        vboxContenido.setSpacing(10);
        vboxContenido.setAlignment(Pos.TOP_CENTER);

        // The central update path for the end date; it fires whenever the end picker gets a
        // different value, whether from a click, typed text, a preset button or setDates.
        datePickerFin.valueProperty().addListener((ObservableValue<? extends LocalDate> observable, LocalDate oldValue, LocalDate newValue) -> {

            localDateFin = newValue;

            // Only the end calendar is moved to show the new date; the start calendar keeps its
            // month.
            datePickerContentFin.goToDate(localDateFin, true);
            textFieldFecha.setText(toStringLocalDate(localDateInicio) + " - " + toStringLocalDate(localDateFin));

            // Both calendars are refreshed because each factory reads both picker values, so an
            // end change alters which start days are disabled or colored.
            datePickerContentInicio.updateDayCells();
            datePickerContentFin.updateDayCells();

            // Re-limits the ChoiceBox only while Calcular rango is checked, using the dates now
            // held by the pickers.
            if (checkBoxCalcular.isSelected() && choiceSelector != null) {
                ChartEngine.limitarChoiceBox(choiceSelector, ChartEngine.getModo(datePickerInicio.getValue(), datePickerFin.getValue()));
            }
            
            // Keeps the attached TabEnumerator in step with the end date.
            if(enumerator!=null){
                enumerator.setFechaFinal(localDateFin);
            }

        });

        // Same steps as the end listener for the start date; the field text uses localDateFin as
        // last stored by the end listener.
        datePickerInicio.valueProperty().addListener((ObservableValue<? extends LocalDate> observable, LocalDate oldValue, LocalDate newValue) -> {

            localDateInicio = newValue;

            datePickerContentInicio.goToDate(localDateInicio, true);

            textFieldFecha.setText(toStringLocalDate(localDateInicio) + " - " + toStringLocalDate(localDateFin));

            datePickerContentInicio.updateDayCells();
            datePickerContentFin.updateDayCells();

            if (checkBoxCalcular.isSelected() && choiceSelector != null) {
                ChartEngine.limitarChoiceBox(choiceSelector, ChartEngine.getModo(datePickerInicio.getValue(), datePickerFin.getValue()));
            }
            
            if(enumerator!=null){
                enumerator.setFechaInicial(localDateInicio);
            }
            
        });

        // Toggling the range view changes only the coloring, so it just refreshes both calendars'
        // cells.
        checkBoxRango.setOnAction((event) -> {

            datePickerContentInicio.updateDayCells();
            datePickerContentFin.updateDayCells();

        });

        // On focus loss the field is rewritten from the stored dates, discarding any text typed
        // but not applied.
        textFieldFecha.focusedProperty().addListener((ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) -> {

            if (!textFieldFecha.isFocused()) {
                textFieldFecha.setText(toStringLocalDate(localDateInicio) + " - " + toStringLocalDate(localDateFin));
            }

        });

        // The syntax listed here is what the key filter accepts: a dd/MM/aaaa range, single-word
        // keywords, or three-word relative commands.
        Tooltip toolTextFielFecha = new Tooltip("Formato: dd/MM/aaaa \n\nComandos: \n          hoy, ayer, mañana \n          hace/ultimos 2 dias/meses/bimestres/semestres/años");

        textFieldFecha.setTooltip(toolTextFielFecha);

        // A filter on the key press, so Tab applies the input before the field moves the focus.
        textFieldFecha.addEventFilter(KeyEvent.KEY_PRESSED, (KeyEvent event) -> {

            // Input is applied only on Enter or Tab press.
            if (event.getCode() == KeyCode.ENTER || event.getCode() == KeyCode.TAB) {

                // Range input: "01/03/2024 - 15/03/2024" splits on "-" into two parts, each
                // trimmed and checked before use.
                if (textFieldFecha.getText().contains("-")) {

                    String[] split = textFieldFecha.getText().split("-");

                    // Any count other than two parts, such as text with an extra hyphen, restores
                    // the stored range.
                    if (split.length == 2) {

                        // If either part fails the dd/MM/yyyy pattern, neither picker changes and
                        // the field keeps the typed text.
                        if (validarFecha(split[0].trim()) && validarFecha(split[1].trim())) {

                            String a = split[0].trim();
                            String b = split[1].trim();

                            String[] A = a.split("/");
                            String[] B = b.split("/");

                            if (A.length == 3 && B.length == 3) {

                                try {

                                    int diaInicial = Integer.valueOf(A[0]);
                                    int mesInicial = Integer.valueOf(A[1]);
                                    int anioInicial = Integer.valueOf(A[2]);

                                    int diaFinal = Integer.valueOf(B[0]);
                                    int mesFinal = Integer.valueOf(B[1]);
                                    int anioFinal = Integer.valueOf(B[2]);

                                    // Catches dates the pattern allows but the calendar does not:
                                    // "31/02/2024" fails because February 2024 has 29 days, and
                                    // years outside 2011–2049 fail too.
                                    if (isValidDate(diaInicial, mesInicial, anioInicial) && isValidDate(diaFinal, mesFinal, anioFinal)) {

                                        LocalDate fechaInicial = LocalDate.of(anioInicial, Month.of(mesInicial), diaInicial);
                                        LocalDate fechaFinal = LocalDate.of(anioFinal, Month.of(mesFinal), diaFinal);

                                        // Only a start on or before the end is applied; a reversed
                                        // range restores the stored text.
                                        if (fechaInicial.isBefore(fechaFinal) || fechaInicial.isEqual(fechaFinal)) {

                                            System.out.println("Viajando a... " + fechaInicial.toString() + " - " + fechaFinal.toString());

                                            // Each setValue runs its picker's listener, which
                                            // updates the stored date, the field text and the
                                            // enumerator.
                                            datePickerFin.setValue(fechaFinal);
                                            datePickerInicio.setValue(fechaInicial);

                                        } else {
                                            System.out.println("Fechas inválidas");
                                            textFieldFecha.setText(toStringLocalDate(localDateInicio) + " - " + toStringLocalDate(localDateFin));
                                        }

                                    } else {

                                        System.out.println("ChartDatePicker: Invalid Dates");

                                        textFieldFecha.setText(toStringLocalDate(localDateInicio) + " - " + toStringLocalDate(localDateFin));

                                    }

                                } catch (NumberFormatException ex) {

                                    System.out.println("Error: " + ex.getMessage());

                                }

                            } else {
                                System.out.println("ChartDatePicker: A.length != 3 || B.length != 3");
                                textFieldFecha.setText(toStringLocalDate(localDateInicio) + " - " + toStringLocalDate(localDateFin));
                            }

                        }

                    } else {
                        textFieldFecha.setText(toStringLocalDate(localDateInicio) + " - " + toStringLocalDate(localDateFin));
                    }

                } else {

                    // Text without "-" is either a relative command (starting with "hace" or
                    // "ultimos", or containing "about" or "back") or a single keyword.
                    if (!(textFieldFecha.getText().startsWith("hace") || textFieldFecha.getText().startsWith("ultimos")
                            || textFieldFecha.getText().contains("about") || textFieldFecha.getText().contains("back"))) {

                        // Keywords are matched lower-cased and trimmed, including several
                        // misspellings; any unknown word restores the stored range.
                        switch (textFieldFecha.getText().toLowerCase().trim()) {
                            case "oi":
                            case "oy":
                            case "hoi":
                            case "ohy":
                            case "yoh":
                            case "hoy":
                            case "today":
                                datePickerInicio.setValue(LocalDate.now());
                                datePickerFin.setValue(LocalDate.now());

                                textFieldFecha.setText(toStringLocalDate(localDateInicio) + " - " + toStringLocalDate(localDateFin));

                                break;
                            case "aeyr":
                            case "aier":
                            case "ayer":
                            case "yesterday":
                                datePickerInicio.setValue(LocalDate.now().minusDays(1));
                                datePickerFin.setValue(LocalDate.now().minusDays(1));

                                textFieldFecha.setText(toStringLocalDate(localDateInicio) + " - " + toStringLocalDate(localDateFin));
                                break;
                            // "antier" selects the single day two days before today.
                            case "antier":
                                datePickerInicio.setValue(LocalDate.now().minusDays(2));
                                datePickerFin.setValue(LocalDate.now().minusDays(2));
                                textFieldFecha.setText(toStringLocalDate(localDateInicio) + " - " + toStringLocalDate(localDateFin));
                                break;
                            case "mañana":
                            case "manana":
                            case "tomorrow":
                                datePickerInicio.setValue(LocalDate.now().plusDays(1));
                                datePickerFin.setValue(LocalDate.now().plusDays(1));
                                textFieldFecha.setText(toStringLocalDate(localDateInicio) + " - " + toStringLocalDate(localDateFin));
                                break;
                            default:
                                textFieldFecha.setText(toStringLocalDate(localDateInicio) + " - " + toStringLocalDate(localDateFin));
                                break;
                        }

                    } else {

                        // Commands split on whitespace and need exactly three words, such as "hace
                        // 2 meses"; the first word is not checked beyond the branch test above.
                        StringTokenizer tokenizer = new StringTokenizer(textFieldFecha.getText());

                        if (tokenizer.countTokens() == 3) {

                            String A = tokenizer.nextToken(); // Hace, últimos
                            String B = tokenizer.nextToken(); // 2
                            String C = tokenizer.nextToken();

                            B = B.trim();

                            // The amount may be a digit string or a Spanish word, so "hace dos
                            // dias" and "hace 2 dias" give the same result.
                            int valor = getNumero(B);

                            if (valor == -1) {
                                System.out.println("Error con valor B: " + valor);
                            }

                            // Only amounts from 1 to 365 are applied; -1 from getNumero, zero and
                            // negatives fall to the else branch and restore the stored text.
                            if (valor > 0 && valor <= 365) {

                                System.out.println("Comando - A: `" + A + "`  B: `" + B + "`  C: `" + C + "`");
                                System.out.println("Valor: " + valor);

                                switch (C.toLowerCase()) {

                                    case "d":
                                    case "dia":
                                    case "day":
                                    case "día":
                                    case "días":
                                    case "days":
                                    case "dias":

                                        // The end stays as it is unless the new start would not
                                        // fall before it; then the end is moved to today first, so
                                        // the start never exceeds the end at either step. With
                                        // today 20 March and end 1 January, "hace 10 dias" sets
                                        // end 20 March, then start 10 March.
                                        if (LocalDate.now().minusDays(valor).isBefore(datePickerFin.getValue())) {
                                            datePickerInicio.setValue(LocalDate.now().minusDays(valor));
                                        } else {
                                            datePickerFin.setValue(LocalDate.now());
                                            datePickerInicio.setValue(LocalDate.now().minusDays(valor));
                                        }

                                        break;
                                    case "m":
                                    case "mes":
                                    case "meses":
                                    case "months":
                                    case "month":

                                        if (LocalDate.now().minusMonths(valor).isBefore(datePickerFin.getValue())) {
                                            datePickerInicio.setValue(LocalDate.now().minusMonths(valor));
                                        } else {
                                            datePickerFin.setValue(LocalDate.now());
                                            datePickerInicio.setValue(LocalDate.now().minusMonths(valor));
                                        }

                                        break;

                                    // A bimester is two months, and amounts below 60 are accepted,
                                    // so the longest span is 118 months; larger amounts restore
                                    // the stored text.
                                    case "b":
                                    case "bim":
                                    case "bimestre":
                                    case "bimester":
                                    case "bimestres":

                                        if (valor < 60) {

                                            if (LocalDate.now().minusMonths(2 * valor).isBefore(datePickerFin.getValue())) {
                                                datePickerInicio.setValue(LocalDate.now().minusMonths(2 * valor));
                                            } else {
                                                datePickerFin.setValue(LocalDate.now());
                                                datePickerInicio.setValue(LocalDate.now().minusMonths(2 * valor));
                                            }

                                        } else {
                                            textFieldFecha.setText(toStringLocalDate(localDateInicio) + " - " + toStringLocalDate(localDateFin));
                                        }

                                        break;
                                    // A trimester is three months; amounts below 40 allow up to
                                    // 117 months back.
                                    case "t":
                                    case "trim":
                                    case "trimestre":
                                    case "trimester":
                                    case "trimestres":

                                        if (valor < 40) {

                                            if (LocalDate.now().minusMonths(3 * valor).isBefore(datePickerFin.getValue())) {
                                                datePickerInicio.setValue(LocalDate.now().minusMonths(3 * valor));
                                            } else {
                                                datePickerFin.setValue(LocalDate.now());
                                                datePickerInicio.setValue(LocalDate.now().minusMonths(3 * valor));
                                            }

                                        } else {
                                            textFieldFecha.setText(toStringLocalDate(localDateInicio) + " - " + toStringLocalDate(localDateFin));
                                        }

                                        break;
                                    // A semester is six months; amounts below 20 allow up to 114
                                    // months back.
                                    case "s":
                                    case "sem":
                                    case "semestre":
                                    case "semester":
                                    case "semestres":

                                        if (valor < 20) {

                                            if (LocalDate.now().minusMonths(6 * valor).isBefore(datePickerFin.getValue())) {
                                                datePickerInicio.setValue(LocalDate.now().minusMonths(6 * valor));
                                            } else {
                                                datePickerFin.setValue(LocalDate.now());
                                                datePickerInicio.setValue(LocalDate.now().minusMonths(6 * valor));
                                            }

                                        } else {
                                            textFieldFecha.setText(toStringLocalDate(localDateInicio) + " - " + toStringLocalDate(localDateFin));
                                        }

                                        break;
                                    // Years take amounts below 10, so "hace 9 años" is the
                                    // furthest allowed.
                                    case "a":
                                    case "año":
                                    case "ano":
                                    case "anio":
                                    case "años":
                                    case "anos":
                                    case "anios":
                                    case "years":

                                        if (valor < 10) {

                                            if (LocalDate.now().minusYears(valor).isBefore(datePickerFin.getValue())) {
                                                datePickerInicio.setValue(LocalDate.now().minusYears(valor));
                                            } else {

                                                datePickerFin.setValue(LocalDate.now());
                                                datePickerInicio.setValue(LocalDate.now().minusYears(valor));

                                            }
                                        } else {
                                            textFieldFecha.setText(toStringLocalDate(localDateInicio) + " - " + toStringLocalDate(localDateFin));
                                        }

                                        break;
                                    // An unknown unit word restores the stored range.
                                    default:
                                        System.out.println("Comando invalido.");
                                        textFieldFecha.setText(toStringLocalDate(localDateInicio) + " - " + toStringLocalDate(localDateFin));

                                }

                            } else {
                                System.out.println("Numero inválido del comando: " + B);

                                textFieldFecha.setText(toStringLocalDate(localDateInicio) + " - " + toStringLocalDate(localDateFin));

                            }

                        } else {

                            System.out.println("TextFieldFecha.lenght != 3");
                            textFieldFecha.setText(toStringLocalDate(localDateInicio) + " - " + toStringLocalDate(localDateFin));

                        }

                    }

                }

            }

        });

        textFieldFecha.setFont(new Font(13));

        // Sets both pickers to today and moves both calendars to it through updateSeleccion.
        botonToday.setOnAction((event) -> {
            datePickerInicio.setValue(LocalDate.now());
            datePickerFin.setValue(LocalDate.now());
            localDateFin = LocalDate.now();
            localDateInicio = LocalDate.now();

            updateSeleccion(localDateInicio, localDateFin);
        });

        botonAyer.setOnAction((event) -> {
            datePickerInicio.setValue(LocalDate.now().minusDays(1));
            datePickerFin.setValue(LocalDate.now().minusDays(1));
            localDateFin = LocalDate.now().minusDays(1);
            localDateInicio = LocalDate.now().minusDays(1);
            updateSeleccion(localDateInicio, localDateFin);

        });

        // The span is inclusive, so start = today minus 7 covers eight calendar days; the 30-day
        // button below covers 31.
        botonUltimos7Dias.setOnAction((event) -> {
            datePickerInicio.setValue(LocalDate.now().minusDays(7));
            datePickerFin.setValue(LocalDate.now());
            localDateFin = LocalDate.now();
            localDateInicio = LocalDate.now().minusDays(7);
            updateSeleccion(localDateInicio, localDateFin);

        });

        // First to last day of the current month; in February of a leap year that is 1 to 29
        // February.
        botonEsteMes.setOnAction((event) -> {
            datePickerInicio.setValue(LocalDate.of(LocalDate.now().getYear(), LocalDate.now().getMonth(), 1));
            datePickerFin.setValue(LocalDate.of(LocalDate.now().getYear(), LocalDate.now().getMonth(), LocalDate.now().getMonth().length(LocalDate.now().isLeapYear())));
        });

        botonUltimos30Dias.setOnAction((event) -> {
            datePickerInicio.setValue(LocalDate.now().minusDays(30));
            datePickerFin.setValue(LocalDate.now());
        });

        // Takes the whole previous month: on 15 January 2024 the month before is December 2023,
        // giving 1 to 31 December 2023.
        botonUltimoMes.setOnAction((event) -> {

            LocalDate x = LocalDate.now().minusMonths(1);

            datePickerInicio.setValue(LocalDate.of(x.getYear(), x.getMonth(), 1));
            datePickerFin.setValue(LocalDate.of(x.getYear(), x.getMonth(), x.getMonth().length(x.isLeapYear())));

        });

        // Flips generar, if supplied, to signal that the range was accepted, then closes the
        // pop-over.
        botonAceptar.setOnAction((ActionEvent event) -> {

            if (generar != null) {
                generar.set(!generar.get());
            }

            popOver.hide();

        });

        // Makes Enter in the pop-over fire Aceptar.
        botonAceptar.setDefaultButton(true);

    }

    /**
     * Called only from the key filter after validarFecha has passed, so it adds the month-length
     * and year bounds to the pattern's checks.
     */
    private boolean isValidDate(int dia, int mes, int anio) {

        // Day 1–31 and month 1–12 are checked first, then the day against its month's length. The
        // year must be 2011 to 2049, both bounds exclusive.
        if (dia > 0 && dia <= 31 && mes <= 12 && mes > 0 && anio > 2010 && anio < 2050
                && dia <= Month.of(mes).length(Year.isLeap(anio))) {
            return true;
        }

        return false;
    }

    /**
     * Moves each calendar to its date; a null argument leaves that calendar where it is.
     */
    private void updateSeleccion(LocalDate inicio, LocalDate fin) {

        if (inicio != null) {
            datePickerContentInicio.goToDate(inicio, true);
        }

        if (fin != null) {
            datePickerContentFin.goToDate(fin, true);
        }

    }

    /**
     * Holds a start and end date pair with plain accessors; it has no link to the picker's state.
     */
    public static final class ChartDates {

        LocalDate fechaInicial;
        LocalDate fechaFinal;

        public ChartDates(LocalDate fechaInicial, LocalDate fechaFinal) {
            this.fechaInicial = fechaInicial;
            this.fechaFinal = fechaFinal;
        }

        public LocalDate getFechaFinal() {
            return fechaFinal;
        }

        public LocalDate getFechaInicial() {
            return fechaInicial;
        }

        public void setFechaFinal(LocalDate fechaFinal) {
            this.fechaFinal = fechaFinal;
        }

        public void setFechaInicial(LocalDate fechaInicial) {
            this.fechaInicial = fechaInicial;
        }

        @Override
        public String toString() {
            // Joins both dates in ISO form, for example "2024-03-01 - 2024-03-15".
            return fechaInicial.toString() + " - " + fechaFinal.toString();
        }

    }

    public ChoiceBox<Enumerators.Modo> getChoiceSelector() {
        return choiceSelector;
    }

    /**
     * Only stores the reference; the ChoiceBox is first limited at the next date change or
     * Calcular rango click.
     */
    public void setChoiceSelector(ChoiceBox<Enumerators.Modo> choiceSelector) {
        this.choiceSelector = choiceSelector;
    }

    public void setGenerar(SimpleBooleanProperty generar) {
        this.generar = generar;
    }

    /**
     * Formats as dd/MM/yyyy with day and month padded and the year unpadded, so 5 March 2024 gives
     * "05/03/2024".
     */
    private String toStringLocalDate(LocalDate date) {

        return dateFormat.format(date.getDayOfMonth()) + "/" + dateFormat.format(date.getMonthValue()) + "/" + date.getYear();

    }

    /**
     * Returns the stored end date, which the value listener keeps equal to the end picker's value.
     */
    public LocalDate getFechaFinal() {
        return localDateFin;
    }

    public LocalDate getFechaInicial() {
        return localDateInicio;
    }

    public DatePicker getPickerInicio() {
        return datePickerInicio;
    }

    public DatePicker getPickerFin() {
        return datePickerFin;
    }
    
    /**
     * Stores the enumerator before setting the pickers, so the listeners forward the tab's own
     * dates back to it as they apply them.
     */
    public void setDates(TabEnumerator tab){

        enumerator = tab;
        
        datePickerInicio.setValue(tab.getFechaInicial());
        datePickerFin.setValue(tab.getFechaFinal());

        // A picker whose value already equals the tab's date fires no listener, so the field text
        // is rebuilt here explicitly.
        textFieldFecha.setText(toStringLocalDate(localDateInicio) + " - " + toStringLocalDate(localDateFin));
        
    }


    @Override
    public String toString() {
        return "ChartDatePicker{" + "localDateFin=" + localDateFin + ", localDateInicio=" + localDateInicio + '}';
    }
    
    
    /**
     * Matches English or Spanish month names without regard to case and returns 1 to 12, with June
     * matched as "jun" or "junio"; any other text gives -1.
     */
    private int getMonthValue(String month){
        
        switch(month.toLowerCase()){
            
            case "january": case "enero":
                return 1;
            case "february": case "febrero":
                return 2;
            case "march": case "marzo":
                return 3;
            case "april": case "abril":
                return 4;
            case "may": case "mayo":
                return 5;
            case "jun": case "junio":
                return 6;
            case "july": case "julio":
                return 7;
            case "august": case "agosto":
                return 8;
            case "september": case "septiembre":
                return 9;
            case "october": case "octubre":
                return 10;
            case "november": case "noviembre":
                return 11;
            case "december": case "diciembre":
                return 12;                
            default:
                return -1;            
        }
        
    }


}
