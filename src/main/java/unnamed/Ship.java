package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * derived SpaceObject class - with the ability to fire missiles, extra drawing
 * and 'intelligent' navigation code
 *
 * Navigation code is based on filtering position space into 30-degree sectors,
 * removing occupied ones (plus two around each), and then finding a 'safe'
 * course.
 *
 **/

public final class Ship extends SpaceObject {

    /**
     * dirY is the negated sine because screen y grows downward.
     */
    public int heading, dirX, dirY;
    public int fireCooldown = 0;
    public int missilesInFlight;

    // number of frames between position predictions when scanning
    public final int scanStep;

    // AI definition
    public final int maxMissiles;
    public final int thrust;
    public final int turnRate;
    public final int maxSpeed;
    public final int aiLevel;

    // scores of the twelve 30-degree sectors
    public final int[] sectorScores = new int[12];

    // a widest viable course
    public int clearRun;
    // heading to turn towards, and navigation phase
    public int targetHeading = 0;
    public int steerState = -1; // -1 not evading, 0 turning to evade, >0 evading
    // frame no. (sectors are evaluated only every other frame)
    public int frameCount = 0;

    // aiLevel 0: no AI at all, human player
    // aiLevel above 0: computer controlled
    public Ship(int x_, int y_, int vx_, int vy_, int heading_, int maxLoad, int aiLevel_, DuelCanvas a) throws Exception {
        super(x_, y_, vx_, vy_, 8, true, true, a);
        aiLevel = aiLevel_;
        maxMissiles = maxLoad;
        thrust = a.fromPercent(3840);
        scanStep = a.toPercent(100);
        maxSpeed = a.fromPercent(2621440);
        turnRate = a.fromPercent(900);
        missilesInFlight = 0;

        setHeading(heading_);
    }

    private void setHeading(int a) {
        heading = TrigTable.normalize(a);
        dirX = TrigTable.cos(a);
        dirY = -TrigTable.sin(a);
    }

    public final void turn(int da) {
        setHeading(heading + da);
    }

    // marks sectors where 'obj' comes near (score 0) or very close (score -1)
    // returns whether 'obj' comes very close
    private boolean markSectors(SpaceObject obj) {
        boolean finePass = false;
        int[] thisPos = new int[2];
        int[] objPos = new int[2];

        // Eight samples, at 0, scanStep, up to 7*scanStep frames ahead.
        for (int t = 0; t < 8 * scanStep; t += scanStep) {
            predictPosition(t, thisPos);
            obj.predictPosition(t, objPos);
            // Go to relative coordinates
            int relx = objPos[0] - thisPos[0];
            // Offsets are folded across the wrapping edges, so an object just over a border still
            // counts as near.
            int rely = objPos[1] - thisPos[1];
            // if further than half the world measurement, get 'across'
            if (relx > worldWidth / 2)
                relx -= worldWidth;
            else if (relx < -worldWidth / 2)
                relx += worldWidth;
            if (rely > worldHeight / 2)
                rely -= worldHeight;
            else if (rely < -worldHeight / 2)
                rely += worldHeight;
            // drop the 16-bit fraction
            relx = relx >> 16;
            rely = rely >> 16;
            int sqdist = relx * relx + rely * rely;
                        
            // Distances are in whole pixels: 1225 is 35 squared and 400 is 20 squared.
            if (sqdist < 1225) {
                try {
                    if (sqdist < 400) {
                        finePass = true;
                        // The sector index is the angle divided by 30. The scan stops at the first
                        // very close sample.
                        sectorScores[TrigTable.atan2(relx, rely) / 30] = -1;
                        break;
                    }
                    sectorScores[TrigTable.atan2(relx, rely) / 30] = 0;
                }
                catch (NumberFormatException e) { }
            }
        }
        return finePass;
    }
    
