/*
 * Presses the arrow keys on the frame's listeners and checks that the player's ship moves 40 px a
 * press, stops at its edges and carries the laser along.
 */
package lanreno;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class NaveBuenaTest {

    @Test
    void lasFlechasMuevenLaNaveEntreSusBordes() throws Exception {
        Juego.iniciar("bombastimer");
        JLabel elbueno = Juego.campo("elbueno");
        JLabel laser = Juego.campo("laser");
        // key code, presses, then the ship's x: 40 px a press, held at 30 and at 830
        int[][] pulsaciones = {{39, 1, 490}, {37, 1, 450}, {37, 12, 30}, {39, 22, 830}};
        for (int[] p : pulsaciones) {
            // Twelve left presses from 450 would reach -30, and twenty-two right presses from 30
            // would reach 910, so both runs press into the edge.
            for (int i = 0; i < p[1]; i++) {
                Juego.pulsar(p[0]);
            }
            assertEquals(p[2], elbueno.getX());
            // The laser follows the ship, 61 px to its right.
            assertEquals(p[2] + 61, laser.getX());
        }
    }
}
