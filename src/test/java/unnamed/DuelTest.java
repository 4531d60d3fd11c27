package unnamed;

import static org.junit.Assert.*;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Levels as a player plays them: keys through the duel screen's canvas, frames through GameTask.
 */
public class DuelTest {

    // UP on the title screen, with the level's own timer stopped so that the test runs each frame
    private static DuelCanvas startLevel(int level) throws Exception {
	DuelCanvas arena = Phone.arena();
	arena.level = level;
	Phone.press(arena, Canvas.UP);
	Phone.release(arena, Canvas.UP);
	arena.gameTimer.cancel();
	return arena;
    }

    // a level with its message cleared by a key, so that its frames play
    private static DuelCanvas play(int level) throws Exception {
	DuelCanvas arena = startLevel(level);
	Phone.press(arena, Canvas.GAME_A);
	Phone.release(arena, Canvas.GAME_A);
	return arena;
    }

    private static void frames(DuelCanvas arena, int n) {
	for (int i = 0; i < n; i++)
	    new GameTask(arena).run();
    }

    private static Ship enemy(int i) {
	return (Ship) SpaceObject.objects[i];
    }

    private static boolean timerStopped(DuelCanvas arena) {
	try {
	    arena.gameTimer.schedule(new TimerTask() { public void run() { } }, 0);
	    return false;
	} catch (IllegalStateException e) {
	    return true;
	}
    }

    @Test
    public void upStartsALevelWithItsEnemiesInAnArc() throws Exception {
	DuelCanvas arena = startLevel(1);
	assertEquals("Level 1", arena.message);
	assertTrue(arena.playing);
	assertEquals(50, arena.tickPeriod);
	int px = arena.canvas.getWidth() / 2 << 16, py = arena.canvas.getHeight() - 20 << 16;
	assertEquals(2, SpaceObject.count());
	assertSame(arena.player, SpaceObject.objects[0]);
	assertEquals(px, arena.player.x);
	assertEquals(py, arena.player.y);
	assertEquals(90, arena.player.heading);
	// one enemy straight above, facing the player
	assertEquals(px, enemy(1).x);
	assertTrue(enemy(1).y < py);
	assertEquals(270, enemy(1).heading);

	// the message holds play until the next key
	frames(arena, 3);
	assertEquals(py, arena.player.y);
	Phone.press(arena, Canvas.LEFT);
	assertEquals("", arena.message);
	frames(arena, 1);
	assertEquals(92, arena.player.heading);

	// level 5 has two enemies at 60 and 120 degrees, one to each side
	startLevel(5);
	assertEquals(3, SpaceObject.count());
	assertEquals(240, enemy(1).heading);
	assertEquals(300, enemy(2).heading);
	assertTrue(enemy(1).x > px && enemy(2).x < px);
    }

    @Test
    public void thrustTurnsAndWrapping() throws Exception {
	DuelCanvas arena = startLevel(1);
	Ship player = arena.player;
	int y = player.y;
	Phone.press(arena, Canvas.UP);
	frames(arena, 2);
	assertEquals(0, player.vx);
	assertTrue(player.vy < 0 && player.y < y);
	Phone.release(arena, Canvas.UP);

	// held LEFT turns by min, then faster by the step, up to max: 2, 4, 6, 6
	Phone.press(arena, Canvas.LEFT);
	int[] headings = { 92, 96, 102, 108 };
	for (int i = 0; i < headings.length; i++) {
	    frames(arena, 1);
	    assertEquals(headings[i], player.heading);
	}
	Phone.release(arena, Canvas.LEFT);
	frames(arena, 1);
	assertEquals(arena.minTurnSpeed, arena.currentTurnSpeed);
	Phone.press(arena, Canvas.RIGHT);
	frames(arena, 1);
	assertEquals(106, player.heading);
	Phone.release(arena, Canvas.RIGHT);

	// leaving the right and top edges comes back at the left and bottom
	player.x = player.worldWidth - (1 << 16);
	player.y = 1 << 16;
	player.vx = 2 << 16;
	player.vy = -2 << 16;
	frames(arena, 1);
	assertEquals(1 << 16, player.x);
	assertEquals(player.worldHeight - (1 << 16), player.y);
    }

