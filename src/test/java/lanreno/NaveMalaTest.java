/*
 * Writes the enemy's x straight into its field and steps the move task by hand to check it moves
 * 10 px a step and turns back at 590 and at 30.
 */
package lanreno;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.TimerTask;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class NaveMalaTest {

    @Test
    void vaYVuelveEntreSusBordes() throws Exception {
        Juego.iniciar("movernave", "bombastimer");
        TimerTask paso = Juego.campo("movernave");
        JLabel elmalo = Juego.campo("elmalo");

        Juego.poner("posnavemalax", 570);
        // From 570 the enemy goes to 580, then to 590, where it turns, so the third step gives
        // 580.
        int[] derecha = {580, 590, 580};
        for (int x : derecha) {
            paso.run();
            assertEquals(x, elmalo.getX());
        }
        Juego.poner("posnavemalax", 40);
        // From 40 it steps left to 30, then turns and goes back to 40.
        int[] izquierda = {30, 40};
        for (int x : izquierda) {
            paso.run();
            assertEquals(x, elmalo.getX());
        }
    }
}
