/*
 * Fires the laser by hand at an enemy left with 2 energy and checks that the hit that empties it
 * ends the game, hiding every play piece and showing game over.
 */
package lanreno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.TimerTask;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.junit.jupiter.api.Test;

class EnergiaTest {

    @Test
    void sinEnergiaExplotaYAcaba() throws Exception {
        Juego.iniciar("movernave", "bombastimer");
        JLabel elmalo = Juego.campo("elmalo");
        JLabel explosion = Juego.campo("explosion");
        JProgressBar energia = Juego.campo("energia");
        elmalo.setLocation(300, 70);
        // LaserTest shows that a hit takes energy from 100 to 98, so 2 leaves room for exactly one
        // hit.
        energia.setValue(2);
        TimerTask tiro = Juego.disparar();
        // Nine 20 px steps from 550 bring the laser to 370, just under the enemy at y 70, so the
        // next step is the hit.
        for (int i = 0; i < 9; i++) {
            tiro.run();
        }
        // the hit that takes the last energy shows the explosion where the enemy is
        Juego.duranteEspera(tiro, explosion::isVisible,
                () -> assertEquals(elmalo.getLocation(), explosion.getLocation()));

        // duranteEspera joins the step's thread, so the hit has fully run before these checks.
        assertTrue(Juego.<JLabel>campo("gameover").isVisible());
        assertFalse(explosion.isVisible());
        assertFalse(energia.isVisible());
        for (String parte : new String[] {"elbueno", "elmalo", "misil", "laser"}) {
            assertFalse(Juego.<JLabel>campo(parte).isVisible(), parte);
        }
    }
}
