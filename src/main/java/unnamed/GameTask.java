package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

/**
 * One simulation step per timer tick.
 */
public final class GameTask extends TimerTask {

    private final DuelCanvas arena;

    // Initialisation
    GameTask(DuelCanvas arena) {
        this.arena = arena;
    }

    // Runs upon each frame
    public final void run() {
        // Don't simulate while a message is shown
        if (arena.message != "") {
            return;
        }

        // Move the player
        if (arena.keyStates[Canvas.UP]) {
            arena.player.thrustForward();
        }
        if (arena.keyStates[Canvas.LEFT]) {
            arena.player.turn(arena.currentTurnSpeed);
        }
        if (arena.keyStates[Canvas.RIGHT]) {
            arena.player.turn( - arena.currentTurnSpeed);
        }

        // Don't turn too slow
        if (arena.keyStates[Canvas.LEFT] || arena.keyStates[Canvas.RIGHT]) {
            // Turning speeds up while held, for example 2, 4, 6, 6 with min 2, step 2, max 6; the
            // first tick still turns at the old speed.
            arena.currentTurnSpeed += arena.turnSpeedStep;
            if (arena.currentTurnSpeed > arena.maxTurnSpeed) {
                arena.currentTurnSpeed = arena.maxTurnSpeed;
            }
        }
        else {
            // Return to slow turning...
            arena.currentTurnSpeed = arena.minTurnSpeed;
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
        int shipCount = 0;
        for (int i = 0; i < SpaceObject.count(); i++) {
            if (SpaceObject.objects[i] instanceof Ship) {
                shipCount++;
            }
        }

        // Have all other ships been defeated? (including zero-player special case)
        if (shipCount < 2 || arena.player.dead) {
            // Player is either destroyed or victorious -- logically, stop game
            arena.gameTimer.cancel();
            if (shipCount == 0) {
                arena.message = "Ouch";
            }
            else if (arena.player.dead) {
                // Destroyed!
                arena.message = "Defeat";
            }
            else {
                // Victory! Go to the next level
                arena.message = "Victory";
                // Only victory advances; after a defeat the same level restarts.
                arena.level++;
            }

            // Can't resume gameplay at this point...but can start a new level
            arena.playing = false;
        }

        // Repaint the scene
        arena.canvas.repaint();
    }

}
