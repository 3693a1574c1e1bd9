/*
 * Uses java.awt.Robot on a real window to check that both GlassPaneWorker variants block input
 * while they run and give the window back when they stop. Every test starts from a frame whose
 * button and field have been shown to respond: one click and the letter "a". It then starts a
 * worker, waits until the worker's pane covers the root pane, and repeats the same click and key
 * to show that nothing changes. The cancel worker is stopped through the pane's "Detener" button.
 * The progress worker is held at 50% by a latch so the bar and label can be inspected, then
 * released so it can finish.
 */
package jalralio.sutil.com;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jalralio.Ui;

class GlassPaneWorkerTest {

    JFrame frame;
    JButton boton = new JButton("Guardar");
    JTextField campo = new JTextField(10);
    /**
     * Counts the button's action events; it must stay at 1 while the window is locked and reach 2
     * once the cancel test gets the window back.
     */
    AtomicInteger clics = new AtomicInteger();
    Robot robot;

    @BeforeEach
    void ventana() throws Exception {
        robot = new Robot();
        // Puts 30 ms between robot events so the window can handle each press before the next one
        // arrives.
        robot.setAutoDelay(30);
        frame = Ui.edt(() -> {
            JFrame f = new JFrame();
            boton.addActionListener(e -> clics.incrementAndGet());
            f.add(boton, BorderLayout.NORTH);
            f.add(campo, BorderLayout.SOUTH);
            f.setBounds(100, 100, 400, 300);
            f.setVisible(true);
            return f;
        });
        // Lets the frame finish showing before the robot clicks at screen positions taken from it.
        robot.waitForIdle();
        // Before the lock, the window answers.
        tocar(KeyEvent.VK_A);
        assertEquals(1, clics.get());
        // Polled because the typed key reaches the field asynchronously after the robot call
        // returns.
        assertTrue(Ui.esperar(() -> "a".equals(campo.getText()), 2000));
    }

    @AfterEach
    void cerrar() throws Exception {
        Ui.edt(frame::dispose);
    }

    void clic(Component c) throws Exception {
        Point p = Ui.edt(() -> c.getLocationOnScreen());
        // Near the left end: the pane's stop button lies over the middle of the field.
        robot.mouseMove(p.x + Math.min(20, c.getWidth() / 2), p.y + c.getHeight() / 2);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.waitForIdle();
    }

    /** Clicks the button, then the field, and types the key into it. */
    void tocar(int tecla) throws Exception {
        clic(boton);
        clic(campo);
        robot.keyPress(tecla);
        robot.keyRelease(tecla);
        robot.waitForIdle();
    }

    /**
     * Waits for the worker's pane to cover the window, and checks that neither the button nor the
     * field answer.
     */
    Component bloqueada(Class<?> tipo) throws Exception {
        // Type, visibility and a size equal to the root pane are all required, so the locked
        // clicks are tried only once the pane covers the whole window.
        assertTrue(Ui.esperar(() -> tipo.isInstance(frame.getGlassPane()) && frame.getGlassPane().isShowing()
                && frame.getGlassPane().getSize().equals(frame.getRootPane().getSize()), 5000));
        robot.waitForIdle();
        Component pane = frame.getGlassPane();
        tocar(KeyEvent.VK_B);
        // A count still at 1 and text still "a" show that the click and the 'b' key were both
        // swallowed.
        assertEquals(1, clics.get());
        assertEquals("a", campo.getText());
        return pane;
    }

    @Test
    void detenerCancelaYDevuelveLaVentana() throws Exception {
        GlassPaneWorkerCancel worker = new GlassPaneWorkerCancel() {
            @Override
            protected Object doInBackground() throws Exception {
                // runs until the stop button cancels it
                Thread.sleep(Long.MAX_VALUE);
                return null;
            }
        };
        Component previo = frame.getGlassPane();
        worker.execute(new Color(0, 0, 0, 80), frame, "Procesando...", null);
        Component pane = bloqueada(GlassPaneWorkerCancel.WaitingGlassPane.class);
        // The first JButton inside the pane is taken as the stop button, and the assertion on its
        // trimmed text confirms the choice.
        JButton detener = Ui.buscar((java.awt.Container) pane, JButton.class).get(0);
        assertEquals("Detener", detener.getText().trim());
        clic(detener);
        // Both conditions are polled together: the worker must report itself cancelled, and the
        // frame must have its original glass pane back.
        assertTrue(Ui.esperar(() -> worker.isCancelled() && frame.getGlassPane() == previo, 5000));
        assertFalse(pane.isVisible());
        // A further click is counted again, which shows the window answers once the pane is gone.
        clic(boton);
        assertEquals(2, clics.get());
    }

    @Test
    void progresoMueveLaBarraYSeRetiraAlTerminar() throws Exception {
        // Holds doInBackground at 50% until the test has checked the pane; without it the worker
        // could finish before the bar is read.
        CountDownLatch seguir = new CountDownLatch(1);
        GlassPaneWorkerProgress worker = new GlassPaneWorkerProgress() {
            @Override
            protected Object doInBackground() throws Exception {
                // the worker reports its progress as any SwingWorker does, and halfway waits until
                // the pane has been checked
                for (int i = 1; i <= 10; i++) {
                    setProgress(i * 10);
                    if (i == 5) {
                        seguir.await();
                    }
                    Thread.sleep(50);
                }
                return null;
            }
        };
        Component previo = frame.getGlassPane();
        worker.execute(new Color(0, 0, 0, 80), frame, "Subiendo");
        Component pane = bloqueada(GlassPaneWorkerProgress.WaitingGlassPane.class);
        JProgressBar barra = Ui.buscar((java.awt.Container) pane, JProgressBar.class).get(0);
        // the message shows above the bar, and the bar its percentage
        JLabel mensaje = Ui.buscar((java.awt.Container) pane, JLabel.class).get(0);
        assertEquals("Subiendo", mensaje.getText());
        assertTrue(mensaje.isShowing());
        // Compares the label's bottom edge with the bar's top edge in pane coordinates; a bottom y
        // that is less than or equal to the top y means the message sits above the bar.
        assertTrue(Ui.edt(() -> SwingUtilities.convertPoint(mensaje, 0, mensaje.getHeight(), pane).y <= SwingUtilities.convertPoint(barra, 0, 0, pane).y));
        assertTrue(barra.getString().endsWith("%"));
        seguir.countDown();
        // Once released, the remaining steps each sleep 50 ms, about 250 ms in total, well inside
        // the 10 s wait for the original glass pane to return.
        assertTrue(Ui.esperar(() -> frame.getGlassPane() == previo, 10000));
        // The bar shows 100 because the last setProgress(100) was applied before the pane was
        // removed.
        assertEquals(100, barra.getValue());
        assertNotSame(pane, frame.getGlassPane());
        assertFalse(pane.isVisible());
    }
}
