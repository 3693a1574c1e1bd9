/*
 * Wraps a single label in a bordered container that the user can move and resize with the mouse,
 * or nudge one pixel at a time with the arrow keys while it is selected. A mouse press asks the
 * ResizableBorder which cursor zone was hit and takes focus; later drags change the bounds for
 * that zone and never go below the minimum size. Each move or resize revalidates the parent and
 * reports x, y, width and height as property-change events. Text, font, colour and alignment
 * setters store the value, fire an event and pass it on to the wrapped label. The selection,
 * position and size setters cast the parent to JComponent, so the component must already be inside
 * one.
 */
package jalralio.sutil.resize;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;

public class Resizable extends JComponent {

    /**
     * Property names used in the change events fired by the setters and by actualizarPropiedades.
     */
    public static final String PROP_X = "x";
    public static final String PROP_Y = "y";
    public static final String PROP_WIDTH = "width";
    public static final String PROP_HEIGHT = "height";
    
    private int tam = 10; // ancho y alto mínimos del componente

    //-----------------------------------------------------------
    // general
    private boolean selected = false;
    public static final String PROP_SELECTED = "selected";
    
    /**
     * Replaced in the constructor by the wrapped component, so the text, font, colour and
     * alignment setters act on that same child.
     */
    public JLabel label = new JLabel();

    /**
     * Starts empty, so the first setText event reports "" as the old value.
     */
    private String text = ""; 
    public static final String PROP_TEXT = "text";

    /**
     * Only records the last setFontSize value; it starts at 0 and is not read back from the
     * label's real font.
     */
    private int fontSize;
    public static final String PROP_FONTSIZE = "fontSize";

    private boolean editable = false;
    public static final String PROP_EDITABLE = "editable";

    /**
     * Null until setAlienacion is called.
     */
    private Alineacion alienacion;
    public static final String PROP_ALIENACION = "alienacion";

    //-----------------------------------------------------------
    public Resizable(Component comp) {
        // Uses a ResizableBorder built with 6; mouseMoved, mousePressed and mouseDragged all cast
        // getBorder() to that type.
        this(comp, new ResizableBorder(6));
    }

    /**
     * The single-cell GridLayout makes the wrapped component fill the whole area inside the
     * border.
     */
    public Resizable(Component comp, ResizableBorder border) {
        setLayout(new GridLayout(1, 1));
        add(comp);
        addMouseListener(resizeListener);
        addMouseMotionListener(resizeListener);
        addKeyListener(keyListener);
        setBorder(border);
        // The component must be a JLabel, or this cast throws ClassCastException after the
        // listeners and border are already set.
        label = (JLabel) comp;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        boolean oldEditable = this.editable;
        this.editable = editable;        
        firePropertyChange(PROP_EDITABLE, oldEditable, editable);
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        int oldFontSize = this.fontSize;
        this.fontSize = fontSize;
        firePropertyChange(PROP_FONTSIZE, oldFontSize, fontSize);
        // The event fires before the font is applied, and the setFont override passes it on to the
        // label.
        setFont(new Font("Monospaced", Font.PLAIN, fontSize));
    }

    public Alineacion getAlienacion() {
        return alienacion;
    }

    /**
     * The event fires before the label is touched; a null value reaches getValor() and throws
     * NullPointerException.
     */
    public void setAlienacion(Alineacion alienacion) {
        Alineacion oldAlineacion = this.alienacion;
        this.alienacion = alienacion;
        firePropertyChange(PROP_ALIENACION, oldAlineacion, alienacion);
        // getValor() is used directly as the label's horizontal alignment constant.
        label.setHorizontalAlignment(alienacion.getValor());
    }

    @Override
    public void setFont(Font font) {
        // Overridden so that setFontSize, and any outside caller, also restyles the wrapped label.
        super.setFont(font);
        label.setFont(font);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        String oldText = this.text;
        this.text = text;
        firePropertyChange(PROP_TEXT, oldText, text);
        label.setText(text);
    }

    @Override
    public void setForeground(Color fg) {
        super.setForeground(fg);
        label.setForeground(fg);
    }
    
