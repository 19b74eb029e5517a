/*
 * Checks that starting the game plays its bundled WAV by polling every mixer for an open, running
 * Clip whose format matches that file's.
 */
package lanreno;

import java.util.Arrays;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

import org.junit.jupiter.api.Test;

class MusicaTest {

    @Test
    void suenaLaMusica() throws Exception {
        Juego.iniciar();
        AudioFormat formato = AudioSystem.getAudioFileFormat(Lanreno.class.getResource("/lanreno/musica.wav")).getFormat();
        // esperarHasta retries every 10 ms for up to ten seconds, so a clip that starts after main
        // returns still counts.
        Juego.esperarHasta(() -> Arrays.stream(AudioSystem.getMixerInfo())
                .flatMap(info -> Arrays.stream(AudioSystem.getMixer(info).getSourceLines()))
                .anyMatch(linea -> linea instanceof Clip && linea.isOpen() && ((Clip) linea).isRunning()
                        && ((Clip) linea).getFormat().matches(formato)));
    }
}
