package lanreno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.event.KeyEvent;
import java.util.Set;
import java.util.TimerTask;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.junit.jupiter.api.Test;

class LaserTest {

    @Test
    void subeYAlDarEmpujaAlMaloYLeQuitaEnergia() throws Exception {
        Juego.iniciar("movernave", "bombastimer");
        JLabel elmalo = Juego.campo("elmalo");
        JLabel laser = Juego.campo("laser");
        elmalo.setLocation(300, 70);
        TimerTask tiro = Juego.disparar();

        // 20 px a step from 550: at 370 it is still below the enemy's 70..360
        for (int y = 530; y >= 370; y -= 20) {
            tiro.run();
            assertEquals(y, laser.getY());
            // 511 is the ship's starting x 450 plus the laser's 61 px offset.
            assertEquals(511, laser.getX());
        }
        // the next step hits: the enemy is knocked back 15 px while the hit shows, which is
        // held past the lives timer's once-a-second look
        Juego.duranteEspera(tiro, () -> elmalo.getY() == 55, () -> esperar(2500));
        // After the hold, the enemy is back at 70, energy is down by 2 and the laser is back at
        // 550.
        assertEquals(70, elmalo.getY());
        assertEquals(98, Juego.<JProgressBar>campo("energia").getValue());
        assertEquals(550, laser.getY());
        // Flushes whatever the lives timer queued on the event thread before the label is read.
        javax.swing.SwingUtilities.invokeAndWait(() -> { });
        // A laser hit costs energy, never a life.
        assertEquals("5 vidas", Juego.<JLabel>campo("vidas").getText());

        // a shot that misses flies off the top on its own timer, and that timer's thread ends
        elmalo.setLocation(600, 70);
        // Taken before the press so the new timer's thread can be told apart from older ones.
        Set<Thread> antes = Thread.getAllStackTraces().keySet();
        Juego.pulsar(KeyEvent.VK_SPACE);
        // java.util.Timer threads are named "Timer-n"; get() fails the test if no new one
        // appeared.
        Thread hiloTiro = Thread.getAllStackTraces().keySet().stream()
                .filter(h -> !antes.contains(h) && h.getName().startsWith("Timer-")).findFirst().get();
        hiloTiro.join(10_000);
        assertFalse(hiloTiro.isAlive());
        assertEquals(550, laser.getY());
    }

    private static void esperar(long milisegundos) {
        try {
            Thread.sleep(milisegundos);
        } catch (InterruptedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
