package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

/**
 * One simulation step per timer tick.
 */
public final class GameTask extends TimerTask {

    private final DuelCanvas canvas;

    // Initialisation
    GameTask(DuelCanvas canvas) {
        this.canvas = canvas;
    }

    // Runs upon each frame
    public final void run() {
        // Don't simulate while a message is shown
        if (canvas.message != "") {
            return;
        }

        // Move the player
        if (canvas.keyStates[Canvas.UP]) {
            canvas.player.thrustForward();
        }
        if (canvas.keyStates[Canvas.LEFT]) {
            canvas.player.turn(canvas.currentTurnSpeed);
        }
        if (canvas.keyStates[Canvas.RIGHT]) {
            canvas.player.turn( - canvas.currentTurnSpeed);
        }

        // Don't turn too slow
        if (canvas.keyStates[Canvas.LEFT] || canvas.keyStates[Canvas.RIGHT]) {
            // Turning speeds up while held, for example 2, 4, 6, 6 with min 2, step 2, max 6; the
            // first tick still turns at the old speed.
            canvas.currentTurnSpeed += canvas.turnSpeedStep;
            if (canvas.currentTurnSpeed > canvas.maxTurnSpeed) {
                canvas.currentTurnSpeed = canvas.maxTurnSpeed;
            }
        }
        else {
            // Return to slow turning...
            canvas.currentTurnSpeed = canvas.minTurnSpeed;
        }

        // Update all space objects in the scene
        for (int i = 0; i < SpaceObject.count(); i++) {
            SpaceObject.objects[i].update();
        }

        // Check for collision events between all objects
        for (int i = 0; i < SpaceObject.count(); i++) {
            // Starting j at i + 1 tests each pair once.
            for (int j = i + 1; j < SpaceObject.count(); j++) {
                SpaceObject.objects[i].collidesWith(SpaceObject.objects[j]);
            }
        }

        // Purge any dead/deleted space objects
        SpaceObject.purgeDead();

        // How many ships remain, the player included?
        int enemyCount = 0;
        for (int i = 0; i < SpaceObject.count(); i++) {
            if (SpaceObject.objects[i] instanceof Ship) {
                enemyCount++;
            }
        }

        // Have all other ships been defeated? (including zero-player special case)
        if (enemyCount < 2 || canvas.player.dead) {
            // Player is either destroyed or victorious -- logically, stop game
            canvas.gameTimer.cancel();
            if (enemyCount == 0) {
                canvas.message = "Ouch";
            }
            else if (canvas.player.dead) {
                // Destroyed!
                canvas.message = "Defeat";
            }
            else {
                // Victory! Go to the next level
                canvas.message = "Victory";
                // Only victory advances; after a defeat the same level restarts.
                canvas.level++;
            }

            // Can't resume gameplay at this point...but can start a new level
            canvas.playing = false;
        }

        // Repaint the scene
        canvas.canvas.repaint();
    }

}
