/*
 * Runs a small Swing shooter in which the player's ship, moved with the arrow keys, fires a laser
 * at an enemy ship that sweeps sideways and drops bombs. main sets the look and feel and then, on
 * the event thread, builds the frame and starts every behaviour in turn: an enemy-movement task,
 * two key listeners, a music thread, a bomb task and a one-second lives timer. These pieces share
 * state only through static fields and the labels themselves, and colisiona freezes movement while
 * a hit is shown. The game stops when the energy bar drops to zero or the lives run out.
 */
package lanreno;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;

public class Lanreno extends javax.swing.JFrame {

    /**
     * The single frame, built in main's Runnable; it is static so that static code can store it
     * and call its setup methods.
     */
    private static Lanreno juegonaves;
    /**
     * Enemy x, changed 10 pixels per tick by the movernave task and copied to the label only while
     * no hit is shown.
     */
    private static int posnavemalax;
    private static int posnavemalay;
    /**
     * Player x, seeded from the ship label and then changed only by the arrow-key handler.
     */
    private static int posnavebuenax;
    private static int posnavebuenay = 0;
    private static int posmisilx;
    private static int posmisily = 0;
    /**
     * Bomb position; bombax is taken from the enemy once per drop, and bombay grows 20 pixels per
     * tick.
     */
    private static int bombax;
    private static int bombay = 0;
    /**
     * Horizontal limits for the player's ship; topizq is also the enemy's left turning point.
     */
    private static final int topdcha = 830;
    private static final int topizq = 30;
    /**
     * Enemy hit box for the laser test, matching the 400x290 bounds given to elmalo.
     */
    private final int alto = 290;
    private final int ancho = 400;
    /**
     * Box measured from the player's top-left corner for the bomb test.
     */
    private final int altobomba = 100;
    private final int anchobomba = 100;
    /**
     * Once the bomb label's y passes this value, the bomb is sent back to its start height.
     */
    private final int altoPantalla = 800;    
    /**
     * Shared hit flag: set by the bomb and laser tasks, cleared by the laser task and by the lives
     * timer when it counts a bomb hit, and read to freeze ship and laser movement while a hit is
     * shown.
     */
    private static boolean colisiona = false;
    /**
     * Starting lives, read once when the lives timer's listener is created.
     */
    private static int vidasTotales = 5;
    /**
     * Set by the bomb task on every hit tick and consumed by the lives timer, which turns a burst
     * of hits into one lost life.
     */
    private static boolean restarVidas = false;    
    /**
     * Task of the latest shot; it is replaced on each space press and stays null until the first
     * one.
     */
    private TimerTask laserTimer;
    /**
     * Enemy and bomb tasks, kept so that both game-over paths can cancel them.
     */
    private TimerTask movernave;
    private TimerTask bombastimer;
    private TimerTask timerVidas;
    private Timer timeVidas;

