package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The generic SpaceObject class
 * SpaceObject performs integration of its position according to velocity and
 * can collide with others (to explode)
 *
 * Name is a bit misleading. These objects can't exist in a "space",
 * per se: they only move on a plane and warp around when passed
 * a boundary.
 *
 **/

public class SpaceObject {

    protected static final int MAX_OBJECTS = 50;
    /**
     * Shared fixed-size registry; entries 0 to objectCount-1 are live, in creation order.
     */
    public static final SpaceObject[] objects = new SpaceObject[MAX_OBJECTS];
    public static int objectCount = 0;

    /**
     * Position and velocity are 16.16 fixed point pixels, hence the >> 16 when drawing.
     */
    public int x, y;
    public int vx, vy;
    public int radius, worldWidth, worldHeight;
    public boolean dead = false;
    public DuelCanvas arena;

    // collision is only checked when both objects are collidable
    public final boolean collidable;

    public SpaceObject(int x_, int y_, int vx_, int vy_,
		       int size, boolean isColl, boolean isReal,
		       DuelCanvas a) throws Exception {
	// only objects with isReal set are added to the object list
	if (isReal) {
	    // Throws before any field is set, so the new object stays unregistered.
	    if (objectCount >= MAX_OBJECTS)
		throw new Exception("Exceeded maximum number of space objects");
	    objects[objectCount++] = this;
	}

	x = x_; y = y_;
	vx = vx_; vy = vy_;
	radius = size;
	collidable = isColl;
	arena = a;
	// The world size is in the same 16.16 units: a 176-pixel canvas gives 11534336.
	worldWidth = a.canvas.getWidth() << 16;
	worldHeight = a.canvas.getHeight() << 16;
    }

    // removes dead objects from list
    public static void purgeDead() {
	int survivors = 0;
	// Compacts survivors to the front in their original order.
	for (int i = 0; i < objectCount; i++) {
	    if (objects[i].dead) {
		objects[i] = null;
	    }
	    else
		objects[survivors++] = objects[i];
	}
	objectCount = survivors;
    }

    // removes all space objects
    public static void clearAll() {
	for (int i = 0; i < MAX_OBJECTS; i++) {
	    objects[i] = null;
	}
	objectCount = 0;
    }

    public static int count() {
        return SpaceObject.objectCount;
    }

    // draw in view
    public void draw(Graphics g) {
	int drawx = x >> 16;
	int drawy = y >> 16;

	g.fillArc(drawx - radius/2, drawy - radius/2, radius, radius, 0, 360);
    }

    // update according to velocity, wrapping around the world
    public void update() {
	// The wrap loops handle steps longer than one world width.
	x+= vx;
	y+= vy;

	while (x < 0) x += worldWidth;
	while (x >= worldWidth) x -= worldWidth;
	while (y < 0) y += worldHeight;
	while (y >= worldHeight) y -= worldHeight;
    }

    // predicts location at future frame
    public final void predictPosition(int delta, int[] pos) {
        // Like update, but leaves the object itself unchanged.
        int nx = x + delta * vx;
        int ny = y + delta * vy;

        while (nx < 0) nx += worldWidth;
        while (nx >= worldWidth) nx -= worldWidth;
        while (ny < 0) ny += worldHeight;
        while (ny >= worldHeight) ny -= worldHeight;
        
        pos[0] = nx;
        pos[1] = ny;
    }

    public final boolean collidesWith(SpaceObject obj) {
	if (!collidable || !obj.collidable)
	    return false;

	// Shifting by 8 keeps the squares small. The sum is compared with (r1+r2) squared shifted by
	// 16: radii 8 and 3 give 121 << 16.
	long xdiff = (x - obj.x) >> 8; // ( *.00390625 )
	long ydiff = (y - obj.y) >> 8;
	boolean coll = xdiff*xdiff + ydiff*ydiff <= (radius+obj.radius)*(radius+obj.radius) << 16;
	// Both objects only get marked dead; they are removed later by purgeDead.
	if (coll) {
	    explode();
	    obj.explode();
	}
	return coll;
    }

    public void markDead() {
	dead = true;
    }

    public final void explode()
    {
    	// Goes through markDead, so Missile's override runs.
    	this.markDead();
    }
}