    // mueve el objeto seleccionado un pixel con las teclas de dirección
    KeyListener keyListener = new KeyListener() {

        @Override
        public void keyTyped(KeyEvent e) {
        }

        // Key events only arrive while this component has focus, which mousePressed requests. Each
        // arrow press moves one pixel, for example (20,30) to (19,30) on LEFT, then republishes
        // position and size.
        @Override
        public void keyPressed(KeyEvent e) {
            if (isSelected()) {  // esto le digo si esta seleccionado este componente.
                switch (e.getKeyCode()) {
                    //----------------------------------------
                    case KeyEvent.VK_LEFT:
                        setLocation(getLocation().x - 1, getLocation().y);
                        resize();
                        break;
                    case KeyEvent.VK_UP:
                        setLocation(getLocation().x, getLocation().y - 1);
                        resize();
                        break;
                    case KeyEvent.VK_RIGHT:
                        setLocation(getLocation().x + 1, getLocation().y);
                        resize();
                        break;
                    case KeyEvent.VK_DOWN:
                        setLocation(getLocation().x, getLocation().y + 1);
                        resize();
                        break;
                }
            }
        }

        @Override
        public void keyReleased(KeyEvent e) {
        }
    };

    /**
     * Skipped without a parent; otherwise the parent is revalidated and all four position and size
     * properties are sent again.
     */
    private void resize() {
        if (getParent() != null) {
            ((JComponent) getParent()).revalidate();
            actualizarPropiedades();
        }
    }

    //-----------------------------------------------------------
    public boolean isSelected() {
        return selected;
    }

    /**
     * The old value is taken before the change so listeners get both values; the parent is then
     * refreshed so it can repaint the new selection state.
     */
    public void setSelected(boolean selected) {
        boolean oldSelected = this.selected;
        this.selected = selected;
        firePropertyChange(PROP_SELECTED, oldSelected, selected);
        ((JComponent) getParent()).updateUI();
    }

    // seter and geter 
    public void setX(int x) {
        int oldX = getX();
        setLocation(x, getY());
        ((JComponent) getParent()).revalidate();
        firePropertyChange(PROP_X, oldX, x);
    }

    public void setY(int y) {
        int oldY = getY();
        setLocation(getX(), y);
        ((JComponent) getParent()).revalidate();
        firePropertyChange(PROP_Y, oldY, y);
    }

    /**
     * Widths under tam are raised by calling this method again with tam, so setWidth(4) acts as
     * setWidth(10) and the event reports 10.
     */
    public void setWidth(int w) {
        if (w < tam) {
            setWidth(tam);
        } else {
            int oldW = getWidth();
            setSize(w, getHeight());
            ((JComponent) getParent()).revalidate();
            firePropertyChange(PROP_WIDTH, oldW, w);
        }
    }

    /**
     * Heights under tam are raised the same way as in setWidth, so the component never falls below
     * the minimum size.
     */
    public void setHeight(int h) {
        if (h < tam) {
            setHeight(tam);
        } else {
            int oldH = getHeight();
            setSize(getWidth(), h);
            ((JComponent) getParent()).revalidate();
            firePropertyChange(PROP_HEIGHT, oldH, h);
        }
    }
    //-----------------------------------------------------------
    
    // notifica los valores actuales de posición y tamaño
    public void actualizarPropiedades() {
        firePropertyChange(PROP_Y, null, getY());
        firePropertyChange(PROP_X, null, getX());
        firePropertyChange(PROP_WIDTH, null, getWidth());
        firePropertyChange(PROP_HEIGHT, null, getHeight());
    }

