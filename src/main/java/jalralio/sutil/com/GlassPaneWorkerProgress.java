/*
 * Runs a background task while a progress overlay covers the window's glass pane. execute(col,
 * frame, message) queues, on the event dispatch thread, the building of a WaitingGlassPane, which
 * shows the message above a progress bar, and registers it as a listener on this worker. It then
 * starts the worker. The pane follows the worker's own events: it installs itself when the state
 * becomes STARTED, moves the bar on each progress change and restores the earlier glass pane when
 * the state becomes DONE. Subclasses supply doInBackground and report progress through
 * setProgress.
 */
package jalralio.sutil.com;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public abstract class GlassPaneWorkerProgress extends SwingWorker<Object, Object> {

    /**
     * Inner, not static, class, so each pane belongs to one worker instance; col is passed
     * straight to the LockingGlassPane constructor.
     */
    public class WaitingGlassPane extends LockingGlassPane implements PropertyChangeListener {
        private JProgressBar busyLabel = new JProgressBar();
        private Component previousGlassPane;
        private RootPaneContainer frame;
        
        
        public WaitingGlassPane(Color col, RootPaneContainer frame, String message) {
            super(col);
            busyLabel.setStringPainted(true);
            busyLabel.setFont(new Font("Lucida Sans", Font.BOLD, 14));
            this.frame = frame;
            // The glass pane present when this object is built is the one put back at DONE, so the
            // pane must be built before it installs itself.
            previousGlassPane = frame.getGlassPane();
            setLayout(new BorderLayout());
            JPanel messagePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
            messagePanel.setOpaque(false);
            JLabel messageLabel = new JLabel(message);
            messageLabel.setFont(busyLabel.getFont());
            messagePanel.add(messageLabel);
            add(messagePanel, BorderLayout.PAGE_START);
            JPanel centerPanel = new JPanel();
            centerPanel.setOpaque(false);
            centerPanel.setLayout(new BorderLayout());
            centerPanel.add(busyLabel, BorderLayout.CENTER);
            add(centerPanel, BorderLayout.CENTER);
        }

        
        /**
         * JProgressBar starts with a range of 0 to 100, the same range SwingWorker progress uses,
         * so this is only needed for another scale.
         */
        public void setValores(int min, int max) {
            busyLabel.setMinimum(min);
            busyLabel.setMaximum(max);
            busyLabel.updateUI();
        }
        
        public void setValor(int val) {
            busyLabel.setValue(val);
            busyLabel.updateUI();
        }
        
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // SwingWorker fires "state" and "progress" changes on the event dispatch thread.
            // STARTED installs this pane and DONE hides it and puts the earlier pane back. The
            // worker's setProgress, 0 to 100, moves the bar.
            if ("progress".equals(evt.getPropertyName())) {
                // SwingWorker sends progress as a boxed Integer, so the cast and unboxing hold for
                // this property.
                setValor((Integer) evt.getNewValue());
            } else if ("state".equals(evt.getPropertyName())) {
                if (StateValue.DONE.equals(evt.getNewValue())) {
                    setVisible(false);
                    // swap back the previous glass pane as system glass pane
                    frame.setGlassPane(previousGlassPane);
                }
                
                else if (StateValue.STARTED.equals(evt.getNewValue())) {
                    // swap the glass panes...
                    frame.setGlassPane(this);
                    setVisible(true);
                }
            }
        }
    }     // start the long task
    public void execute(final Color col, final RootPaneContainer frame,  final String message) {
        SwingUtilities.invokeLater(new Runnable() {
            
            @Override
            public void run() {
                // Built inside invokeLater because it creates Swing components and reads the
                // frame's glass pane, both event-thread work.
                final WaitingGlassPane glassPane = new WaitingGlassPane(col, frame, message);
                addPropertyChangeListener(glassPane);
            }
        });
        // Starts the worker thread; the listener registration queued above runs later, on the
        // event dispatch thread.
        super.execute();
    }
}
