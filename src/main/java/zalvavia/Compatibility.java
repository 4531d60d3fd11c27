package zalvavia;

import com.nokia.mid.sound.Sound;

import javax.microedition.lcdui.Canvas;

import unnamed.GameView;
import unnamed.PlatformCompat;

/**
 * This class implements PlatformCompat for Nokia devices
 * which do not identify themselves as MIDP 2.0+ compatible.
 *
 **/

public class Compatibility extends PlatformCompat {

    /**
     * A single Sound object shared by all sound threads and reinitialised for every note.
     */
    public Sound sound = new Sound(440, 100);
    // current note id, or -1 if the sound is not playing
    public volatile int currentNoteId = -1;

    public final void initialize() {
	super.initialize();
	// treat these devices as MIDP 2.0
	PlatformCompat.isMidp20 = true;
    }

    public final Canvas createCanvas(GameView main, boolean mode_full) {
	// Only full-screen mode needs the Nokia FullCanvas; otherwise the shared GameCanvas is used.
	if (mode_full)
	    return new CanvasWrapper(main);
	else
	    return super.createCanvas(main, mode_full);
    }    
}
