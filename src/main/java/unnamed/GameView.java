package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import rallatec.MIDletFrame;

/**
 * abstract GameView class - a generic representation of MIDlet's UI source.
 * The view is a rectangular pane which can respond to key presses
 *
 **/
public abstract class GameView {

    public Canvas canvas = null;

    public Image buffer = null;

    public GameView() {
	this(false);
    }

    public GameView(boolean mode) {
	// Depends on MIDletFrame.comp already existing; the canvas type is chosen per platform.
	canvas = MIDletFrame.comp.createCanvas(this, mode);
    }

    public void keyPressed(int keyCode) { }
    public void keyReleased(int keyCode) { }

    // draws the scene into an off-screen buffer sized to the canvas, then copies it
    public final void render(Graphics g) {
	// The buffer is rebuilt only when the canvas size changes, for example after a full-screen
	// switch.
	if (buffer == null || buffer.getWidth() != canvas.getWidth() ||
	    buffer.getHeight() != canvas.getHeight())
	    buffer = Image.createImage(canvas.getWidth(), canvas.getHeight());
	// The scene is drawn off-screen first and copied in one call.
	drawScene(buffer.getGraphics());
	g.drawImage(buffer, 0, 0, Graphics.LEFT|Graphics.TOP);
    }

    public abstract void drawScene(Graphics g);
}
