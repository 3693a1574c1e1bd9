/*
 * A text field that shows a popup table of suggestions while the user types. Each document change
 * passes the current text to the FindSuggestions callback and loads the results into a two-column
 * table, icon and converted text, below the field with up to five rows visible. Up and Down move
 * the selection, and Enter or a mouse press chooses a row: the field text becomes the converter's
 * output and every SelectEventListener gets a SelectEvent with that item. Each edit also fires a
 * SelectEvent with a null item. Table rows and suggestionsList share one index order.
 */
package jalralio.sutil.com;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableModel;

import jalralio.sutil.JalralioConverter;
import jalralio.sutil.event.SelectEvent;
import jalralio.sutil.renderer.JalralioIconCellRenderer;

/**
 * Componente que permite realizar búsqueda en tiempo real, para ello se debe
 * indicar el metodo que realiza la búsqueda de los resultados.
 *
 * @param <T>
 */
public final class JSearchTextField<T> extends JTextField {

    /**
     * Holds the SelectEventListener registrations that select walks through.
     */
    private EventListenerList searchListenerList = new EventListenerList();
    private JPopupMenu pmPopup = new JPopupMenu();
    /**
     * Column 0 holds the icon and column 1 the text; no cell is editable, so a click selects a row
     * instead of starting an edit.
     */
    private DefaultTableModel searchTableModel = new DefaultTableModel(0, 2) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }

    };
    private JTable tSuggestions = new JTable(searchTableModel);
    private JScrollPane sScroll = new JScrollPane();
    /**
     * Kept in the same order as the table rows, so a selected row index is also an index into this
     * list.
     */
    private List<T> suggestionsList = new ArrayList<>();
    private FindSuggestions<T> findSuggestions = null;
    private JalralioConverter<T, String> converter = t -> t.toString();
    private IconFieldSuggestion<T> iconFieldSuggestion = null;

    /**
     * this() runs first, so the table, popup and listeners exist before the converter is replaced.
     */
    public JSearchTextField(JalralioConverter<T, String> converter) {
        this();
        setConverter(converter);
    }

    /**
     * Constructor por defecto.
     */
    public JSearchTextField() {
        tSuggestions.setFillsViewportHeight(true);

        tSuggestions.getColumnModel().setColumnSelectionAllowed(false);
        tSuggestions.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tSuggestions.setGridColor(Color.WHITE);
        tSuggestions.setTableHeader(null);
        // JTable binds Enter to selectNextRowCell; replacing it with a no-op keeps Enter from
        // moving the selection, so the key listener below handles it alone.
        tSuggestions.getActionMap().put("selectNextRowCell", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        });      
        tSuggestions.getColumnModel().getColumn(0).setCellRenderer(new JalralioIconCellRenderer());

        //Key y Mouse listeners para JTabla
        tSuggestions.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                System.out.println("Key ");
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    enterPressed();
                }
            }

        });
        tSuggestions.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                System.out.println("Mouse Clicked: " + e.getClickCount());
            }

            @Override
            public void mousePressed(final MouseEvent evt) {
                System.out.println("Mouse Pressed: " + evt.getClickCount());
                // A single press chooses the row the mouse-motion listener has already selected
                // under the pointer.
                if (evt.getClickCount() == 1) {
                    enterPressed();
                }
            }

        });
        tSuggestions.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(final MouseEvent evt) {
                final Point p = evt.getPoint();
                int r = tSuggestions.rowAtPoint(p);
                // Hovering selects the row under the pointer, so a later press or Enter acts on
                // that row.
                tSuggestions.getSelectionModel().setSelectionInterval(r, r);
            }
        });

        //Key y Mouse slisteners para JTextField
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                System.out.println("Focus Gained");
            }

            @Override
            public void focusLost(FocusEvent e) {
                System.out.println("Focus Lost");
                // The popup is not focusable, so focus stays in the field while the list shows and
                // leaving the field closes the list.
                pmPopup.setVisible(false);
            }

        });
        //Popup
        sScroll.setBorder(null);
        // The field's width is still 0 while it is being built; showPopup sets the real size each
        // time it opens.
        sScroll.setPreferredSize(new Dimension(this.getWidth(), 90));
        sScroll.setViewportView(tSuggestions);
        sScroll.getVerticalScrollBar().setUI(new MyScrollBarUI());
        // This popup replaces the one from the field initializer, and all later code uses it.
        pmPopup = new JPopupMenu();
        pmPopup.setFocusable(false);
        pmPopup.add(sScroll);
        pmPopup.setVisible(false);

        // Insert, remove and attribute changes all go to showPopup, so each edit queries the
        // suggestions again.
        getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent e) {
                showPopup(e);
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                showPopup(e);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                showPopup(e);
            }
        });

        addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {
            }

            @Override
            public void keyReleased(KeyEvent e) {
                // Arrow and Enter keys act only while the list is visible; otherwise the field
                // handles them as usual.
                if (pmPopup.isVisible()) {
                    int code = e.getKeyCode();
                    switch (code) {
                        case KeyEvent.VK_ENTER:
                            enterPressed();
                            break;
                        case KeyEvent.VK_UP:
                            cycleTableSelectionUp();
                            break;
                        case KeyEvent.VK_DOWN:
                            cycleTableSelectionDown();
                            break;
                    }
                }
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }
        });
        //Escape
        KeyStroke keyStroke = KeyStroke.getKeyStroke("ESCAPE");
        // Bound in the field's focused input map, so Escape closes the list and leaves the text as
        // it is.
        getInputMap().put(keyStroke, "ESCAPE");
        getActionMap().put("ESCAPE", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                pmPopup.setVisible(false);
            }
        });

    }

    private void adjustCaret() {
        setCaretPosition(getText().length());
    }

    private void enterPressed() {
        System.out.println("Enter Pressed");
        int r = -1;
        // Needs the popup on screen and a selected row; Enter with no selected row does nothing.
        if (pmPopup.isShowing() && (r = tSuggestions.getSelectedRow()) != -1) {
            T selected = suggestionsList.get(r);
            // setText fires document events, so showPopup runs and sends SelectEvents with a null
            // item first; the event with the chosen item comes after them and is the last one
            // listeners receive.
            setText(converter.convertir(selected));
            select(new SelectEvent<>(this, selected)); //Evento de selección
            adjustCaret(); //Ajustar el caret al final
            // Closed last because the document events from setText can have reopened it.
            pmPopup.setVisible(false);
        }
    }

    private void updateScroll() {
        // Deferred so the scroll uses the row bounds after the selection change has been
        // processed.
        SwingUtilities.invokeLater(() -> {
            Rectangle r = tSuggestions.getCellRect(tSuggestions.getSelectedRow(), 0, true);
            tSuggestions.scrollRectToVisible(r);
        });
    }

    private void cycleTableSelectionUp() {
        int r = tSuggestions.getSelectedRow();
        // Stops at the first row without wrapping; with no selection (-1) nothing moves.
        if (r > 0) {
            tSuggestions.getSelectionModel().setSelectionInterval(
                    r - 1, r - 1);
        }
        updateScroll();
    }

    private void cycleTableSelectionDown() {
        int r = tSuggestions.getSelectedRow();
        // From no selection (-1) this moves to row 0, and it stops at the last row.
        if (r < tSuggestions.getRowCount() - 1) {
            tSuggestions.getSelectionModel().setSelectionInterval(
                    r + 1, r + 1);
        }
        updateScroll();

    }

    private void showPopup(DocumentEvent e) {
        // The finder is asked only for non-empty text; empty text keeps the old list, and the
        // check below hides the popup.
        if (e.getDocument().getLength() > 0 && findSuggestions != null) {

            setSuggestionsList(findSuggestions.find(getText()));
        }
        if (e.getDocument().getLength() > 0 && this.suggestionsList != null && !this.suggestionsList.isEmpty()) {

            pmPopup.setVisible(false);
            tSuggestions.getSelectionModel().clearSelection();
            //Ajustar tamaño de las filas
            sScroll.setPreferredSize(new Dimension(this.getWidth(), tSuggestions.getRowHeight() * (suggestionsList.size() >= 5 ? 5 : suggestionsList.size())));
            // Opens directly under the field, at its left edge.
            pmPopup.show(this, 0, this.getBounds().height);
            pmPopup.setVisible(true);
            // Puts focus back in the field so typing continues while the list is shown.
            grabFocus();
            
        } else {
            pmPopup.setVisible(false);
        }
        // Fires on every edit with a null item, so listeners see that the earlier choice no longer
        // matches the text.
        select(new SelectEvent<>(this, null)); //Evento de selección
    }

    public void setSuggestionsList(List<T> suggestionsList) {
        this.suggestionsList = suggestionsList;
        tSuggestions.clearSelection();
        // Rows are removed straight from the data vector, which fires no model event; the updateUI
        // call at the end refreshes the table.
        searchTableModel.getDataVector().clear();
        // Without an icon provider, column 0 gets zero width and is hidden; with one, it is as
        // wide as a row is high, which makes the icon cell square.
        tSuggestions.getColumnModel().getColumn(0).setPreferredWidth(iconFieldSuggestion == null ? 0 : tSuggestions.getRowHeight());
        tSuggestions.getColumnModel().getColumn(0).setMaxWidth(iconFieldSuggestion == null ? 0 : tSuggestions.getRowHeight());
        tSuggestions.getColumnModel().getColumn(0).setMinWidth(iconFieldSuggestion == null ? 0 : tSuggestions.getRowHeight());
        // A null list leaves the table empty, and showPopup then treats the field as having no
        // suggestions.
        if(suggestionsList != null) {
            suggestionsList.stream().forEach(t -> searchTableModel.addRow(createRow(t)));
        }
        tSuggestions.updateUI();
    }

    private Object[] createRow(T t) {
        if (iconFieldSuggestion != null) {
            System.out.println("IMG: " + iconFieldSuggestion.getIconSuggestion(t));
            return new Object[]{iconFieldSuggestion.getIconSuggestion(t), converter.convertir(t)};
        } else {
            return new String[]{"", converter.convertir(t)};
        }
    }

    @Override
    public void setFont(Font f) {
        super.setFont(f);
        // JTextField's constructor calls setFont while installing its UI, before this class's
        // fields are set, so tSuggestions can still be null here.
        if (tSuggestions != null) {
            tSuggestions.setFont(f);
        }
    }

    /**
     * Row height also sets the popup height and the icon column width, both worked out again when
     * the next suggestions arrive.
     */
    public void setRowHeight(int rowHeight) {
        tSuggestions.setRowHeight(rowHeight);
    }

    public void setIconFieldSuggestion(IconFieldSuggestion<T> iconFieldSuggestion) {
        // Takes effect at the next setSuggestionsList call, because the rows and column widths are
        // built there.
        this.iconFieldSuggestion = iconFieldSuggestion;
    }

    /**
     * Permite indicar el conversor personalizado para los objetos. Este es
     * utilizado para convertir el valor del objeto a tipo String que se
     * visualizará en el campo de texto.
     *
     * @param converter
     */
    public void setConverter(JalralioConverter<T, String> converter) {
        this.converter = converter;
    }
    
    public void setFindSuggestions(FindSuggestions<T> findSuggestions) {
        this.findSuggestions = findSuggestions;
    }

    /**
     * Registra el objeto al listener de eventos
     * {@code SelectEventListener}
     *
     * @param listener Objeto a Registrar
     */
    public void addSearchEventListener(SelectEventListener<T> listener) {
        searchListenerList.add(SelectEventListener.class, listener);
    }

    /**
     * Elimina el registro del objeto dentro del listener de eventos
     * {@code SelectEventListener}
     *
     * @param listener Objeto a Des-registrar
     */
    public void removeSearchEventListener(SelectEventListener<T> listener) {
        searchListenerList.remove(SelectEventListener.class, listener);
    }

    /**
     * Ejecuta el evento de selección a través de todos los registros del
     * Listener
     *
     * @param evt Evento que se está lanzando
     */
    public void select(SelectEvent evt) {
        // getListenerList returns class and listener entries in turn, so the instanceof check
        // skips the Class entries and calls each listener in registration order.
        Object[] listeners = searchListenerList.getListenerList();
        for (Object l : listeners) {
            if (l instanceof SelectEventListener) {
                ((SelectEventListener) l).suggestionSelected(evt);
            }
        }
    }

    /**
     * Called on the event dispatch thread on every text change, with the field's full current
     * text.
     */
    public interface FindSuggestions<T> {

        List<T> find(String text);
    }

    /**
     * Interfaz que define el evento EventListener
     *
     * @param <T>
     */
    public interface SelectEventListener<T> extends EventListener {

        /**
         *
         * @param evt Objeto SelectEvent
         */
        public void suggestionSelected(SelectEvent<T> evt);
    }

    /**
     * Interfaz que devuelve el icono a mostrar para cada sugerencia
     *
     * @param <T>
     */
    public interface IconFieldSuggestion<T> {

        ImageIcon getIconSuggestion(T item);
    }
}
