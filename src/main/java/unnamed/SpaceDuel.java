/*
 * MIDlet entry point: the constructor loads the resources bundle through MIDletFrame, and startApp
 * builds a DuelCanvas and shows its canvas.
 */
package unnamed;

import rallatec.MIDletFrame;

public class SpaceDuel extends MIDletFrame {

    private DuelCanvas arena;

    public SpaceDuel() {
        super("resources");
    }

    public void startApp() {
        arena = new DuelCanvas(50, MIDletFrame.display, 2, this);
        MIDletFrame.display.setCurrent(arena.canvas);
    }

    public void pauseApp() {}

    public void destroyApp(boolean unconditional) {}
}
