package lanreno;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.TimerTask;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class VidasTest {

    @Test
    void cadaBombaQueDaQuitaUnaVidaYSinVidasAcaba() throws Exception {
        Juego.iniciar("movernave", "bombastimer");
        TimerTask bomba = Juego.campo("bombastimer");
        JLabel misil = Juego.campo("misil");
        JLabel vidas = Juego.campo("vidas");
        // the bomb leaves from the enemy's x, over the ship at 450,520
        Juego.<JLabel>campo("elmalo").setLocation(460, 70);
        TimerTask tiro = Juego.disparar();
        // Five hits take the five starting lives to 0.
        for (int vida = 4; vida >= 0; vida--) {
            // Each round puts the bomb just above the ship.
            misil.setLocation(460, 540);
            // a laser in flight takes its step after the hit, before the lives timer's look
            javax.swing.SwingUtilities.invokeAndWait(() -> {
                bomba.run();
                tiro.run();
            });
            // the bomb falls on, shown again, before the lives timer's look
            bomba.run();
            String texto = vida + " vidas";
            // The lives label is updated by the lives timer, not by the bomb step.
            Juego.esperarHasta(() -> texto.equals(vidas.getText()));
        }
        // let the lives timer finish its step on the event thread
        javax.swing.SwingUtilities.invokeAndWait(() -> { });

        // With no lives left, game over is shown and every part, lives label included, is hidden.
        assertTrue(Juego.<JLabel>campo("gameover").isVisible());
        assertFalse(Juego.<javax.swing.JProgressBar>campo("energia").isVisible());
        for (String parte : new String[] {"elbueno", "elmalo", "misil", "laser", "vidas"}) {
            assertFalse(Juego.<JLabel>campo(parte).isVisible(), parte);
        }
    }
}
