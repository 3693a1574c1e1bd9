package jalralio.sutil.com;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXHyperlink;

/**
 * Painel com lik e tiolo de resumo.
 */
public class PLink extends JPanel implements MouseListener {

    private JLabel lTit;
    private JXHyperlink xhLink;

    /**
     * Contrutor.
     */
    public PLink() {
        initComponents();
        xhLink.setCursor(new Cursor(Cursor.HAND_CURSOR));
        // Both the panel and the link report to this listener, so hover and release work wherever
        // the pointer is. mouseClicked tells them apart by source.
        addMouseListener(this);
        xhLink.addMouseListener(this);
    }

    /**
     * Modifica o tipo decaracteres.
     *
     * @param font Novo tipo de caracteres.
     */
    @Override
    public void setFont(Font font) {
        super.setFont(font);
        // JPanel's constructor can call setFont while installing its look and feel, before xhLink
        // is assigned. The null check lets that early call through.
        if (xhLink != null) {
            xhLink.setFont(font);
        }
    }

    /**
     * Modifica o texto.
     *
     * @param  txt Novo texto.
     */
    public void setText(String txt) {
        xhLink.setText(txt);
    }

    /**
     * Recupera o texto.
     *
     * @return  Texto.
     */
    public String getText() {
        return xhLink.getText();
    }

    /**
     * Modifica o icono.
     *
     * @param icon Novo icono.
     */
    public void setIcon(Icon icon) {
        xhLink.setIcon(icon);
    }

    /**
     * Recupera o icono.
     *
     * @return icono.
     */
    public Icon getIcon() {
        return xhLink.getIcon();
    }

    /**
     * Modifica o icono.
     *
     * @param icon Novo icono.
     */
    public void setRolloverIcon(Icon icon) {
        xhLink.setRolloverIcon(icon);
    }

    /**
     * Recupera o icono.
     *
     * @return icono.
     */
    public Icon getRolloverIcon() {
        return xhLink.getRolloverIcon();
    }

    /**
     * Modifica o icono.
     *
     * @param icon Novo icono.
     */
    public void setPressedIcon(Icon icon) {
        xhLink.setPressedIcon(icon);
    }

    /**
     * Recupera o icono.
     *
     * @return icono.
     */
    public Icon getPressedIcon() {
        return xhLink.getPressedIcon();
    }

    /**
     * Modifica o comando.
     *
     * @param cmd Novo comando.
     */
    public void setActionCommand(String cmd) {
        xhLink.setActionCommand(cmd);
    }

    /**
     * Recupera o comando.
     *
     * @return comando.
     */
    public String getActionCommand() {
        return xhLink.getActionCommand();
    }

    /**
     * Adiciona um listener de eventos de acao.
     *
     * @param al Novo listener de eventos.
     */
    public void addActionListener(ActionListener al) {
        xhLink.addActionListener(al);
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
        xhLink = new JXHyperlink();

        setBackground(new Color(255, 255, 255));
        // This runs after xhLink is created, so the overridden setFont also passes the font to the
        // link.
        setFont(new Font("Lucida Sans", Font.BOLD, 12));
        // The panel stays transparent, so the white background set above is never painted.
        setOpaque(false);
        setPreferredSize(new Dimension(120, 120));
        // Focus that reaches the panel is handed on to the link, where the keyboard can activate
        // it.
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
        // Under BorderLayout.PAGE_END only the preferred height counts (14 px). The width is
        // stretched to the panel's.
        lTit.setPreferredSize(new Dimension(19, 14));
        add(lTit, BorderLayout.PAGE_END);

        // This gray shows only while xhLink is opaque. The focus and mouse handlers switch opacity
        // on and off to act as a highlight.
        xhLink.setBackground(new Color(235, 235, 235));
        xhLink.setForeground(new Color(0, 0, 0));
        xhLink.setIcon(new ImageIcon(getClass().getResource("/jalralio/sutil/resources/home32.png"))); // NOI18N
        xhLink.setText("Nota de Crédito");
        xhLink.setClickedColor(new Color(0, 0, 0));
        xhLink.setFont(new Font("Lucida Sans", Font.BOLD, 12));
        xhLink.setHorizontalAlignment(SwingConstants.CENTER);
        xhLink.setHorizontalTextPosition(SwingConstants.CENTER);
        xhLink.setUnclickedColor(new Color(0, 0, 0));
        xhLink.setVerticalTextPosition(SwingConstants.BOTTOM);
        xhLink.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                xhLinkFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                xhLinkFocusLost(evt);
            }
        });
        add(xhLink, BorderLayout.CENTER);
    }

    private void formFocusGained(FocusEvent evt) {//GEN-FIRST:event_formFocusGained
        xhLink.requestFocus();
    }//GEN-LAST:event_formFocusGained

    private void xhLinkFocusLost(FocusEvent evt) {//GEN-FIRST:event_xhLinkFocusLost
        xhLink.setOpaque(false);
        lTit.setOpaque(false);
        updateUI();
    }//GEN-LAST:event_xhLinkFocusLost

    /**
     * Gaining focus turns on the gray highlight for both the link and the title. Losing focus,
     * mouse exit and mouse release turn it off.
     */
    private void xhLinkFocusGained(FocusEvent evt) {//GEN-FIRST:event_xhLinkFocusGained
        xhLink.setOpaque(true);
        lTit.setOpaque(true);
        updateUI();
    }//GEN-LAST:event_xhLinkFocusGained

    /**
     * Verifica se o usuario clicou.
     *
     * @param e Evento gerado.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        // Only clicks on the panel's own area are forwarded. Clicks on the link already fire it,
        // so forwarding those would fire it twice.
        if (e.getSource().equals(this)) {
            xhLink.doClick();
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
        // Release clears the highlight even if the pointer is still over the panel or the link
        // still has focus.
        xhLink.setOpaque(false);
        lTit.setOpaque(false);
        updateUI();
    }

    /**
     * Verifica se o usuario entrou.
     *
     * @param e Evento gerado.
     */
    @Override
    public void mouseEntered(MouseEvent e) {
        xhLink.setOpaque(true);
        lTit.setOpaque(true);
        updateUI();
    }

    /**
     * Verifica se o usuario saiu.
     *
     * @param e Evento gerado.
     */
    @Override
    public void mouseExited(MouseEvent e) {
        xhLink.setOpaque(false);
        lTit.setOpaque(false);
        updateUI();
    }
}
