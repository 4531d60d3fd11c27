package zalvavia;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;

import javax.microedition.lcdui.Canvas;

import unnamed.GameView;
import unnamed.PlatformCompat;

/**
 * This class implements PlatformCompat for Nokia devices
 * which do not identify themselves as MIDP 2.0+ compatible.
 *
 **/

public class Compatibility extends PlatformCompat {

    /**
     * A single Sound object shared by all sound threads and reinitialised for every note.
     */
    public Sound sound = new Sound(440, 100);
    // current note id, or -1 if the sound is not playing
    public volatile int currentNoteId = -1;

    public final void initialize() {
	super.initialize();
	// treat these devices as MIDP 2.0
	PlatformCompat.isMidp20 = true;
    }

    public final Canvas createCanvas(GameView main, boolean mode_full) {
	// Only full-screen mode needs the Nokia FullCanvas; otherwise the shared GameCanvas is used.
	if (mode_full)
	    return new CanvasWrapper(main);
	else
	    return super.createCanvas(main, mode_full);
    }    

    public static class SoundThread
	extends Thread
	implements SoundListener {

	    // groups of four values: note, duration, gain, unused
	    public int[] notes;
	    public int generation;

	    private final Compatibility owner;

	    public SoundThread(Compatibility o, int[] n, int g) {
		owner = o;
		notes = n;
		generation = g;
	    }

	    public void run() {
		// Multiplying by 69433 and shifting 16 raises one semitone: 440 becomes 466. 61858 lowers
		// one: 440 becomes 415.
		int midiNotePs = 69433; // one semitone up, 16.16 fixed point
                int midiNoteM = 61858;  // one semitone down, 16.16 fixed point
                final int midiNote0 = 440; // frequency of note 69
            
		// A trailing group shorter than four values is ignored.
		int cycles = notes.length / 4;
		for (int i = 0; i < cycles; i++) {
		    int n = notes[4 * i];
		    int noteFreq = midiNote0;
		    if (n >= 69) { 
			// Each step rounds down, so error builds up over notes far from 69.
			while (n-- > 69) 
			    noteFreq = (noteFreq * midiNotePs) >> 16;
		    } else { 
			while (n++ < 69) 
			    noteFreq = (noteFreq * midiNoteM) >> 16;
		    }

		    // A note plays only if no newer generation holds the sound. After a stop the id is -1,
		    // so any non-negative generation may play.
		    if (generation > owner.currentNoteId) {
			owner.currentNoteId = generation;
			try {
			    owner.sound.init(noteFreq, notes[4 * i + 1]);
			    owner.sound.setGain(2 * notes[4 * i + 2]);
			    owner.sound.setSoundListener(this);
			    owner.sound.play(1);
			} catch (IllegalArgumentException e) {
			    // a rejected note never plays, so nothing else would free the sound
			    owner.currentNoteId = -1;
			}

			// wait until the note has stopped
			while (owner.currentNoteId == generation) 
			    Thread.yield();
		    }
		}
	    }

	    /**
	     * Resetting to -1 on stop releases the waiting loop in run.
	     */
	    public void soundStateChanged(Sound s, int a) {
		// state 1: sound stopped
		if (s.getState() == 1) 
		    owner.currentNoteId = -1;
	    }
    }
}
