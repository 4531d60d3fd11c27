/*
 * Checks how PlatformCompat.create picks a platform class from the microedition.profiles and
 * microedition.platform properties, and which canvases each class gives. It also checks that the
 * Nokia wrapper canvas draws and passes on keys, and that Compatibility.SoundThread plays notes
 * only while its generation is current. Tests swap the shared static MIDletFrame.comp and restore
 * it in finally, so later tests still see the host's own platform object.
 */
package zalvavia;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import rallatec.MIDletFrame;
import unnamed.DuelCanvas;
import unnamed.GameCanvas;
import unnamed.LoadingScreen;
import unnamed.Phone;
import unnamed.PlatformCompat;

public class CompatibilityTest {

    // the platform class for a phone, and the canvases it gives a plain and a full-screen view
    private static Canvas[] choose(String profiles, String platform, Class expected)
	throws Exception {
	// The host must already be running before the properties are set, because its startup writes
	// the platform name itself.
	Phone.start();
	PlatformCompat started = MIDletFrame.comp;
	// the host sets its own platform name when it starts the game, so this comes after
	System.setProperty("microedition.profiles", profiles);
	System.setProperty("microedition.platform", platform);
	try {
	    MIDletFrame.comp = PlatformCompat.create();
	    assertSame(expected, MIDletFrame.comp.getClass());
	    // The first canvas comes from createCanvas with false, and the second is the one a new
	    // screen builds for itself, so the two can be compared.
	    return new Canvas[] { MIDletFrame.comp.createCanvas(new LoadingScreen(""), false),
				  new LoadingScreen("Loading...").canvas };
	} finally {
	    MIDletFrame.comp = started;
	    // The MIDP 2.0 flag and profile are put back, so that the remaining tests run as the phone
	    // that Phone.start set up.
	    PlatformCompat.isMidp20 = true;
	    System.setProperty("microedition.profiles", "MIDP-2.0");
	}
    }

    @Test
    public void eachPhoneGetsItsPlatformClassAndCanvas() throws Exception {
	// On a MIDP-1.0 phone that matches no special case, the base class's screen canvas is no
	// taller than the plain one.
	Canvas[] other = choose("MIDP-1.0", "SonyEricssonT610", PlatformCompat.class);
	assertTrue(other[1] instanceof GameCanvas);
	assertEquals(other[0].getHeight(), other[1].getHeight());

	Canvas[] midp2 = choose("MIDP-2.0", "Nokia6600", melsalin.Compatibility.class);
	assertTrue(midp2[1] instanceof GameCanvas);
	// The MIDP 2.0 class gives the full-screen canvas more height than the plain one.
	assertTrue(midp2[1].getHeight() > midp2[0].getHeight());

	Canvas[] nokia = choose("MIDP-1.0", "Nokia3410", Compatibility.class);
	assertTrue(nokia[0] instanceof GameCanvas);
	assertTrue(nokia[1] instanceof CanvasWrapper);
	// The Nokia class wraps screens in CanvasWrapper, which reaches the same height as the MIDP
	// 2.0 full-screen canvas.
	assertEquals(midp2[1].getHeight(), nokia[1].getHeight());
    }

    @Test
    public void theNokiaCanvasDrawsItsViewAndHandsItsKeys() throws Exception {
	Phone.start();
	PlatformCompat started = MIDletFrame.comp;
	try {
	    // Screens built while this is installed get CanvasWrapper canvases, which the cast below
	    // relies on.
	    MIDletFrame.comp = new Compatibility();
	    LoadingScreen loading = new LoadingScreen("Loading...");
	    DuelCanvas arena = Phone.arena();
	    CanvasWrapper wrapper = (CanvasWrapper) arena.canvas;
	    // the loading screen is black with its text at the top left
	    Image drawn = Image.createImage(loading.canvas.getWidth(), loading.canvas.getHeight());
	    ((CanvasWrapper) loading.canvas).paint(drawn.getGraphics());
	    int[] corner = new int[1];
	    // This reads the bottom-right pixel, and the mask drops alpha, so only the RGB value must
	    // be black.
	    drawn.getRGB(corner, 0, 1, drawn.getWidth() - 1, drawn.getHeight() - 1, 1, 1);
	    assertEquals(0, corner[0] & 0xffffff);

	    wrapper.keyPressed(wrapper.getKeyCode(Canvas.UP));
	    wrapper.keyReleased(wrapper.getKeyCode(Canvas.UP));
	    // The level's own timer is stopped so that no frames run after the test.
	    arena.gameTimer.cancel();
	    assertTrue(arena.playing);
	} finally {
	    MIDletFrame.comp = started;
	}
    }

    @Test
    public void theNotePlayerPlaysEachNoteInTurn() throws Exception {
	Compatibility owner = new Compatibility();
	// The 250 ms floor checked below is the sum of 150 and 100, the second entry of each group of
	// four.
	Compatibility.SoundThread tune =
	    new Compatibility.SoundThread(owner, new int[] { 69, 150, 5, 0, 72, 100, 5, 0 }, 1);
	long began = System.currentTimeMillis();
	tune.start();
	tune.join(5000);
	assertFalse(tune.isAlive());
	assertTrue(System.currentTimeMillis() - began >= 250);
	// Once its last note ends, the thread leaves currentNoteId at -1.
	assertEquals(-1, owner.currentNoteId);
    }

    @Test
    public void anOlderGenerationPlaysNothing() throws Exception {
	Compatibility owner = new Compatibility();
	Compatibility.SoundThread newer =
	    new Compatibility.SoundThread(owner, new int[] { 69, 2000, 5, 0 }, 5);
	newer.start();
	// The test waits until the newer thread has claimed currentNoteId with its generation, 5.
	while (owner.currentNoteId != 5)
	    Thread.sleep(10);
	Compatibility.SoundThread older =
	    new Compatibility.SoundThread(owner, new int[] { 60, 100, 5, 0 }, 3);
	older.start();
	older.join(1000);
	assertFalse(older.isAlive());
	// The generation-3 thread ends without taking over currentNoteId while generation 5 still
	// holds it.
	assertEquals(5, owner.currentNoteId);
	assertTrue(newer.isAlive());
	// The newer thread is joined so that it does not outlive the test.
	newer.join(5000);
    }
}
