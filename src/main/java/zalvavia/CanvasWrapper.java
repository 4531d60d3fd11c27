/*
 * Nokia FullCanvas that hands painting to GameView.render and key events to the view; the Nokia
 * layer returns it for full-screen views.
 */
package zalvavia;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

import unnamed.GameView;

public class CanvasWrapper extends FullCanvas {
    
    public GameView view = null;

    public CanvasWrapper(GameView v) {
	view = v;
    }

    public void paint(Graphics g) {
	view.render(g);
    }

    public void keyPressed(int keyCode) {
	view.keyPressed(keyCode);
    }

    public void keyReleased(int keyCode) {
	view.keyReleased(keyCode);
    }
}