    public Lanreno() {
        initComponents();               
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Components added earlier sit above later ones in the layered pane, so the add order
        // below sets the drawing order.
        panel = new javax.swing.JLayeredPane();
        explosion = new javax.swing.JLabel();
        energia = new javax.swing.JProgressBar();
        vidas = new javax.swing.JLabel();
        elbueno = new javax.swing.JLabel();
        elmalo = new javax.swing.JLabel();
        laser = new javax.swing.JLabel();
        misil = new javax.swing.JLabel();
        gameover = new javax.swing.JLabel();
        espacio = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        // The explosion is hidden in main and shown only at the enemy's spot when its energy runs
        // out.
        explosion.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanreno/explosion.gif"))); // NOI18N
        panel.add(explosion);
        explosion.setBounds(30, 20, 350, 270);

        energia.setForeground(new java.awt.Color(255, 255, 255));
        panel.add(energia);
        energia.setBounds(310, 640, 440, 20);

        vidas.setFont(new java.awt.Font("Lucida Sans Typewriter", 1, 24)); // NOI18N
        vidas.setForeground(new java.awt.Color(255, 255, 255));
        vidas.setText("5 vidas");
        panel.add(vidas);
        vidas.setBounds(820, 30, 350, 140);

        // The player starts at x 450; the key handlers keep the laser at the ship's x plus 61.
        elbueno.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanreno/nave.png"))); // NOI18N
        panel.add(elbueno);
        elbueno.setBounds(450, 520, 128, 128);

        elmalo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanreno/badguy.png"))); // NOI18N
        panel.add(elmalo);
        elmalo.setBounds(70, 70, 400, 290);

        laser.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanreno/laser.png"))); // NOI18N
        panel.add(laser);
        laser.setBounds(510, 550, 5, 70);

        misil.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanreno/Bomb.png"))); // NOI18N
        panel.add(misil);
        // This starting y of 90 is read by tirarBombas as the height each new bomb restarts from.
        misil.setBounds(140, 90, 100, 140);

        gameover.setFont(new java.awt.Font("Lucida Grande", 1, 48)); // NOI18N
        gameover.setForeground(new java.awt.Color(255, 204, 204));
        gameover.setText("Gameover");
        panel.add(gameover);
        gameover.setBounds(370, 260, 260, 70);

        // Added last, the background lies under every sprite.
        espacio.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanreno/fondo.jpg"))); // NOI18N
        panel.add(espacio);
        espacio.setBounds(0, 0, 1920, 1200);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The panel is held at a fixed 1040x730 size.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(panel, javax.swing.GroupLayout.PREFERRED_SIZE, 1040, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(panel, javax.swing.GroupLayout.PREFERRED_SIZE, 730, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {


        /* Set the Nimbus look and feel */
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // The first installed look and feel named Nimbus is used; if none is found, the
            // default stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(Lanreno.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(Lanreno.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(Lanreno.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(Lanreno.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {

            // Runs on the event thread, and the frame is shown before any timer or listener
            // starts.
            public void run() {
                juegonaves = new Lanreno();
                juegonaves.setResizable(false);
                juegonaves.setVisible(true);                
                gameover.setVisible(false);
                vidas.setVisible(true);
                explosion.setVisible(false);
                juegonaves.setTitle("La nave mala - alpha");
                // With the default 0..100 range this fills the bar, and each laser hit removes 2,
                // so the enemy falls after 50 hits.
                energia.setValue(100);
                // moverNaveMala and tirarBombas must run before restarVidas, because its game-over
                // branch cancels the tasks they create.
                juegonaves.moverNaveMala();            
                juegonaves.moverNaveBuena();                
                juegonaves.ponerMusica();                
                juegonaves.dispararLaser();
                juegonaves.tirarBombas();
                juegonaves.restarVidas();
            }
        });
    }

    /**
     * Polls the bomb hit flag once a second on the Swing thread, so several hits within one second
     * count as a single lost life; at zero lives everything is hidden and the timers stopped.
     */
    private void restarVidas() {
        javax.swing.Timer tvidas = 
        new javax.swing.Timer(1000, new java.awt.event.ActionListener() {
            
            // Counts down from vidasTotales, in step with the "5 vidas" text set in initComponents.
            int vida = vidasTotales;
            
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                                
                if (restarVidas) {
                    vida--;
                    vidas.setText(vida + " vidas");
                    // Only this timer clears the bomb hit flag, so no bomb hit is lost.
                    restarVidas = false;
                    colisiona = false;
                
                    // Starting from 5, the fifth counted hit brings vida to zero.
                    if(vida==0){
                        elmalo.setVisible(false);
                        elbueno.setVisible(false);
                        movernave.cancel();
                        // the laser task only exists once the player has fired
                        if (laserTimer != null) {
                            laserTimer.cancel();
                        }
                        bombastimer.cancel();
                        misil.setVisible(false);
                        energia.setVisible(false);                    
                        gameover.setVisible(true);
                        laser.setVisible(false);
                        vidas.setVisible(false);
                    }
                }
            }
        });
        tvidas.start();
    }

    /**
     * Drops bombs from a task run every 70 ms on its own java.util.Timer thread; each tick moves
     * the bomb, recycles it below the screen and tests it against the player's ship.
     */
    private void tirarBombas() {

        // The label's y, read before the task runs, is 90, and each recycled bomb restarts from
        // it.
        int bombayfinal = misil.getY();

        bombastimer = new TimerTask() {
            // True while the current bomb has taken its x.
            boolean asignar = false;

            @Override
            public synchronized void run() {

                // Shows the bomb again after a hit tick hid it.
                misil.setVisible(true);
                // Each bomb takes the enemy's x once, when it is dropped, and falls straight down.
                if (!asignar) {
                    bombax = elmalo.getX();
                    asignar = true;
                }
                bombay = bombay + 20;
                // This reads the label's y from the previous tick, so from the restart height the
                // bomb is drawn at 90, 110 and on to 810; the next tick sends it back to 90 and
                // frees asignar for a new x.
                if (misil.getY() > altoPantalla) {
                    bombay = bombayfinal;
                    asignar = false; 
                    
                }                                
                
                int posnaveX = elbueno.getX();
                int posnaveY = elbueno.getY();
                int posbombaX = misil.getX();
                int posbombaY = misil.getY();
                
                // The hit test checks only the bomb label's top-left corner against an
                // anchobomba x altobomba box at the player's corner, not the full 128x128 ship.
                boolean colisionaYbomba = posbombaY >= posnaveY && posbombaY <= posnaveY + altobomba;
                boolean colisionaXbomba = posbombaX >= posnaveX && posbombaX <= posnaveX + anchobomba;
                
                // For example, with the ship at 450,520, a bomb corner anywhere from 450..550
                // across and 520..620 down counts as a hit, and it counts again on each tick it
                // stays there.
                if(colisionaYbomba && colisionaXbomba){
                    try {
                        
                        // colisiona stops the laser and the key handlers from moving the laser, so
                        // the shake below is not overwritten.
                        colisiona=true;                                                                                                          
                        restarVidas = true;
                        // The ship and laser shift 10 pixels right for 40 ms; wait is legal only
                        // because run is synchronized on the task, and it pauses only this timer's
                        // thread.
                        elbueno.setLocation(elbueno.getX()+10, elbueno.getY());                        
                        laser.setLocation(laser.getX()+10, laser.getY());
                        misil.setVisible(false);
                        wait(40);
                        elbueno.setLocation(elbueno.getX()-10, elbueno.getY());                                              
                        laser.setLocation(laser.getX()-10, laser.getY());
                        
                    } catch (InterruptedException ex) {
                        Logger.getLogger(Lanreno.class.getName()).log(Level.SEVERE, null, ex);
                    }                    
                }                
                // The new position is applied after the hit test, so the test always uses the
                // position drawn on the previous tick.
                misil.setLocation(bombax, bombay);
            }
        };
        Timer t = new Timer();
        // The first run comes after 70 ms, and the task then repeats every 70 ms.
        t.schedule(bombastimer, 70, 70);

    }

