/*
 * Runs background work as a SwingWorker while a busy overlay with a stop button covers a window.
 * The execute overload queues construction of the overlay on the event thread, registers it as a
 * listener on this worker, and then starts the worker. The overlay reacts to the worker's "state"
 * property: on STARTED it becomes the window's glass pane and animates its label, and on DONE it
 * hides and puts back the glass pane that was there before. The stop button cancels the worker
 * with interruption. Subclasses supply the background work itself.
 */
package jalralio.sutil.com;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.jdesktop.swingx.JXBusyLabel;

public abstract class GlassPaneWorkerCancel extends SwingWorker<Object, Object> {

    /**
     * Overlay panel bound to one worker and one window; it acts only through property-change
     * events from the enclosing worker.
     */
    public class WaitingGlassPane extends LockingGlassPane implements PropertyChangeListener {

        private JXBusyLabel busyLabel;
        /**
         * Captured at construction, before this pane is installed, so that DONE can restore the
         * window's original glass pane.
         */
        private Component previousGlassPane;
        private RootPaneContainer frame;
        private JButton bCancel = new JButton("   Detener   ");

        public WaitingGlassPane(Color col, RootPaneContainer frame, String message, ImageIcon icon) {
            super(col);
            bCancel.setAlignmentX(Component.CENTER_ALIGNMENT);
            bCancel.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 12));
            bCancel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
            bCancel.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
            bCancel.setIcon(new ImageIcon(getClass().getResource("/jalralio/sutil/resources/detener24.png")));

            bCancel.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Passing true lets a running doInBackground be interrupted; the worker then
                    // reaches DONE, which removes the overlay.
                    GlassPaneWorkerCancel.this.cancel(true);
                }
            });
            busyLabel = new JXBusyLabel();
            busyLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
            busyLabel.setText(message);
            busyLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            busyLabel.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 14)); 
            busyLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
            busyLabel.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
            if (icon != null) {
                busyLabel.setIcon(icon);
            }

            this.frame = frame;
            // Must be read here: once STARTED installs this pane, getGlassPane would return the
            // overlay itself.
            previousGlassPane = frame.getGlassPane();
            setLayout(new BorderLayout());
            JPanel centerPanel = new JPanel();
            centerPanel.setOpaque(false);
            centerPanel.setLayout(new BorderLayout());
            centerPanel.add(busyLabel, BorderLayout.CENTER);

            JPanel bottomPanel = new JPanel();
            bottomPanel.setOpaque(false);
            bottomPanel.setLayout(new FlowLayout());


            bottomPanel.setPreferredSize(new Dimension(100, 64));
            bottomPanel.add(bCancel);
            JPanel upPanel = new JPanel();
            upPanel.setOpaque(false);
            // Empty strip with the same 64-pixel height as the button row, so the busy label stays
            // vertically centred between them.
            upPanel.setPreferredSize(new Dimension(100, 64));



            add(centerPanel, BorderLayout.CENTER);
            add(bottomPanel, BorderLayout.PAGE_END);
            add(upPanel, BorderLayout.PAGE_START);
        }

        public void propertyChange(PropertyChangeEvent evt) {
            // Other worker properties, such as progress, are ignored.
            if ("state".equals(evt.getPropertyName())) {
                if (SwingWorker.StateValue.DONE.equals(evt.getNewValue())) {
                    setVisible(false);
                    frame.setGlassPane(previousGlassPane);
                    busyLabel.setBusy(false);
                } else if (SwingWorker.StateValue.STARTED.equals(evt.getNewValue())) {
                    busyLabel.setBusy(true);
                    frame.setGlassPane(this);
                    this.setVisible(true);
                }
            }
        }
    }

    /**
     * Use this overload rather than the inherited execute, which would start the work without any
     * overlay.
     */
    public void execute(final Color col, final RootPaneContainer frame, final String message, final ImageIcon icon) {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {

                final WaitingGlassPane glassPane = new WaitingGlassPane(col, frame, message, icon);
                GlassPaneWorkerCancel.this.addPropertyChangeListener(glassPane);
            }
        });
        // Starts the background thread straight away; the overlay is built later, when the queued
        // task runs on the event thread.
        super.execute();
    }
}
