package rallatec;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.LoadingScreen;
import unnamed.PlatformCompat;
import unnamed.Resources;

/**
 * MIDletFrame, storing global references to static objects such as
 * Display, Resources and PlatformCompat, extending MIDlet.
 *
 * Applications can subclass this to ensure that global state is initialized
 * correctly.
 *
 **/

public abstract class MIDletFrame extends MIDlet {

    // provides platform-specific compatibility code
    public static PlatformCompat comp = PlatformCompat.create();

    public static Display display = null;
    public static Resources res = null;

    /**
     * Display and resources are set only once the first frame is constructed. comp already exists
     * at class load, so GameView can use it here.
     */
    public MIDletFrame(String resourceName) {
	// resource bundles
	Hashtable resourceFiles = new Hashtable(10);
	Hashtable resourceBundles = new Hashtable(10);
	
	// load the display reference
	display = Display.getDisplay(this);

	// load locale-specific resources
	res = Resources.loadBundle(resourceName);

	// let's first create a LoadingScreen.
	final LoadingScreen loading = new LoadingScreen("Loading...");
        // The loading screen stays visible until startApp sets another displayable.
        display.setCurrent(loading.canvas);

	// background loading thread, currently empty
	new Thread(new Runnable() {
		public final void run() {
		}
	    } ).start();
	
    }
}
