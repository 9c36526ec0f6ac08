/*
 * STAND-IN for the PSP emulator's activity. The real one is a native engine and renderer that is
 * not rebuilt here; this plain activity only shows what it was started with (the game path in the
 * Shortcuts extra and default_path) and requests audio focus for music, as the emulator does.
 */
package org.garranix.garranix;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.TextView;

import com.renvetix.libnative.AudioFocusChangeListener;

public class GarranixActivity extends Activity {
	private final AudioFocusChangeListener mAudioFocusChangeListener = new AudioFocusChangeListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView textView = new TextView(this);
		textView.setText("PSP emulator stand-in\ngame: " + getIntent().getStringExtra("org.garranix.garranix.Shortcuts")
				+ "\ndefault_path: " + getIntent().getStringExtra("default_path"));
		setContentView(textView);
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int result = audioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			mAudioFocusChangeListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		}
	}
}
