package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * GameCanvas, a canvas which forwards drawing and key events to a GameView
 */

public final class GameCanvas extends Canvas {
	
	/**
	 * Used where no platform wrapper applies; drawing and keys all go to the view.
	 */
	public GameView view = null;
	public GameCanvas(GameView v) { view = v; }

	public final void paint(Graphics g) { 
		// Drawing goes through the view's off-screen buffer.
		view.render(g);
	}

	public final void keyPressed(int keyCode) { view.keyPressed(keyCode); }

	public final void keyReleased(int keyCode) { view.keyReleased(keyCode); }
}
