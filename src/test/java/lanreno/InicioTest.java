/*
 * Starts the game with all its timers running and checks the window's first state: its title, full
 * energy, five lives, and hidden game-over and explosion labels.
 */
package lanreno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.junit.jupiter.api.Test;

class InicioTest {

    @Test
    void abreLaVentanaConSusPartes() throws Exception {
        Juego.iniciar();
        // The frame is the static field that Juego.campo reads every other piece from.
        Lanreno juego = Juego.campo("juegonaves");
        assertTrue(juego.isShowing());
        assertEquals("La nave mala - alpha", juego.getTitle());
        assertEquals(100, Juego.<JProgressBar>campo("energia").getValue());
        assertEquals("5 vidas", Juego.<JLabel>campo("vidas").getText());
        assertFalse(Juego.<JLabel>campo("gameover").isVisible());
        assertFalse(Juego.<JLabel>campo("explosion").isVisible());
    }
}
