/*
 * Steps the bomb task by hand to check that each bomb falls straight down from where it left the
 * enemy and restarts once it passes the bottom.
 */
package lanreno;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.TimerTask;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class BombasTest {

    @Test
    void cadaBombaCaeRectaDesdeElMalo() throws Exception {
        // Cancelling both tasks keeps the enemy still, so a bomb moves only when the test calls
        // run().
        Juego.iniciar("movernave", "bombastimer");
        TimerTask bomba = Juego.campo("bombastimer");
        JLabel elmalo = Juego.campo("elmalo");
        JLabel misil = Juego.campo("misil");

        elmalo.setLocation(100, 70);
        bomba.run();
        int y = misil.getY();
        elmalo.setLocation(300, 70);
        bomba.run();
        // The enemy has moved to 300, but the bomb already falling keeps x 100 and drops 20 px a
        // step.
        assertEquals(100, misil.getX());
        assertEquals(y + 20, misil.getY());

        // past 800 the bomb goes back to its start height, and the next leaves from the enemy
        Juego.poner("bombay", 800);
        bomba.run();
        bomba.run();
        assertEquals(90, misil.getY());
        // After the reset at 90, one more step gives 110: the 20 px step again, now from the
        // enemy's new x of 300.
        bomba.run();
        assertEquals(300, misil.getX());
        assertEquals(110, misil.getY());
    }
}
