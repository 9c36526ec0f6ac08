/*
 * Tracks whether audio focus is currently held, flipping a flag from the system's focus-change
 * callbacks for callers to poll.
 */
package com.renvetix.libnative;

import android.media.AudioManager;

public class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
	private boolean hasAudioFocus = false;

	@Override
	public void onAudioFocusChange(int focusChange) {
		// Only full loss and full gain change the flag; transient losses and ducking leave it
		// unchanged.
		switch(focusChange) {
			case AudioManager.AUDIOFOCUS_LOSS:
				hasAudioFocus = false;
				break;
			case AudioManager.AUDIOFOCUS_GAIN:
				hasAudioFocus = true;
				break;
		}
	}

	public boolean hasAudioFocus() {
		return hasAudioFocus;
	}
}
