/*
 * MIDP 2.0 platform layer: after the base setup, initialize queries the supported audio protocols
 * and the mixing property, and createCanvas wraps a GameView in a GameCanvas with full-screen mode
 * set as asked.
 */
package melsalin;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Manager;

import unnamed.GameCanvas;
import unnamed.GameView;
import unnamed.PlatformCompat;

public class Compatibility extends PlatformCompat {

	// platform-specific initialization - query supported sound formats and mixing support
	public final void initialize() {
		super.initialize();

		if (PlatformCompat.isMidp20) {
			Manager.getSupportedProtocols("audio/x-tone-seq");
			Manager.getSupportedProtocols("audio/midi");
			Manager.getSupportedProtocols("audio/x-wav");

			String mixing = System.getProperty("supports.mixing");
			mixing.equals("true");
		}
	}

	// create platform-specific GameCanvas
	public final Canvas createCanvas(GameView main, boolean mode_full) {
		GameCanvas wrapper = new GameCanvas(main);
		// Full-screen mode is a MIDP 2.0 call; PlatformCompat.create loads this class only when
		// the profile version is 2 or higher.
		wrapper.setFullScreenMode(mode_full);
		return wrapper;
	}
}
