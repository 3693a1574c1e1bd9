/*
 * A toggle button that paints its own highlight over the standard look: white across the whole
 * button while selected, light gray while the pointer is over an unselected button. In both cases
 * it redraws the icon and text centred, with the text below the icon. The nested mouse adapter
 * sets and clears the shared hover flag and repaints, so paint always reads the current pointer
 * state.
 */
package jalralio.sutil.com;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.UIManager;

public class MyToggleButton extends JToggleButton {

    /**
     * Written only by ToggleMouseAdapter and read by paint.
     */
    private boolean isMouseOver = false;
    private final Color selectedColor = new Color(234, 234, 234);

    static {
        UIManager.put("MyToggleButton", "javax.swing.plaf.basic.BasicToggleButtonUI");
    }

    public MyToggleButton() {
        super();
        this.addMouseListener(new ToggleMouseAdapter());
    }

    public MyToggleButton(String text, Icon icon) {
        super(text, icon);
        this.addMouseListener(new ToggleMouseAdapter());
    }

    @Override
    public void paint(Graphics g) {
        // The default rendering comes first, so the fill below covers it and only the overlay
        // stays visible.
        super.paint(g);
        Graphics2D g2 = (Graphics2D) g;
        // The cast requires the icon to be an ImageIcon, because its Image is drawn directly. With
        // no icon only the text is drawn, placed as for an icon 0 px high.
        ImageIcon icon = (ImageIcon) getIcon();
        int iconHeight = icon == null ? 0 : icon.getIconHeight();
        if (this.isSelected()) {
            g2.setColor(Color.WHITE);
            // Arc sizes of 0 make this a plain rectangle over the full bounds.
            g2.fillRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
            if (icon != null) g2.drawImage(icon.getImage(),
                    (getWidth() - icon.getIconWidth()) / 2,
                    (getHeight() - icon.getIconHeight() - g.getFontMetrics().getAscent() - 6) / 2,
                    this);
            g2.setColor(Color.BLACK);
            // Icon and text are centred as one block. Example: with height 100, icon 32 and ascent
            // 12, the icon top is (100-32-12-6)/2 = 25 and the text baseline is 25+32+16 = 73.
            g2.drawString(this.getText(),
                    (getWidth() - g.getFontMetrics().stringWidth(this.getText())) / 2,
                    (getHeight() - iconHeight - g.getFontMetrics().getAscent() - 6) / 2 + iconHeight + 16);
        } else if (isMouseOver) {
            g2.setColor(selectedColor);
            g2.fillRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
            if (icon != null) g2.drawImage(icon.getImage(),
                    (getWidth() - icon.getIconWidth()) / 2,
                    (getHeight() - icon.getIconHeight() - g.getFontMetrics().getAscent() - 6) / 2,
                    this);
            g2.setColor(Color.BLACK);
            g2.drawString(this.getText(),
                    (getWidth() - g.getFontMetrics().stringWidth(this.getText())) / 2,
                    (getHeight() - iconHeight - g.getFontMetrics().getAscent() - 6) / 2 + iconHeight + 16);
        }

    }

    class ToggleMouseAdapter extends MouseAdapter {

        @Override
        public void mouseEntered(MouseEvent e) {
            super.mouseEntered(e);
            // The flag changes and the button repaints with the hover look.
            isMouseOver = true;
            repaint();
        }

        @Override
        public void mouseExited(MouseEvent e) {
            super.mouseExited(e);
            isMouseOver = false;
            repaint();
        }
    }
}
