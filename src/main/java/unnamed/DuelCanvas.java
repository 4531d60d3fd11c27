/*
 * Runs a one-screen space duel with a level counter. startLevel clears all space objects, derives
 * the enemy count and the shared static scale from the level, places the player and the enemies,
 * then schedules a GameTask every tickPeriod milliseconds. keyPressed records held game actions in
 * keyStates for that task and fires, or, between levels, starts the next level or exits. drawScene
 * paints the background, every space object, the current message and the start and exit hints.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class DuelCanvas extends GameView {
    /**
     * Indexed by the Canvas game action from getGameAction, which ranges 0 to 12, with 0 meaning
     * the key has no game action.
     */
    public final boolean[] keyStates;
    public boolean playing;
    public Timer gameTimer;
    public int tickPeriod;
    public Ship player;
    public int enemyCount;
    public int maxMissiles;
    public String message;
    public int currentTurnSpeed;
    public final int minTurnSpeed;
    public final int maxTurnSpeed;
    public final int turnSpeedStep;
    /**
     * Static and rewritten by each startLevel, so it is shared with the speed conversions below.
     */
    public static int scale;
    public int level;
    public static final Image background;
    public MIDlet midlet;
    
    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        }
        catch (IOException ex) {
            // A null image makes drawScene fall back to a plain dark fill.
            return null;
        }
    }
    
    public DuelCanvas(int tickPeriod, Display display, int maxMissiles, MIDlet midlet) {
        super(true);
        // create the array of length 13
        this.keyStates = new boolean[13];
                
        this.message = "";
                
        // Initialisation
        this.tickPeriod = tickPeriod;
        this.maxMissiles = maxMissiles;
        this.midlet = midlet;
        // Computed once, with the scale at construction time: with scale 20 and tickPeriod 50 this
        // gives min 2, max 6 and step 2.
        this.minTurnSpeed = this.fromPercent(200);
        this.maxTurnSpeed = this.fromPercent(600);
        this.turnSpeedStep = this.fromPercent(200);
        this.currentTurnSpeed = this.minTurnSpeed;
                
        // Set initial state
        this.message = "SPACE DUEL";
        this.playing = false;
        this.level = 1;
    }
        /**
         * Example: level 5 gives 1 + 4/4 = 2 enemies and scale 15 + 0 + 10 = 25, while level 4
         * gives 1 enemy and scale 15 + 15 + 5 = 35.
         */
        private void startLevel() {
        // Destroy all previous space objects
        SpaceObject.clearAll();
        
        // Set the message for this level
        message = "Level " + level;
        
        // Init the number of enemies for this level
        enemyCount = 1 + (level - 1) / 4;
        
        // Compute the scale for this level
        scale = /* minimum: */ 15 /* plus level-dependent portion: */ 
            // 0, 5, 10, 15, 0, 5, 10, 15, ...
            + 5 * ((level - 1) % 4) 
            // plus 5 per enemy
            + 5 * enemyCount;

        // Init the player position in the center bottom of the screen, pixel to
        // 16.16 fixed-point space coordinates
        int px = canvas.getWidth() / 2;
        // The shift converts pixels to 16.16 fixed point.
        px <<= 16;
        int py = canvas.getHeight() - 20;
        py <<= 16;
        
        // Create all spaceships for this level
        try {
            player = new Ship(px, py, 0, 0, 90, maxMissiles, 0, this);
            for (int i = 0; i < enemyCount; i++) {
                // Spreads enemy angles evenly between 0 and 180 without the ends, so two enemies
                // get 60 and 120.
                int e = (180 * (i + 1)) / (enemyCount + 1);
                // (px >> 8) - 2560 is the coordinate less 10 pixels in 8.8 fixed point.
                int ex = px + ((px >> 8) - 2560) * (TrigTable.cos(e) >> 8);
                int ey = py - ((py >> 8) - 2560) * (TrigTable.sin(e) >> 8);
                new Ship(ex, ey, 0, 0, e + 180, maxMissiles, i + 1, this);
            }
        }
        catch (Exception exc) {}
        
        // Start the game
        gameTimer = new Timer();
        // A fresh Timer is created per level, and GameTask cancels it when the level ends.
        gameTimer.schedule(new GameTask(this), /* delay: */ 0l, /* period: */ tickPeriod);
        playing = true;
        
        canvas.repaint();
    }
    
    public final int toPercent(int fixed) {
        return fixed * 100 / scale / tickPeriod;
    }

    public final int fromPercent(int percent) {
        // Multiplying before dividing keeps precision; 20 * 200 / 100 * 50 / 1000 = 2.
        return scale * percent / 100 * tickPeriod / 1000;
    }
    
    public final void drawScene(Graphics g) {
        // A NullPointerException only skips painting this frame
        try {
            int w = canvas.getWidth();
            int h = canvas.getHeight();
        
            if (background != null) {
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, w, h);
                g.drawImage(background, w / 2, h / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            else {
                // Paint the background
                g.setColor(0x00, 0x00, 0x20);
                g.fillRect(0, 0, w, h);
            }

            // Paint all space objects
            for (int i = 0; i < SpaceObject.count(); i++) {
                SpaceObject.objects[i].draw(g);
            }
        
            // Paint the status bar
            if (message != "") {
                g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                // The black copy offset by one pixel forms a shadow under the yellow text.
                g.setColor(0, 0, 0);
                g.drawString(message, w / 2 + 1, h / 2 + 1, Graphics.HCENTER | Graphics.BOTTOM);
                g.setColor(0xff, 0xff, 0);
                g.drawString(message, w / 2, h / 2, Graphics.HCENTER | Graphics.BOTTOM);
            }
        
            if (!playing) {
                // Prepare strings
                String startInstructions = canvas.getKeyName(canvas.getKeyCode(Canvas.UP));
                startInstructions += " to start";
                String exitInstructions = canvas.getKeyName(canvas.getKeyCode(Canvas.DOWN));
                exitInstructions += " to exit";
                Font f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
                g.setFont(f);
                g.setColor(0xff, 0xff, 0xff);
                g.drawString(startInstructions, w / 2, h - f.getHeight() - 2,
                    Graphics.HCENTER | Graphics.BOTTOM);
                g.drawString(exitInstructions, w / 2, h,
                    Graphics.HCENTER | Graphics.BOTTOM);
            }
        }
        catch (NullPointerException npe) {
            // ignore...just skip painting this time
        }
    }
                
    public final void keyPressed(int keyCode) {
        // Clear previous message
        message = "";
                
        int key = canvas.getGameAction(keyCode);
                
        if (playing) {
            // Set the key down
            keyStates[key] = true;
            
            // Fire the primary weapon
            if (key == Canvas.DOWN || key == Canvas.FIRE) {
                player.fire();
            }
        }
        else {
            // Start the game (playing)
            if (key == Canvas.UP) {
                // Only reachable while not playing, so only one level timer is active at a time.
                startLevel();
            }
            
            // Can exit at this point
            else if (key == Canvas.DOWN) {
                midlet.notifyDestroyed();
            }
        }
    }
            
    public final void keyReleased(int keyCode) {
        // Cleared even when not playing, so no key stays stuck down into the next level.
        keyStates[canvas.getGameAction(keyCode)] = false;
    }
                
    static {
        // Sets the scale that the constructor uses for its turn speeds before any level has run.
        scale = 20;
        background = DuelCanvas.loadImage("/galaxy.png");
    }
}