    /**
     * Registers an arrow-key listener on the frame, so movement depends on the frame having
     * keyboard focus.
     */
    private void moverNaveBuena() {

        // The player's x starts from the label, which is 450 at start.
        posnavebuenax = elbueno.getX();
        
        addKeyListener(new KeyListener() {
                        
            public void keyTyped(KeyEvent evento) {
                
            }
            
            public void keyPressed(KeyEvent evento) {               
                
                switch(evento.getKeyCode()){                    
                    
                    // Each press of an arrow key moves the ship 40 pixels, clamped to
                    // topizq..topdcha.
                    case KeyEvent.VK_LEFT: 
                        
                            // From 450, presses step to 410, 370 and so on down to 50, and the
                            // next press clamps at 30; moving right, 810 is followed by a clamp at
                            // 830.
                            posnavebuenax = posnavebuenax -40;
                            if(posnavebuenax<topizq){
                                posnavebuenax= topizq;
                            }
                            elbueno.setLocation(posnavebuenax, elbueno.getY());
                            // While a hit is shown, the laser stays where the shake put it rather
                            // than following the ship.
                            if(!colisiona){                            
                                laser.setLocation(elbueno.getX()+61, laser.getY());
                            }
                            
                        break;
                        
                    case KeyEvent.VK_RIGHT: 
                            
                            posnavebuenax = posnavebuenax +40;
                            if(posnavebuenax>topdcha){
                                posnavebuenax= topdcha;
                            }
                            elbueno.setLocation(posnavebuenax, elbueno.getY());                                                   
                            if(!colisiona){
                                laser.setLocation(elbueno.getX()+61, laser.getY());
                            }
                        
                        break;
                        
                }                
            }

            @Override
            public void keyReleased(KeyEvent evento) {
                
            }
            
        });
    }

    /**
     * Sweeps the enemy back and forth between 30 and 590 in 10-pixel steps, every 70 ms, on its
     * own timer thread.
     */
    private void moverNaveMala() {

        posnavemalax = elmalo.getX();
        
        movernave = new TimerTask() {
            // True means moving right; the enemy starts at x 70 and so first heads right toward
            // 590.
            boolean sentido = true;

            @Override
            public void run() {               
                
                if (posnavemalax <= topizq) {
                    sentido = true;
                } else if (posnavemalax >= 590) {
                    sentido = false;
                }
                if (sentido) {
                    posnavemalax = posnavemalax + 10;
                } else {
                    posnavemalax = posnavemalax - 10;
                }
                // posnavemalax keeps changing during a hit, so the label jumps to the current x
                // once colisiona clears.
                if(!colisiona){
                    elmalo.setLocation(posnavemalax, elmalo.getY());
                }
            }
        };
        Timer tnave = new Timer();
        tnave.schedule(movernave, 70, 70);
    }

