/*
 * Stand-in for Nokia's UI API, which no registry serves: only what this game calls.
 * A Canvas that takes the whole screen, as Nokia's FullCanvas does on its phones.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
	setFullScreenMode(true);
    }
}