    private boolean evaluateSectors() {
        for (int i = 0; i < 12; i++) sectorScores[i] = 1;

        boolean anyFinePass = false;
        // object 0 is assumed to be the player; include where its shot would go
        Ship player = (Ship) SpaceObject.objects[0];
        // The player's would-be shot is treated as an obstacle, so the AI avoids its path.
        Missile probe = player.createProbe();
        if (probe != null)
            anyFinePass |= markSectors(probe);

        // mark all other objects
        for (int i = 0; i < SpaceObject.count(); i++) {
            SpaceObject obj = SpaceObject.objects[i];
            // Skips itself; its own missiles are still marked.
            if (obj != this)
                anyFinePass |= markSectors(obj);
        }

        // Three copies of the 12 sectors let i plus or minus acc wrap without modulo.
        boolean[] freeSectors = new boolean[36];
        for (int i = 0; i < 12; i++) {
            freeSectors[i] = sectorScores[i] == 1;
            freeSectors[i + 12] = freeSectors[i];
            freeSectors[i + 24] = freeSectors[i];
        }
        for (int i = 0; i < 12; i++)
            if (sectorScores[i] == -1) {
                // Sectors next to a very close one are blocked too, in every copy.
                for (int c = 0; c < 36; c += 12) {
                    freeSectors[c + (i + 11) % 12] = false;
                    freeSectors[c + (i + 1) % 12] = false;
                }
            }
        clearRun = 0;
        for (int i = 0; i < 12; i++)
            if (freeSectors[i + 12]) {
                if (clearRun == 0) clearRun = 1;
                // The score grows by one for each ring of free neighbours on both sides, up to 5.
                // Two free sectors on each side give a score of 3. clearRun ends as the highest
                // score.
                for (int acc = 1; acc < 5 && freeSectors[12 + i - acc] && freeSectors[12 + i + acc]; acc++) {
                    sectorScores[i] = acc + 1;
                    if (acc + 1 > clearRun)
                        clearRun = acc + 1;
                }
            }
            else if (sectorScores[i] != -1)
                sectorScores[i] = 0;

        return anyFinePass;
    }
    
    private int pickHeading() {
        int course = heading;
        // Above top speed the ship aims against its velocity to brake; above half speed it aims at
        // right angles to it.
        if (Math.abs(vx) > maxSpeed || Math.abs(vy) > maxSpeed)
            course = TrigTable.atan2(- vx, - vy);
        else if (Math.abs(vx) > maxSpeed / 2 || Math.abs(vy) > maxSpeed / 2)
            course = TrigTable.normalize(90 + TrigTable.atan2(vx, vy));
        // When the best run is above 2, sectors one below it are accepted: a clearRun of 4 accepts
        // scores of 3 and up.
        int realClearRun = clearRun > 2 ? clearRun - 1 : clearRun;
        int bestCourse = course;
        // Only sectors closer than 180 degrees to the course replace it.
        int bestCourseDiff = 180;
        for (int i = 0; i < 12; i++)
            if (sectorScores[i] >= realClearRun) {
                // Centre of sector i: sector 2 gives 5*30/2 = 75 degrees.
                int courseTest = (2 * i + 1) * 30 / 2;
                int courseTestDiff = Math.abs(TrigTable.angleDiff(course, courseTest));
                if (courseTestDiff < bestCourseDiff) {
                    bestCourse = courseTest;
                    bestCourseDiff = courseTestDiff;
                }
            }
        return bestCourse;
    }
    
    private boolean steerToward(int targetHeading) {
        int diff = TrigTable.angleDiff(heading, targetHeading);
        // Snaps exactly onto the target when within one turn step, and returns true only then.
        if (Math.abs(diff) < turnRate) {
            turn(diff);
            return true;
        }
        else {
            turn(diff > 0 ? turnRate : -turnRate);
            return false;
        }
    }

