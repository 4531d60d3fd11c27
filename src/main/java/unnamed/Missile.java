package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 *
 * A missile fired by a ship. Fake (probe) missiles are not registered in
 * the object list and are only used to predict where a shot would go.
 *
 **/

public final class Missile extends SpaceObject {
    
    public int timeToLive;
    public final Ship owner;

    public static final Image shotImage = DuelCanvas.loadImage("/shot.png");

    // fake (probe) missiles are created with a null owner

    public Missile(int x_, int y_, int vx_, int vy_, Ship o, boolean fake, DuelCanvas a) throws Exception {
        // Probe missiles pass isReal false, so they never enter the object list.
        super(x_, y_, vx_, vy_, 3, true, !fake, a);
        owner = o;
        timeToLive = a.toPercent(5000); // lifetime in frames
    }

    public final void draw(Graphics g) {
        if (shotImage == null)
            // fallback when the image could not be loaded
            super.draw(g);
        else {
            int drawx = x >> 16;
            int drawy = y >> 16;
            // Drawn centred on the missile position.
            g.drawImage(shotImage, drawx, drawy, Graphics.VCENTER|Graphics.HCENTER);
        }
    }

    public final void update() {
        super.update();
        // Post-decrement: a value of N gives N+1 updates before the missile dies.
        if (timeToLive-- == 0)
            markDead();
    }

    public final void markDead() {
        // The dead check stops the owner's count from dropping twice if a missile both expires and
        // collides.
        if (!dead) {
            super.markDead();
            // fake missiles are set up with owner == null
            if (owner != null)
                owner.onMissileGone();
        }
    }

}
