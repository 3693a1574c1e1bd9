/*
 * Test helper that runs steps on the JavaFX application thread or the Swing event dispatch thread
 * and hands back the result or the failure to the test thread. The JavaFX toolkit is started
 * lazily, once per JVM, by the first fx call. Implicit exit is turned off so that closing the last
 * stage in one test does not end the toolkit for later tests. The other helpers render a component
 * to an image, poll a condition, search component trees and read private fields by reflection.
 */
package jalralio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Runs test steps on the JavaFX thread or the Swing EDT, and waits for conditions.
 */
public final class Ui {

    /**
     * Guarded by the class lock of iniciarFx. Platform.startup may run only once per JVM, so this
     * flag keeps later calls from reaching it.
     */
    private static boolean fxIniciado;

    private Ui() {
    }

    public static synchronized void iniciarFx() {
        if (!fxIniciado) {
            CompletableFuture<Void> listo = new CompletableFuture<>();
            Platform.startup(() -> listo.complete(null));
            // Blocks until the toolkit runs the startup runnable, so every runLater issued
            // afterwards has a running FX thread.
            listo.join();
            Platform.setImplicitExit(false);
            fxIniciado = true;
        }
    }

    public static <T> T fx(Callable<T> paso) throws Exception {
        iniciarFx();
        CompletableFuture<T> f = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                // Throwable is caught, not only Exception, so a failed assertion on the FX thread
                // fails the waiting test at once instead of leaving the future incomplete until
                // the timeout.
                f.complete(paso.call());
            } catch (Throwable t) {
                f.completeExceptionally(t);
            }
        });
        // Waits at most 30 seconds. A failure in the step arrives wrapped in ExecutionException,
        // and a hang ends in TimeoutException.
        return f.get(30, TimeUnit.SECONDS);
    }

    public static void fx(Paso paso) throws Exception {
        fx(() -> {
            paso.run();
            return null;
        });
    }

    public static <T> T edt(Callable<T> paso) throws Exception {
        AtomicReference<T> r = new AtomicReference<>();
        AtomicReference<Exception> e = new AtomicReference<>();
        // invokeAndWait blocks until the step has run. A checked or runtime exception is carried
        // out through e and rethrown unwrapped on this thread. Errors such as failed assertions
        // are not caught here and surface from invokeAndWait as InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> {
            try {
                r.set(paso.call());
            } catch (Exception ex) {
                e.set(ex);
            }
        });
        if (e.get() != null) {
            throw e.get();
        }
        return r.get();
    }

    public static void edt(Paso paso) throws Exception {
        edt(() -> {
            paso.run();
            return null;
        });
    }

    /** Shows the root on a new stage; call it on the JavaFX thread. */
    public static Stage mostrar(Parent raiz, double ancho, double alto) {
        Stage s = new Stage();
        s.setScene(new Scene(raiz, ancho, alto));
        s.show();
        return s;
    }

    /** What the component paints, as an image of its size. */
    public static BufferedImage pintar(JComponent c) {
        // An ARGB image leaves unpainted pixels at alpha 0, which tests use to detect areas a
        // component does not paint. A component of zero width or height makes this constructor
        // throw.
        BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        c.paint(g);
        g.dispose();
        return img;
    }

    /** Waits up to ms for the condition, checked on the calling thread. */
    public static boolean esperar(BooleanSupplier condicion, long ms) throws InterruptedException {
        // Polls every 20 ms and returns true as soon as the condition holds, so it can overrun ms
        // by up to one sleep. The condition runs on the calling thread, not on the EDT.
        long fin = System.currentTimeMillis() + ms;
        while (!condicion.getAsBoolean()) {
            if (System.currentTimeMillis() > fin) {
                return false;
            }
            Thread.sleep(20);
        }
        return true;
    }

    /** Every component of the given type under the container, in tree order. */
    public static <T> List<T> buscar(Container raiz, Class<T> tipo) {
        List<T> r = new ArrayList<>();
        // Depth first: a match is added before its own descendants. Every Swing component is a
        // Container, so the whole tree is walked.
        for (Component c : raiz.getComponents()) {
            if (tipo.isInstance(c)) {
                r.add(tipo.cast(c));
            }
            if (c instanceof Container) {
                r.addAll(buscar((Container) c, tipo));
            }
        }
        return r;
    }

    /** Every showing component of the given type in any window. */
    public static <T> List<T> buscarEnVentanas(Class<T> tipo) {
        List<T> r = new ArrayList<>();
        for (Window w : Window.getWindows()) {
            // Window.getWindows also lists hidden and disposed windows the toolkit still holds, so
            // only showing ones are searched.
            if (w.isShowing()) {
                r.addAll(buscar(w, tipo));
            }
        }
        return r;
    }

    /** A private field of the library's object, read as a caller can only see it on screen. */
    @SuppressWarnings("unchecked")
    public static <T> T campo(Object o, String nombre) throws ReflectiveOperationException {
        // Starts at the runtime class and walks up, so fields declared in superclasses are found,
        // and the nearest declaration with that name wins. After Object, c becomes null and the
        // last NoSuchFieldException is rethrown.
        Class<?> c = o.getClass();
        while (true) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(nombre);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException ex) {
                c = c.getSuperclass();
                if (c == null) {
                    throw ex;
                }
            }
        }
    }

    /**
     * Like Runnable but allowed to throw checked exceptions, so test steps need no try blocks.
     */
    public interface Paso {

        void run() throws Exception;
    }
}
