/*
 * Picks the platform layer at startup: create parses the MIDP profile version and platform name,
 * loads a matching subclass by name for MIDP 2.0 or Nokia devices, and falls back to this base
 * class before calling initialize.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * PlatformCompat - a base class for different MIDP+ implementations
 *
 **/
public class PlatformCompat {

    public static boolean isMidp20 = false;

    // returns the compatibility class for specific MIDP subsystem
    public static PlatformCompat create() {
	// probe MIDP version and platform
	boolean isNokiaOld = false;
	try {
	    String midpProp = System.getProperty("microedition.profiles");
	    // For a profile of MIDP-2.0, the text after the dash is 2.0, and cutting it at the dot
	    // leaves 2, so isMidp20 becomes true.
	    String midpVersion = midpProp.substring(midpProp.indexOf('-') + 1);
	    midpVersion = midpVersion.substring(0, midpVersion.indexOf('.'));
	    isMidp20 = Integer.valueOf(midpVersion).intValue() >= 2;

	    String platform = System.getProperty("microedition.platform");
	    isNokiaOld = platform.startsWith("Nokia");

	} catch (Exception e) { }
	PlatformCompat instance = new PlatformCompat();
	if (isMidp20) {
	    // If the class fails to load or cast, the base instance stays in use.
	    try {
		instance = (PlatformCompat)Class.forName("melsalin.Compatibility").newInstance();
	    } catch (Exception e) { }
	}
	else if (isNokiaOld) {
	    try {
		instance = (PlatformCompat)Class.forName("zalvavia.Compatibility").newInstance();
	    } catch (Exception e) { }
	}
	System.out.println("Using compatibility class " + instance.toString());
	instance.initialize();
	return instance;
    }

    public void initialize() {}

    public Canvas createCanvas(GameView main, boolean mode_full) {
	return new GameCanvas(main);
    }
}
