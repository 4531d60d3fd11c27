package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class SpaceDuelTest {

    @Test
    public void startShowsTheDuelScreenAndAgainAfterAPause() throws Exception {
	SpaceDuel game = Phone.start();
	DuelCanvas first = Phone.shownAfter(null);
	assertEquals("SPACE DUEL", first.message);
	assertFalse(first.playing);

	game.startApp();
	DuelCanvas second = Phone.shownAfter(first);
	assertEquals("SPACE DUEL", second.message);
	assertFalse(second.playing);
    }

    @Test
    public void downOnTheTitleEndsTheGame() throws Exception {
	SpaceDuel game = Phone.start();
	Phone.press(Phone.arena(), Canvas.DOWN);
	// the host takes the destroyed game off and shows its launcher
	for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == game; i++)
	    Thread.sleep(50);
	assertNotSame(game, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void resourcesComeFromTheLanguagesBundleOrAreEmpty() {
	System.setProperty("microedition.locale", "fr-CA");
	assertSame(resources.Resource_fr.class, Resources.loadBundle("resources").getClass());
	// no class for the locale, its language or English; "xx" has no language part
	for (String locale : new String[] { "xx-YY", "xx" }) {
	    System.setProperty("microedition.locale", locale);
	    assertNotNull(Resources.loadBundle("resources"));
	}
	// a device that names no locale
	System.clearProperty("microedition.locale");
	assertSame(Resources.class, Resources.loadBundle("resources").getClass());
    }
}
