package unnamed;

import static org.junit.Assert.fail;

import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import rallatec.MIDletFrame;

/**
 * Starts Space Duel once in MicroEmulator's headless host, as a MIDP 2.0 phone, and works its
 * screens as a player would.
 */
public final class Phone {

    private static SpaceDuel midlet;

    public static synchronized SpaceDuel start() throws Exception {
	if (midlet == null) {
	    // With the system class loader the game reads the JVM's own properties.
	    System.setProperty("microedition.profiles", "MIDP-2.0");
	    System.setProperty("supports.mixing", "false");
	    System.setProperty("microedition.locale", "en-US");
	    Headless.main(new String[] { "--appclassloader", "system", "unnamed.SpaceDuel" });
	    midlet = (SpaceDuel) MIDletBridge.getCurrentMIDlet();
	    shownAfter(null);
	}
	return midlet;
    }

    // waits for the display to show a duel screen other than 'old'
    public static DuelCanvas shownAfter(DuelCanvas old) throws InterruptedException {
	for (int i = 0; i < 200; i++) {
	    Displayable shown = MIDletFrame.display.getCurrent();
	    if (shown instanceof GameCanvas && ((GameCanvas) shown).view instanceof DuelCanvas
		&& ((GameCanvas) shown).view != old)
		return (DuelCanvas) ((GameCanvas) shown).view;
	    Thread.sleep(50);
	}
	fail("no new duel screen shown");
	return null;
    }

    // a fresh duel screen of the started game, as startApp builds it
    public static DuelCanvas arena() throws Exception {
	SpaceDuel game = start();
	return new DuelCanvas(50, MIDletFrame.display, 2, game);
    }

    // a key going down on the screen's canvas, by game action
    public static void press(GameView view, int action) {
	GameCanvas canvas = (GameCanvas) view.canvas;
	canvas.keyPressed(canvas.getKeyCode(action));
    }

    public static void release(GameView view, int action) {
	GameCanvas canvas = (GameCanvas) view.canvas;
	canvas.keyReleased(canvas.getKeyCode(action));
    }
}