    private void think() {
        boolean finePass = false;
        // Sectors are evaluated every other frame, with parity from aiLevel. On the other frames
        // finePass stays false, which ends an evasion below.
        if (frameCount % 2 == aiLevel % 2) {
            finePass = evaluateSectors();
        }

        // Create a feasible target vector
        if (steerState == -1 && finePass) {
            steerState = 0;
            targetHeading = pickHeading();
        }

        // While turning, thrust only if the sector under the current heading has a clear run above
        // 1.
        if (steerState == 0) {
            if (steerToward(targetHeading))
                steerState++;
            else
                if (sectorScores[heading / 30] > 1)
                    thrustForward();
        }

        if (steerState > 0) {
            if (sectorScores[heading / 30] <= 0)
                steerState = -1;
            else {
                thrustForward();
                if (!finePass || Math.abs(vx) > maxSpeed ||
                    Math.abs(vy) > maxSpeed)
                        steerState = -1;
            }
        }
        else if (steerState == -1) {
            // Attacks only when not evading and a missile is available.
            if (missilesInFlight < maxMissiles) {
                SpaceObject player = SpaceObject.objects[0];
                // Object 0 is taken to be the player, as in evaluateSectors.
                int courseToPlayer = TrigTable.atan2(player.x - x, player.y - y);
                // turn toward the player and fire once aligned
                if (steerToward(courseToPlayer))
                    fire();
            }
        }
    }

    public final void update() {
        // Counters tick before thinking, so fire sees the cooldown already reduced this frame.
        frameCount++;
        if (fireCooldown > 0) fireCooldown--;
        if (aiLevel > 0)
            think();
        super.update();
    }

    public final void draw(Graphics g) {
        int drawx = x >> 16;
        int drawy = y >> 16;
        // The nose point, one radius along the heading.
        int laserx = drawx + (radius * dirX >> 16);
        int lasery = drawy + (radius * dirY >> 16);

        if (aiLevel == 0) {
            g.setColor(255,255,128);
            // A 36-degree wedge of radius 2*radius, centred on the nose and pointing back along
            // the heading. Player is yellow, AI green.
            g.fillArc(laserx - 2*radius, lasery - 2*radius, 4*radius, 4*radius, heading + 180 - 18, 36);
        }
        else {
            g.setColor(0, 255, 0);
            g.fillArc(laserx - 2*radius, lasery - 2*radius, 4*radius, 4*radius, heading + 180 - 18, 36);
        }
    }

    public final void thrustForward() {
        // Shifting dirX first keeps the product with thrust within int range.
        vx += (dirX >> 8) * thrust;
        vy += (dirY >> 8) * thrust;
    }

    // catch-all method to notify of when one of our missiles' destruction
    public final void onMissileGone() {
        // Called once per real missile from Missile.markDead.
        missilesInFlight--;
    }

    // creates a probe missile along the current shot path, or null if none can be fired
    private Missile createProbe() {
        Missile probe = null;
        // Same conditions as fire, so the probe is null exactly when fire would do nothing.
        if (missilesInFlight < maxMissiles && fireCooldown == 0) {
            try {
                int shotOffset = radius + 3;
                probe = new Missile(x + shotOffset*dirX, y + shotOffset*dirY,
                                    vx + arena.fromPercent(45 * dirX),
                                    vy + arena.fromPercent(45 * dirY),
                                    null, true, arena);
            } catch (Exception e) { }
        }
        return probe;
    }

    // fires a missile if the limit and cooldown allow it
    public final void fire() {
        if (missilesInFlight < maxMissiles && fireCooldown == 0) {
            try {
                int shotOffset = radius + 3;
                Missile shot = new Missile(x + shotOffset*dirX, y + shotOffset*dirY,
                                           vx + arena.fromPercent(45 * dirX),
                                           vy + arena.fromPercent(45 * dirY),
                                           this, false, arena);
                // The count rises only if the Missile constructor succeeds; a full object list
                // throws first.
                missilesInFlight++;
                // The +1 keeps the cooldown at least one frame even when toPercent gives 0.
                fireCooldown = arena.toPercent(133) + 1; // frames until the next shot
            }
            catch (Exception e) { } // ignored
        }
    }
}