    /**
     * Each space press starts a shot: a new Timer and task move the laser up from its rest height
     * until it hits the enemy or leaves the top.
     */
    private void dispararLaser() {

        laser.setVisible(true);
        // The laser's rest height, 550 from initComponents, where each shot starts and ends.
        int posicionIniy = laser.getY();

        addKeyListener(new KeyListener() {

            // Per tick, this is the y below which the shot ends: 0 normally, or the rest height
            // after a hit.
            int conalto;
            int conancho = 0;

            @Override
            public void keyTyped(KeyEvent e) {
                
            }

            @Override
            public void keyPressed(final KeyEvent e) {                
               
                switch (e.getKeyCode()) {
                    
                    case KeyEvent.VK_SPACE:
                        
                        // A new timer per shot; an earlier shot's task keeps running, and
                        // laserTimer refers only to the latest one.
                        Timer time = new Timer();
                        laserTimer = new TimerTask() {
                            @Override
                            public synchronized void run() {   

                                if (!colisiona) {
                                    // 20 pixels up every 20 ms, kept at ship x plus 61, so the
                                    // shot follows the ship sideways.
                                    laser.setLocation(elbueno.getX() + 61, laser.getY() - 20);
                                }
                                
                                int posimaloX = elmalo.getX();
                                int posimaloY = elmalo.getY();                                
                                int posibuenoX = laser.getX();
                                int posibuenoY = laser.getY();
                                
                                // The laser's top-left corner is tested against the enemy label's
                                // full 400x290 bounds.
                                boolean colisionaY = posibuenoY >= posimaloY && posibuenoY <= posimaloY + alto;
                                boolean colisionaX = posibuenoX >= posimaloX && posibuenoX <= posimaloX + ancho;

                                if (colisionaX && colisionaY) {
                                    try {
                                        colisiona = true;
                                        // The enemy bounces up 15 pixels for 90 ms; as in the bomb
                                        // task, wait needs the synchronized run.
                                        elmalo.setLocation(elmalo.getX(), elmalo.getY() - 15);
                                        wait(90);
                                        elmalo.setLocation(elmalo.getX(), elmalo.getY() + 15);
                                        energia.setValue(energia.getValue() - 2);
                                        
                                        // The explosion shows at the enemy's spot for 500 ms, then
                                        // the tasks stop and only the game-over text remains.
                                        if(energia.getValue()<=0){                                            
                                            elmalo.setVisible(false);
                                            elbueno.setVisible(false);
                                            explosion.setLocation(elmalo.getX(), elmalo.getY());
                                            explosion.setVisible(true);
                                            wait(500);
                                            explosion.setVisible(false);
                                            movernave.cancel();
                                            laserTimer.cancel();
                                            bombastimer.cancel();
                                            elbueno.setVisible(false);
                                            misil.setVisible(false);
                                            laser.setVisible(false);
                                            energia.setVisible(false);
                                            gameover.setVisible(true);
                                        }
                                    } catch (InterruptedException ex) {
                                        Logger.getLogger(Lanreno.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }                                
                                // After a hit, conalto becomes 550, so the laser, now above that,
                                // returns to the ship and the task ends; without a hit, a shot
                                // from 550 ends after 28 ticks, at y -10.
                                conalto = 0;                                                               
                                if(colisiona){
                                    conalto=posicionIniy;
                                    // This also clears a hit flag set by the bomb task.
                                    colisiona=false;
                                }                                
                                if(laser.getY()<conalto){
                                    laser.setLocation(elbueno.getX()+61, posicionIniy);
                                    cancel();
                                }
                            }

                            // However the shot ends, its own timer's thread ends with it.
                            @Override
                            public boolean cancel() {
                                // Stops this shot's Timer thread too, which is needed because each
                                // shot makes its own Timer.
                                time.cancel();
                                return super.cancel();
                            }
                        };
                        time.schedule(laserTimer, 20, 20);
                        break;
                        
                    default:
                        break;                        
                }                                
            }

            @Override
            public void keyReleased(KeyEvent e) {
                
            }
        });
    }

    /**
     * Plays the looping music on a separate thread, so loading the sound does not delay the event
     * thread.
     */
    private void ponerMusica() {
        
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The music is read from the classpath, as the images are; any failure only
                    // prints its message and the game runs on silently.
                    AudioInputStream audioInputStream = AudioSystem.getAudioInputStream(getClass().getResource("/lanreno/musica.wav"));
                    AudioFormat format = audioInputStream.getFormat();
                    DataLine.Info info = new DataLine.Info(Clip.class, format);
                    Clip sound = (Clip) AudioSystem.getLine(info);
                    sound.open(audioInputStream);
                    sound.start();
                    // The clip loops until the program exits; nothing keeps a reference to stop
                    // it.
                    sound.loop(Clip.LOOP_CONTINUOUSLY);
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }

            }
        });

        t.start();
    }
    /**
     * These fields are static so that main's static Runnable and the timer tasks can reach the
     * labels; misil, espacio and panel stay instance fields.
     */
    private static javax.swing.JLabel elbueno;
    private static javax.swing.JLabel elmalo;
    private static javax.swing.JProgressBar energia;
    private javax.swing.JLabel espacio;
    private static javax.swing.JLabel explosion;
    private static javax.swing.JLabel gameover;
    private static javax.swing.JLabel laser;
    private javax.swing.JLabel misil;
    private javax.swing.JLayeredPane panel;
    private static javax.swing.JLabel vidas;
}
