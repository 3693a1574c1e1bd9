package jalralio.sutil.com;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

/**
 * Painel com lik e tiolo de resumo.
 */
public class PLinkN extends JPanel implements MouseListener {

    private JLabel lTit;
    private JNotificationButton nbLink;
    private KeyTypedListener keyTypedListener;

    /**
     * Contrutor.
     */
    public PLinkN() {
        initComponents();
        nbLink.setCursor(new Cursor(Cursor.HAND_CURSOR));
        addMouseListener(this);
        nbLink.addMouseListener(this);
        this.validate();
        // Typed keys on the button are passed on as one-character strings for letters and digits.
        // Any other key, such as space, punctuation or control characters, is reported as an empty
        // string. Nothing is sent while no listener is set.
        nbLink.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                if (keyTypedListener != null) {
                    if (Character.isLetterOrDigit(e.getKeyChar())) {
                        keyTypedListener.keyTyped(String.valueOf(e.getKeyChar()));
                    } else {
                        keyTypedListener.keyTyped("");
                    }
                }
            }
        });
    }

    /**
     * Only one listener is kept. Setting another replaces it, and null turns forwarding off.
     */
    public void setKeyTypedListener(KeyTypedListener keyTypedListener) {
        this.keyTypedListener = keyTypedListener;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The highlight is a translucent blue (alpha 30 of 255) laid over the background that
        // super.paintComponent fills when the panel is opaque. It appears only while focus or
        // hover has made the panel opaque.
        if (isOpaque()) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(new java.awt.Color(0, 59, 148,30));
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.fillRect(0, 0, this.getWidth(), this.getHeight());
        }
    }
    @Override
    public void setComponentPopupMenu(JPopupMenu popup) {
        super.setComponentPopupMenu(popup);
        // The button covers most of the panel and receives its own mouse events, so the popup is
        // set on it too. The null check skips the button if it does not exist yet.
        if (nbLink != null) {
            nbLink.setComponentPopupMenu(popup);
        }
    }

    /**
     * Modifica o tipo decaracteres.
     *
     * @param font Novo tipo de caracteres.
     */
    @Override
    public void setFont(Font font) {
        super.setFont(font);
        // JPanel's constructor can call setFont before nbLink is assigned, so the button is
        // updated only once it exists.
        if (nbLink != null) {
            nbLink.setFont(font);
        }
    }

    /**
     * Modifica o texto.
     *
     * @param  txt Novo texto.
     */
    public void setText(String txt) {
        nbLink.setText(txt);
    }

    /**
     * Recupera o texto.
     *
     * @return  Texto.
     */
    public String getText() {
        return nbLink.getText();
    }

    /**
     * Modifica o icono.
     *
     * @param icon Novo icono.
     */
    public void setIcon(Icon icon) {
        nbLink.setIcon(icon);
    }

    /**
     * Recupera o icono.
     *
     * @return icono.
     */
    public Icon getIcon() {
        return nbLink.getIcon();
    }

    /**
     * Modifica o icono.
     *
     * @param icon Novo icono.
     */
    public void setRolloverIcon(Icon icon) {
        nbLink.setRolloverIcon(icon);
    }

    /**
     * Recupera o icono.
     *
     * @return icono.
     */
    public Icon getRolloverIcon() {
        return nbLink.getRolloverIcon();
    }

    /**
     * Modifica o icono.
     *
     * @param icon Novo icono.
     */
    public void setPressedIcon(Icon icon) {
        nbLink.setPressedIcon(icon);
    }

    /**
     * Recupera o icono.
     *
     * @return icono.
     */
    public Icon getPressedIcon() {
        return nbLink.getPressedIcon();
    }

    /**
     * Modifica o comando.
     *
     * @param cmd Novo comando.
     */
    public void setActionCommand(String cmd) {
        nbLink.setActionCommand(cmd);
    }

    /**
     * Recupera o comando.
     *
     * @return comando.
     */
    public String getActionCommand() {
        return nbLink.getActionCommand();
    }

    /**
     * Adiciona um listener de eventos de acao.
     *
     * @param al Novo listener de eventos.
     */
    public void addActionListener(ActionListener al) {
        nbLink.addActionListener(al);
    }

    /**
     * Modifica o titulo.
     *
     * @param tit Novo titulo.
     */
    public void setTitulo(String tit) {
        lTit.setText(tit);
    }

    /**
     * Recupera o titulo.
     *
     * @return titulo.
     */
    public String getTitulo() {
        return lTit.getText();
    }

    /**
     * Metodo chamado par acriar o painel.
     */
    private void initComponents() {

        lTit = new JLabel();
        nbLink = new JNotificationButton();

        setBackground(new Color(255, 255, 255));
        // This runs after nbLink is created, so the font also reaches the button through the
        // override.
        setFont(new Font("Lucida Sans", Font.BOLD, 12));
        setMinimumSize(new Dimension(110, 70));
        setOpaque(false);
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        setLayout(new BorderLayout());

        lTit.setBackground(new Color(235, 235, 235));
        lTit.setFont(new Font("Lucida Sans", Font.PLAIN, 10));
        lTit.setHorizontalAlignment(SwingConstants.CENTER);
        lTit.setText("Title");
        lTit.setPreferredSize(new Dimension(19, 14));
        // Only the 14 px height matters at PAGE_END. The width follows the panel.
        add(lTit, BorderLayout.PAGE_END);

        nbLink.setBackground(new Color(235, 235, 235));
        nbLink.setIcon(new ImageIcon(getClass().getResource("/jalralio/sutil/resources/home32.png"))); // NOI18N
        nbLink.setText("Nota de Crédito");
        // Border and content fill are off, so the panel's own tint marks the highlight rather than
        // the button's look.
        nbLink.setBorderPainted(false);
        nbLink.setContentAreaFilled(false);
        nbLink.setFont(new Font("Lucida Sans", Font.BOLD, 12));
        nbLink.setHorizontalTextPosition(SwingConstants.CENTER);
        nbLink.setIconTextGap(10);
        // Negative margins shrink the button's insets on every side, letting the icon and text use
        // space the default margins would reserve.
        nbLink.setMargin(new Insets(-6, -13, -6, -14));
        nbLink.setVerticalTextPosition(SwingConstants.BOTTOM);
        nbLink.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                nbLinkFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                nbLinkFocusLost(evt);
            }
        });
        add(nbLink, BorderLayout.CENTER);
    }

    private void formFocusGained(FocusEvent evt) {//GEN-FIRST:event_formFocusGained
        nbLink.requestFocus();
    }//GEN-LAST:event_formFocusGained

    /**
     * Here the panel itself becomes opaque, which turns on the tint in paintComponent. The button
     * and title keep their settings.
     */
    private void nbLinkFocusGained(FocusEvent evt) {//GEN-FIRST:event_nbLinkFocusGained
        setOpaque(true);
        updateUI();
    }//GEN-LAST:event_nbLinkFocusGained

    private void nbLinkFocusLost(FocusEvent evt) {//GEN-FIRST:event_nbLinkFocusLost
        setOpaque(false);
        updateUI();
    }//GEN-LAST:event_nbLinkFocusLost

    /**
     * Verifica se o usuario clicou.
     *
     * @param e Evento gerado.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        // Other buttons, such as the one that opens the popup menu, never trigger the action.
        if (e.getButton() == MouseEvent.BUTTON1) {
            // Clicks on the button itself already fire it, so only clicks on the panel area are
            // forwarded. This prevents a double action.
            if (e.getSource().equals(this)) {
                nbLink.doClick();
            }
        }
    }

    /**
     * Metodo nao implementatod.
     */
    @Override
    public void mousePressed(MouseEvent e) {

    }

    /**
     * Verifica se o usuario liberou o mouse.
     *
     * @param e Evento gerado.
     */
    @Override
    public void mouseReleased(MouseEvent e) {
        // Release clears the tint even while the pointer stays inside. It returns on the next
        // enter or focus gain.
        setOpaque(false);
        updateUI();
    }

    /**
     * Verifica se o usuario entrou.
     *
     * @param e Evento gerado.
     */
    @Override
    public void mouseEntered(MouseEvent e) {
        setOpaque(true);
        updateUI();
    }

    /**
     * Verifica se o usuario saiu.
     *
     * @param e Evento gerado.
     */
    @Override
    public void mouseExited(MouseEvent e) {
        setOpaque(false);
        updateUI();
    }

    /**
     * Receives the one-character text of a typed letter or digit, or an empty string for any other
     * key.
     */
    public interface KeyTypedListener {

        void keyTyped(String text);

    }
}
