/*
 * Stand-in for Nokia's UI API, which no registry serves: only what this game calls.
 * Told by a Sound when its state changes.
 */
package com.nokia.mid.sound;

public interface SoundListener {

    void soundStateChanged(Sound sound, int event);
}
