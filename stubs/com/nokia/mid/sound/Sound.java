/*
 * Stand-in for Nokia's UI API, which no registry serves: only what this game calls.
 * A tone of one frequency and duration. The phone's tone hardware is not rebuilt and nothing is
 * heard: a played tone keeps the playing state for its duration, then stops and tells its
 * listener so.
 */
package com.nokia.mid.sound;

public class Sound {

    private static final int PLAYING = 0;
    private static final int STOPPED = 1;

    private long duration;
    private int state = STOPPED;
    private SoundListener listener;

    public Sound(int freq, long duration) {
	init(freq, duration);
    }

    // with no tone hardware only the duration matters
    public void init(int freq, long duration) {
	this.duration = duration;
    }

    public void setGain(int gain) { }

    public void setSoundListener(SoundListener listener) {
	this.listener = listener;
    }

    public synchronized int getState() {
	return state;
    }

    // plays the tone 'loops' times over, in a thread of its own
    public void play(int loops) {
	final long length = duration * loops;
	final SoundListener told = listener;
	synchronized (this) {
	    state = PLAYING;
	}
	new Thread() {
	    public void run() {
		try {
		    Thread.sleep(length);
		} catch (InterruptedException e) { }
		synchronized (Sound.this) {
		    state = STOPPED;
		}
		if (told != null)
		    told.soundStateChanged(Sound.this, STOPPED);
	    }
	}.start();
    }
}
