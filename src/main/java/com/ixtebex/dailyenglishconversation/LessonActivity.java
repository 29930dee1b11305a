package com.ixtebex.dailyenglishconversation;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Reads one conversation: its text from the asset at FilePath, a favorite toggle kept in the
 * Favorites table, and its audio, streamed or played from the audio folder after it has been
 * downloaded there.
 */
public class LessonActivity extends Activity {
	private int LessonID;
	private String AudioURL;
	private ImageButton imgFavor;
	private ImageButton imgPlay;
	private MediaPlayer player;
	private boolean prepared = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lesson);
		LessonID = getIntent().getExtras().getInt("LessonID");
		AudioURL = getIntent().getExtras().getString("AudioURL");
		((TextView) findViewById(R.id.txtName)).setText(getIntent().getExtras().getString("Title"));
		((TextView) findViewById(R.id.txtContent)).setText(
				General.readContentFile(this, getIntent().getExtras().getString("FilePath")));
		General.createDBHelper(this);
		imgFavor = (ImageButton) findViewById(R.id.imgFavorite);
		showFavorite();
		imgPlay = (ImageButton) findViewById(R.id.imgPlay);
		player = new MediaPlayer();
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				prepared = true;
				start();
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				imgPlay.setImageResource(R.drawable.play);
			}
		});
	}

	private void showFavorite() {
		if (General.dbHelper.getBookmarkStatus(LessonID)) imgFavor.setImageResource(R.drawable.favorite);
		else imgFavor.setImageResource(R.drawable.infavorite);
	}

	public void favorite_click(View v) {
		// The Favorites row is written from this lesson's own fields, so the favorites list can
		// open it again without the catalog.
		General.dbHelper.bookmark(LessonID, getIntent().getExtras().getString("Title"),
				getIntent().getExtras().getString("Topic"), AudioURL,
				getIntent().getExtras().getString("FilePath"), getIntent().getExtras().getInt("Level"),
				!General.dbHelper.getBookmarkStatus(LessonID));
		showFavorite();
	}

	// The downloaded copy keeps the file name of its URL, as in WordPlayActivity.
	private File audioFile() {
		return new File(Environment.getExternalStorageDirectory().toString() + "/"
				+ General.EXTERNAL_PATH + "/" + General.getFileName(AudioURL));
	}

	public void playClick(View v) {
		if (player.isPlaying()) {
			player.pause();
			imgPlay.setImageResource(R.drawable.play);
		} else if (prepared) {
			start();
		} else if (General.USING_STREAMING_AUDIO) {
			loadAudio(AudioURL);
		} else if (audioFile().exists()) {
			loadAudio(audioFile().getPath());
		} else {
			new DownloadAudio().execute(AudioURL);
		}
	}

	// Preparing runs off the main thread; onPrepared starts the audio.
	private void loadAudio(String pSource) {
		try {
			player.reset();
			player.setDataSource(pSource);
			player.prepareAsync();
		} catch (IOException e) {
			Toast.makeText(getApplicationContext(), "Audio Error! Please try again.", Toast.LENGTH_LONG).show();
		}
	}

	private void start() {
		player.start();
		imgPlay.setImageResource(R.drawable.pause);
	}

	@Override
	protected void onDestroy() {
		player.release();
		super.onDestroy();
	}

	/**
	 * Saves the lesson's audio into the audio folder, then plays it. A failed download leaves no
	 * partial file behind.
	 */
	class DownloadAudio extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			imgPlay.setEnabled(false);
			Toast.makeText(getApplicationContext(), "Please wait for downloading audio file...", Toast.LENGTH_LONG).show();
		}

		@Override
		protected String doInBackground(String... f_url) {
			try {
				InputStream input = new URL(f_url[0]).openStream();
				OutputStream output = new FileOutputStream(audioFile());
				byte data[] = new byte[8192];
				int count;
				while ((count = input.read(data)) != -1) {
					output.write(data, 0, count);
				}
				output.close();
				input.close();
			} catch (Exception e) {
				audioFile().delete();
				cancel(false);
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			imgPlay.setEnabled(true);
			Toast.makeText(getApplicationContext(), "Audio Download Error! Please try again.", Toast.LENGTH_LONG).show();
		}

		@Override
		protected void onPostExecute(String result) {
			imgPlay.setEnabled(true);
			loadAudio(audioFile().getPath());
		}
	}
}