    @Test
    public void firingIsLimitedAndMissilesExpireOrHit() throws Exception {
	DuelCanvas arena = startLevel(1);
	Ship player = arena.player;
	Phone.press(arena, Canvas.FIRE);
	Missile shot = (Missile) SpaceObject.objects[2];
	assertSame(player, shot.owner);
	assertEquals(1, player.missilesInFlight);
	// from the nose, flying the way the ship points
	assertTrue(shot.y < player.y - (player.radius << 16) && shot.vy < 0);

	// the cooldown holds the second shot back
	Phone.press(arena, Canvas.FIRE);
	assertEquals(1, player.missilesInFlight);
	frames(arena, player.fireCooldown);
	Phone.press(arena, Canvas.DOWN);
	assertEquals(2, player.missilesInFlight);
	// no third while two fly
	frames(arena, player.fireCooldown);
	Phone.press(arena, Canvas.FIRE);
	assertEquals(2, player.missilesInFlight);

	// a missile past its time to live is gone and gives its shot back
	shot.timeToLive = 0;
	frames(arena, 1);
	assertFalse(java.util.Arrays.asList(SpaceObject.objects).contains(shot));
	assertEquals(1, player.missilesInFlight);
    }

    @Test
    public void anEnemyTurnsToThePlayerAndFiresOnceAligned() throws Exception {
	DuelCanvas arena = play(1);
	Ship enemy = enemy(1);
	enemy.turn(90);
	// from 0 it turns right, by its turn rate a frame, to the player at 270
	frames(arena, 1);
	assertEquals(360 - enemy.turnRate, enemy.heading);
	frames(arena, 90 / enemy.turnRate - 1);
	assertEquals(270, enemy.heading);
	assertEquals(0, enemy.missilesInFlight);
	frames(arena, 1);
	assertEquals(1, enemy.missilesInFlight);
    }

    @Test
    public void anEnemyTurnsAwayFromWhatComesVeryClose() throws Exception {
	DuelCanvas arena = play(1);
	Ship enemy = enemy(1);
	// the player just right of the enemy, nearer than 20 pixels
	arena.player.x = enemy.x + (18 << 16);
	arena.player.y = enemy.y;
	frames(arena, 1);
	assertTrue(enemy.steerState >= 0);
	assertTrue(Math.abs(TrigTable.angleDiff(enemy.heading, 0)) > 90);
	assertEquals(0, enemy.missilesInFlight);
    }

    @Test
    public void aLevelEndsInVictoryDefeatOrOuch() throws Exception {
	// the player's shot hits the enemy: both die
	DuelCanvas arena = startLevel(1);
	Phone.press(arena, Canvas.FIRE);
	Missile shot = (Missile) SpaceObject.objects[2];
	shot.x = enemy(1).x;
	shot.y = enemy(1).y;
	frames(arena, 1);
	assertEquals(1, SpaceObject.count());
	assertEquals("Victory", arena.message);
	assertEquals(2, arena.level);
	assertFalse(arena.playing);
	assertTrue(timerStopped(arena));

	arena = play(1);
	arena.player.markDead();
	frames(arena, 1);
	assertEquals("Defeat", arena.message);
	assertEquals(1, arena.level);
	assertFalse(arena.playing);
	assertTrue(timerStopped(arena));

	arena = play(1);
	arena.player.markDead();
	enemy(1).markDead();
	frames(arena, 1);
	assertEquals("Ouch", arena.message);
	assertFalse(arena.playing);

	Phone.press(arena, Canvas.UP);
	arena.gameTimer.cancel();
	assertTrue(arena.playing);
	assertEquals("Level 1", arena.message);
    }
}
