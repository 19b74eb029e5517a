package lanreno;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

/**
 * Test helper: starts the game as main does, reaches its private state by reflection and
 * steps its timer tasks by hand.
 */
final class Juego {

    private Juego() {
    }

    /**
     * Starts the game and, once main's start has run on the event thread, cancels the named
     * timer tasks before their first step.
     */
    static void iniciar(String... tareas) throws Exception {
        // Main's start is queued on the event thread; the invokeAndWait below is queued after it,
        // so the fields are set when it runs.
        Lanreno.main(new String[0]);
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            for (String tarea : tareas) {
                Juego.<TimerTask>campo(tarea).cancel();
            }
        });
    }

    @SuppressWarnings("unchecked")
    static <T> T campo(String nombre) {
        try {
            // The fields belong to the object held in the static field juegonaves; get(null) reads
            // that static.
            return (T) abrir(nombre).get(abrir("juegonaves").get(null));
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    static void poner(String nombre, Object valor) throws ReflectiveOperationException {
        // Written straight from the test thread, not through the event thread.
        abrir(nombre).set(campo("juegonaves"), valor);
    }

    private static Field abrir(String nombre) throws NoSuchFieldException {
        Field campo = Lanreno.class.getDeclaredField(nombre);
        // The game's fields are private, so reflection needs access forced.
        campo.setAccessible(true);
        return campo;
    }

    /** Presses a key on the frame's key listeners, on the event thread. */
    static void pulsar(int codigo) throws Exception {
        javax.swing.SwingUtilities.invokeAndWait(() -> teclear(codigo));
    }

    /** Presses space and cancels the laser task it schedules before its first step. */
    static TimerTask disparar() throws Exception {
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            teclear(KeyEvent.VK_SPACE);
            // Cancelled in the same event-thread step as the press, before the new laser task can
            // take its first step.
            Juego.<TimerTask>campo("laserTimer").cancel();
        });
        return campo("laserTimer");
    }

    private static void teclear(int codigo) {
        Lanreno juego = campo("juegonaves");
        for (KeyListener escucha : juego.getKeyListeners()) {
            // Calls the listeners directly with a key-pressed event, so no focus or real keyboard
            // is needed.
            escucha.keyPressed(new KeyEvent(juego, KeyEvent.KEY_PRESSED, 0, 0, codigo, KeyEvent.CHAR_UNDEFINED));
        }
    }

    /** Waits, ten seconds at the most, for what a timer or thread of the game is to do. */
    static void esperarHasta(BooleanSupplier hecho) throws InterruptedException {
        // Deadline uses nanoTime, which wall-clock changes do not move.
        long fin = System.nanoTime() + 10_000_000_000L;
        while (!hecho.getAsBoolean()) {
            assertTrue(System.nanoTime() < fin, "not done in ten seconds");
            Thread.sleep(10);
        }
    }

    /**
     * Runs one step of the task on a thread of its own; once that step waits inside its
     * synchronized run() with listo true, calls mientras while holding the task's monitor, so
     * the step cannot go on meanwhile.
     */
    static void duranteEspera(TimerTask tarea, BooleanSupplier listo, Runnable mientras) throws InterruptedException {
        Thread paso = new Thread(tarea);
        synchronized (tarea) {
            paso.start();
            // wait(1) lets go of the monitor so the step can enter run(); TIMED_WAITING means it
            // is now in a timed wait and has let go of it too.
            while (paso.getState() != Thread.State.TIMED_WAITING || !listo.getAsBoolean()) {
                // Fails instead of looping forever if the step never waits.
                assertTrue(paso.isAlive(), "the step ended without being seen waiting");
                tarea.wait(1);
            }
            // The monitor is held here, so the step cannot wake from its wait until mientras
            // returns.
            mientras.run();
        }
        // Joined only after the monitor is released, or the step could never finish.
        paso.join();
    }
}
