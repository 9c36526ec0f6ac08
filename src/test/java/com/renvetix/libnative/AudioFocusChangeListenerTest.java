/*
 * Sets up GarranixActivity and takes the listener from its last audio focus request. The listener
 * must report focus held at first, lost after AUDIOFOCUS_LOSS and held again after
 * AUDIOFOCUS_GAIN.
 */
package com.renvetix.libnative;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import org.garranix.garranix.GarranixActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioFocusChangeListenerTest {
	@Test
	public void emulatorTracksAudioFocus() {
		Robolectric.buildActivity(GarranixActivity.class).setup();
		AudioManager audioManager = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		// The shadow AudioManager keeps the last request, and the cast expects its listener to be
		// an AudioFocusChangeListener.
		AudioFocusChangeListener listener = (AudioFocusChangeListener) shadowOf(audioManager).getLastAudioFocusRequest().listener;
		assertTrue(listener.hasAudioFocus());
		listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		assertFalse(listener.hasAudioFocus());
		listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertTrue(listener.hasAudioFocus());
	}
}