    //-----------------------------------------------------------
    // redimensiona o mueve el componente según la zona del borde donde se arrastra
    MouseInputListener resizeListener = new MouseInputAdapter() {

        // The cursor only reflects the border zone under the mouse while the component is
        // selected.
        @Override
        public void mouseMoved(MouseEvent me) {
            if (isSelected()) {
                ResizableBorder border = (ResizableBorder) getBorder();
                setCursor(Cursor.getPredefinedCursor(border.getCursor(me)));
            }
        }

        @Override
        public void mouseExited(MouseEvent mouseEvent) {
            setCursor(Cursor.getDefaultCursor());
        }
        //----------------------------------------------------------
        private Point startPos = null;

        // The zone is fixed at press time, so a drag keeps its mode even when the mouse leaves
        // that zone. This does not check isSelected, so dragging works on unselected components
        // too.
        @Override
        public void mousePressed(MouseEvent me) {
            ResizableBorder border = (ResizableBorder) getBorder();
            cursor = border.getCursor(me);
            startPos = me.getPoint();
            requestFocus();
            repaint();
        }
        //----------------------------------------------------------
        private int cursor; // para no tener q hacer a cada rato el border.getCursor

        // dx and dy are measured against startPos in local coordinates. When the left or top edge
        // moves, the component moves with the mouse, so the same local start stays valid. When the
        // right or bottom edge grows, the origin stays put, so startPos must move to the mouse.
        // For example, with E, width 100, start x 95 and mouse at 105, dx is 10, the width becomes
        // 110 and startPos.x becomes 105. SW and NE update only the axis whose far edge moves.
        @Override
        public void mouseDragged(MouseEvent me) {
            if (startPos != null) {
                int x = getX();
                int y = getY();
                int w = getWidth();
                int h = getHeight();

                int dx = me.getX() - startPos.x;
                int dy = me.getY() - startPos.y;

                switch (cursor) {
                    case Cursor.SW_RESIZE_CURSOR:
                        // A step that would go under tam is skipped whole and startPos stays, so
                        // the offset builds up until the mouse returns to a valid size.
                        if (w - dx >= tam && h + dy >= tam) {
                            setBounds(x + dx, y, w - dx, h + dy);
                            startPos = new Point(startPos.x, me.getY());
                            resize();
                        }
                        break;
                    case Cursor.SE_RESIZE_CURSOR:
                        if (w + dx >= tam && h + dy >= tam) {
                            setBounds(x, y, w + dx, h + dy);
                            startPos = me.getPoint();
                            resize();
                        }
                        break;
                    case Cursor.NW_RESIZE_CURSOR:
                        if (w - dx >= tam && h - dy >= tam) {
                            setBounds(x + dx, y + dy, w - dx, h - dy);
                            resize();
                        }
                        break;
                    case Cursor.NE_RESIZE_CURSOR:
                        if (w + dx >= tam && h - dy >= tam) {
                            setBounds(x, y + dy, w + dx, h - dy);
                            startPos = new Point(me.getX(), startPos.y);
                            resize();
                        }
                        break;
                    case Cursor.N_RESIZE_CURSOR:
                        if (h - dy >= tam) {
                            setBounds(x, y + dy, w, h - dy);
                            resize();
                        }
                        break;
                    case Cursor.S_RESIZE_CURSOR:
                        if (h + dy >= tam) {
                            setBounds(x, y, w, h + dy);
                            startPos = me.getPoint();
                            resize();
                        }
                        break;
                    case Cursor.W_RESIZE_CURSOR:
                        if (w - dx >= tam) {
                            setBounds(x + dx, y, w - dx, h);
                            resize();
                        }
                        break;
                    case Cursor.E_RESIZE_CURSOR:
                        if (w + dx >= tam) {
                            setBounds(x, y, w + dx, h);
                            startPos = me.getPoint();
                            resize();
                        }
                        break;
                    // Moving shifts the whole component with the mouse, so the local start point
                    // stays valid and startPos is kept.
                    case Cursor.MOVE_CURSOR:
                        Rectangle bounds = getBounds();
                        bounds.translate(dx, dy);
                        setBounds(bounds);
                        resize();
                        break;
                }
                
                // Sets the zone's cursor again after every drag so it stays the same even while
                // the mouse is outside that zone.
                setCursor(Cursor.getPredefinedCursor(cursor));
            }
        }
        
        @Override
        public void mouseReleased(MouseEvent mouseEvent) {
            // Clearing the start point makes later drag events do nothing until the next press.
            startPos = null;
        }

    };
}
