/*
 * Checks the Settings screen reached through menu row 7. The streaming switch writes the static
 * General.USING_STREAMING_AUDIO, and a later launch reads the saved choice back. The cached-audio
 * label adds up the clip files in the external audio folder, and the clear button deletes them. It
 * also checks that with streaming off the player plays a saved clip from its file path.
 */
package com.ixtebex.dailyenglishconversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.Switch;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Row 7 is the row MenuTest expects to start Settings.
	 */
	private static Activity openSettings() throws Exception {
		ControllerActivity menu = App.launch();
		return App.openMenuRow(menu, 7);
	}

	private static String cacheSize(Activity settings) {
		return App.text(settings.getWindow().getDecorView(), R.id.txtCacheSize);
	}

	@Test
	public void streamingOffSurvivesARestartAndTheAudioFolderIsMeasuredAndCleared() throws Exception {
		// The flag is set true first so the switch opens checked and the click can be seen to turn
		// it off.
		General.USING_STREAMING_AUDIO = true;
		Activity settings = openSettings();
		Switch streaming = settings.findViewById(R.id.swStreaming);
		assertTrue(streaming.isChecked());
		streaming.performClick();
		assertFalse(General.USING_STREAMING_AUDIO);

		// A new start reads the saved choice back.
		General.USING_STREAMING_AUDIO = true;
		// The fresh folder holds no clips yet, so the label reads 0 B.
		assertEquals("Cached audio: 0 B", cacheSize(settings = openSettings()));
		assertFalse(General.USING_STREAMING_AUDIO);
		assertFalse(((Switch) settings.findViewById(R.id.swStreaming)).isChecked());

		File folder = new File(Environment.getExternalStorageDirectory(), General.EXTERNAL_PATH);
		File hello = new File(folder, "hello.mp3");
		try (FileOutputStream out = new FileOutputStream(hello)) {
			// The two files hold 1000 and 2000 bytes, 3000 in all, which the label shows as "3.0
			// kB".
			out.write(new byte[1000]);
		}
		try (FileOutputStream out = new FileOutputStream(new File(folder, "goodbye.mp3"))) {
			out.write(new byte[2000]);
		}
		// The player now takes the saved file rather than streaming its URL.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(hello.getPath()), new MediaInfo(1000, 0));
		// With LoadWords 1 and CatID 0, pressing play takes the first clip, which this data saves
		// as hello.mp3.
		Activity player = App.open(new Intent(settings, WordPlayActivity.class).putExtra("LoadWords", 1).putExtra("CatID", 0));
		player.findViewById(R.id.imgPlay).performClick();
		App.assertPlaying(hello.getPath());

		// Settings is opened again so the label is measured after the files were written.
		settings = openSettings();
		assertEquals("Cached audio: 3.0 kB", cacheSize(settings));
		((Settings) settings).clearCache_click(null);
		assertEquals("Cached audio: 0 B", cacheSize(settings));
		assertFalse(hello.exists());
	}
}
