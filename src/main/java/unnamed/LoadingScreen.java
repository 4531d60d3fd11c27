package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 *
 * A view with a static text label drawn, like a splash screen. Can be used for
 * loading screens or welcome messages.
 *
 **/

public final class LoadingScreen extends GameView {
    public String text = null;

    public LoadingScreen(String l) {
	// Full screen; on Nokia devices below MIDP 2.0 this selects the FullCanvas wrapper.
	super(true); // full screen always
	text = l;
    }

    public final void drawScene(Graphics g) {
	/* Assumes loading screen takes the entire view */
	g.setColor(0x000000);
	// The reused buffer is cleared in full each frame.
	g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
	g.setColor(0xFFFF00);
	g.drawString(text, 0, 0, Graphics.LEFT|Graphics.TOP);
    }
}
