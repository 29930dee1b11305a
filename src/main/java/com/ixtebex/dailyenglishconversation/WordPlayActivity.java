/*
 * Shows a searchable list of words or phrases for one category, and plays each entry's normal or
 * slow audio clip with a shared play/pause button and seek bar. Clips are either played from files
 * kept under the external storage folder (downloaded on first use by DownloadFileFromURL) or, when
 * General.USING_STREAMING_AUDIO is set, prepared straight from the URL by PreparingAudio. Row
 * buttons store their clip URL as a tag; a click copies it into file_url, sets playingNormal and
 * calls loadAudio, which swaps in a fresh MediaPlayer before any new source is set. The fields
 * player, file_url, audioFileName, playingNormal, paused and prepared are shared by the click
 * handlers, the two tasks and the periodic seek bar update.
 */
package com.ixtebex.dailyenglishconversation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class WordPlayActivity extends Activity {

	/**
	 * Full list for the category loaded in onCreate; filterData reads it and never changes it.
	 */
	private ArrayList<Word> data;
	private EditText txtSearch;
	private ListView lstList;

	private String audioFileName;
	private SeekBar seekBar;
	private MediaPlayer player;

	/**
	 * Playback positions in milliseconds as given by MediaPlayer, kept as doubles and cast to int
	 * for the seek bar.
	 */
	private double startTime = 0;
	private double finalTime = 0;

	private Handler myHandler = new Handler();
	/**
	 * 0 means the next play() must set the seek bar maximum and listener for the new clip; each
	 * listen click resets it to 0.
	 */
	private int oneTimeOnly = 0;

	/**
	 * Side length in pixels of the normal listen button when it is pinned alone, computed from 34
	 * dp in onCreate.
	 */
	private int pixels;

	/**
	 * URL of the clip the play and download buttons act on; starts as the first entry with normal
	 * audio and is replaced by each listen click.
	 */
	private String file_url = "";
	private TextProgressBar progressBar;

	private ImageButton imgPlay;

	public static final int progress_bar_type = 0;

	/**
	 * True when the current clip is the normal one, false for the slow one; it picks both the
	 * storage folder and the download target.
	 */
	private boolean playingNormal;
	/**
	 * Mirrors the play button: true shows the play icon, false means audio is meant to be running.
	 */
	private boolean paused = true;

	/**
	 * Only used for streaming: true once PreparingAudio has prepared the current URL, so
	 * playStreaming can start at once.
	 */
	private boolean prepared = false;

	// Streaming Audio
	private AsyncTask<String, String, String> streamingTask;
	/**
	 * Shown while a streamed clip prepares; cancelling it cancels streamingTask, which ends in
	 * PreparingAudio.onCancelled.
	 */
	private ProgressDialog mediaPlayerLoadingBar;
	// Streaming Audio

	private boolean isFirstTime = true;

	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wordplay);

		try {
			// Loads and initializes the AsyncTask class on the UI thread before any task is
			// created; any failure is ignored.
			Class.forName("android.os.AsyncTask");
		} catch (Throwable ignore) {
		}

		float scale = getResources().getDisplayMetrics().density;
		// Rounds 34 dp to pixels, e.g. density 2.0 gives 34 * 2 + 0.5 = 68.5, cast to 68; density
		// 1.5 gives 51.5, cast to 51.
		pixels = (int) (34 * scale + 0.5f);

		isFirstTime = true;
		txtSearch = (EditText) findViewById(R.id.txtSearch);
		txtSearch.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				// Every edit rebuilds the adapter from a fresh filter of the full list.
				loadData(true);
			}
		});

		lstList = (ListView) findViewById(R.id.lstList);

		progressBar = (TextProgressBar) findViewById(R.id.progressBar1);
		seekBar = (SeekBar) findViewById(R.id.seekBar1);
		imgPlay = (ImageButton) findViewById(R.id.imgPlay);

		progressBar.setVisibility(View.GONE);
		prepared = false;
		// set progressBar values
		progressBar.setMax(100);
		progressBar.setIndeterminate(false);

		player = new MediaPlayer();
		player.setLooping(false);

		if (General.USING_STREAMING_AUDIO) {
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		}

		General.createDBHelper(this);

		playingNormal = true;
		// Requires extras with "LoadWords" and "CatID"; a LoadWords value of 1 loads words, any
		// other value loads phrases.
		if (getIntent().getExtras().getInt("LoadWords") == 1) {
			data = General.dbHelper.getWords(getIntent().getExtras().getInt(
					"CatID"));
		} else {
			data = General.dbHelper.getPhrases(getIntent().getExtras().getInt(
					"CatID"));
		}

		loadData(false);

		if (data.size() > 0) {
			// The string "_" marks an entry with no clip, so the default file_url is the first
			// entry that has normal audio; with none it stays empty.
			for (Word word : data) {
				if (!word.AudioURLNormal.equalsIgnoreCase("_")) {
					file_url = word.AudioURLNormal;
					break;
				}
			}
		}
		loadAd();
		mediaPlayerLoadingBar = new ProgressDialog(this);
		mediaPlayerLoadingBar.setCancelable(true);
		mediaPlayerLoadingBar.setMessage("Loading Audio. Please wait...");
		mediaPlayerLoadingBar
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (streamingTask != null) {
							streamingTask.cancel(true);
						}
					}
				});
	}

	/**
	 * Either path builds a new adapter, so list rows are rebound from the chosen list each time.
	 */
	private void loadData(boolean pFilterRequire) {
		if (pFilterRequire == true) {
			ArrayList<Word> tmp = filterData(txtSearch.getText().toString());
			ContentAdapter adapter = new ContentAdapter(this,
					R.layout.row_sentence, tmp);
			lstList.setAdapter(adapter);
		} else {
			ContentAdapter adapter = new ContentAdapter(this,
					R.layout.row_sentence, data);
			lstList.setAdapter(adapter);
		}
	}

	private ArrayList<Word> filterData(String pCondition) {
		ArrayList<Word> tmp = null;
		// A blank or whitespace-only condition returns the full list itself, not a copy.
		if (pCondition.trim().equals("")) {
			tmp = data;
		} else {
			tmp = new ArrayList<Word>();
			for (Word i : data) {
				// Case-insensitive substring match on WordStr, e.g. "Ap" keeps "apple" and "grape"
				// but not "pear".
				if (i.WordStr.toLowerCase().contains(pCondition.toLowerCase())) {
					tmp.add(i);
				}
			}
		}
		return tmp;
	}

	private void loadAd() {
		LinearLayout adViewContainer = (LinearLayout) findViewById(R.id.adViewContainer);
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// The banner stays visible only while loaded; a failed load removes it from the layout.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				adView.setVisibility(View.GONE);
			}
		});

		adView.setVisibility(View.VISIBLE);
		adViewContainer.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		// Restarts the seek bar updates stopped in onStop, but only if audio kept playing
		// meanwhile.
		if (player != null) {
			if (player.isPlaying()) {
				seekBar.setProgress((int) startTime);
				myHandler.postDelayed(UpdateAudioTime, 100);
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
		// After the player is nulled below, UpdateAudioTime sees null and stops reposting itself.
		seekBar = null;
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			player = null;
		}
	}

	private void stopPlaying() {
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			// A fresh MediaPlayer is needed because setDataSource is only accepted in the Idle
			// state, and every caller sets a new source right after this. The old one is released.
			player.release();
			player = new MediaPlayer();
			player.setLooping(false);
			if (General.USING_STREAMING_AUDIO) {
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			}

			player.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Ending a clip returns the button to its play state so the next tap starts
					// again.
					paused = true;
					imgPlay.setImageResource(R.drawable.play);
					imgPlay.setEnabled(true);
				}
			});
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		myHandler.removeCallbacks(UpdateAudioTime);
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	/**
	 * Rows show the entry text, a downloaded mark, and normal and slow listen buttons whose tags
	 * carry the URLs read by the click listeners.
	 */
	private class ContentAdapter extends ArrayAdapter<Word> {
		private ArrayList<Word> items;

		public ContentAdapter(Context context, int textViewResourceId,
				ArrayList<Word> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ContentViewHolder holder;
			// Inflates and wires both buttons only for new rows; recycled rows reuse the holder
			// from the view tag.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.row_sentence, null);

				holder = new ContentViewHolder();
				holder.cmdListen = (ImageButton) v.findViewById(R.id.cmdListen);
				holder.cmdListen.setOnClickListener(cmdListenOnClick);
				holder.cmdListen1 = (ImageButton) v
						.findViewById(R.id.cmdListen1);
				holder.cmdListen1.setOnClickListener(cmdListen1OnClick);

				v.setTag(holder);
			} else {
				holder = (ContentViewHolder) v.getTag();
			}

			Word word = items.get(position);
			if (word != null) {
				holder.cmdListen.setTag(word.AudioURLNormal);
				holder.cmdListen1.setTag(word.AudioURLSlow);

				TextView bt = (TextView) v.findViewById(R.id.bottomtext);
				bt.setText(word.WordStr);
				
				ImageView imgDownloaded=(ImageView)v.findViewById(R.id.imgDownloaded);
				// The downloaded mark checks only the normal clip in the main folder, not the
				// slow100 copy.
				String audioFileName = General.getFileName(word.AudioURLNormal);
				File audioFile = new File(Environment
						.getExternalStorageDirectory().toString()
						+ "/"
						+ General.EXTERNAL_PATH + "/" + audioFileName);
				if (audioFile.exists()) {
					imgDownloaded.setVisibility(View.VISIBLE);
				}
				else{
					imgDownloaded.setVisibility(View.GONE);
				}

				// Visibility is set both ways because recycled rows may carry the state of another
				// entry.
				if (word.AudioURLNormal.equalsIgnoreCase("_")) {
					ImageButton imgHidden = (ImageButton) v
							.findViewById(R.id.cmdListen);
					imgHidden.setVisibility(View.GONE);
				} else {
					ImageButton imgVisible = (ImageButton) v
							.findViewById(R.id.cmdListen);
					imgVisible.setVisibility(View.VISIBLE);
				}
				// A row with no slow audio hides the slow button and pins the normal button to the
				// right edge as a pixels-by-pixels square; otherwise it sits left of the slow button.
				if (word.AudioURLSlow.equalsIgnoreCase("_")) {
					ImageButton imgHidden = (ImageButton) v
							.findViewById(R.id.cmdListen1);
					imgHidden.setVisibility(View.GONE);
					ImageButton cmdListen = (ImageButton) v
							.findViewById(R.id.cmdListen);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pixels, pixels);
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					cmdListen.setLayoutParams(params);
				} else {
					ImageButton imgVisible = (ImageButton) v
							.findViewById(R.id.cmdListen1);
					imgVisible.setVisibility(View.VISIBLE);
					// A recycled row may still hold the pinned params, so the normal button goes back
					// beside the slow one.
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pixels, pixels);
					params.addRule(RelativeLayout.LEFT_OF, R.id.cmdListen1);
					v.findViewById(R.id.cmdListen).setLayoutParams(params);
				}

			}
			return v;
		}
	}

	private static class ContentViewHolder {
		public ImageButton cmdListen, cmdListen1;
	}

	/**
	 * Normal clip: the tag set in getView is the entry's normal URL; oneTimeOnly 0 makes play()
	 * refit the seek bar to the new clip.
	 */
	private OnClickListener cmdListenOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			playingNormal = true;
			file_url = v.getTag().toString();
			oneTimeOnly = 0;
			loadAudio();
		}
	};

	/**
	 * Slow clip: same flow as the normal button, but playingNormal false sends loading and
	 * downloading to the slow100 folder.
	 */
	private OnClickListener cmdListen1OnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			playingNormal = false;
			file_url = v.getTag().toString();
			oneTimeOnly = 0;
			loadAudio();
		}
	};

	// download button click event
	public void downloadClick(View v) {
		// Downloads whatever file_url currently holds, to the folder picked by playingNormal.
		progressBar.setVisibility(View.VISIBLE);
		// starting new Async Task
		new DownloadFileFromURL().execute(file_url);

	}

	public void playClick(View v) {
		// The flag flips first, so it records the state the user asked for; the icon and player
		// call follow from it.
		paused = !paused;
		if (General.USING_STREAMING_AUDIO == false) {
			if (paused == false) {
				imgPlay.setImageResource(R.drawable.pause);

				// The first tap has no prepared clip yet, so it loads file_url instead of
				// resuming.
				if (isFirstTime) {
					isFirstTime = !isFirstTime;
					loadFirstAudio();
				} else {
					play();
				}
			} else {
				imgPlay.setImageResource(R.drawable.play);
				pause();
			}
		} else {
			if (paused == false) {
				// Streaming only sets the pause icon through play(), which runs at once if
				// prepared or after PreparingAudio finishes.
				playStreaming();
			} else {
				imgPlay.setImageResource(R.drawable.play);
				pause();
			}
		}
	}

	/**
	 * Loads only from the main folder, as file_url here is the default normal clip; a missing file
	 * starts a download whose onPostExecute plays it.
	 */
	private void loadFirstAudio() {
		audioFileName = General.getFileName(file_url);
		File audio = new File(Environment.getExternalStorageDirectory()
				.toString() + "/" + General.EXTERNAL_PATH + "/" + audioFileName);

		if (General.USING_STREAMING_AUDIO == false) {
			// stopPlaying must run before setDataSource, as the old player may already hold a
			// source.
			if (audio.exists() || audio.isFile()) {
				progressBar.setVisibility(View.GONE);
				// loading player

				try {
					stopPlaying();
					player.setDataSource(Environment
							.getExternalStorageDirectory().toString()
							+ "/"
							+ General.EXTERNAL_PATH + "/" + audioFileName);
					player.prepare();
					play();
				} catch (IOException e) {
				}
			} else {
				progressBar.setVisibility(View.VISIBLE);
				imgPlay.setEnabled(false);
				// starting new Async Task
				new DownloadFileFromURL().execute(file_url);
			}
		}
	}

	/**
	 * Rebuilds any of the player or views that are null, such as after onDestroy cleared them, so
	 * play() can run.
	 */
	private void validatePlayer() {
		if (player == null) {
			player = new MediaPlayer();
			player.setLooping(true);
			if (General.USING_STREAMING_AUDIO) {
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			}
		}
		if (progressBar == null) {
			progressBar = (TextProgressBar) findViewById(R.id.progressBar1);
		}
		if (seekBar == null) {
			seekBar = (SeekBar) findViewById(R.id.seekBar1);
		}
		if (imgPlay == null) {
			imgPlay = (ImageButton) findViewById(R.id.imgPlay);
		}
	}

	/**
	 * Replaces the player first, so a tap on another row stops the current clip before anything
	 * else.
	 */
	private void loadAudio() {
		stopPlaying();
		seekBar.setEnabled(false);
		audioFileName = General.getFileName(file_url);
		File audio = null;
		// Slow clips share the normal clip's file name and differ only by the slow100 subfolder.
		if (playingNormal) {
			audio = new File(Environment.getExternalStorageDirectory()
					.toString() + "/" + General.EXTERNAL_PATH + "/"
					+ audioFileName);
		} else {
			audio = new File(Environment.getExternalStorageDirectory()
					.toString() + "/" + General.EXTERNAL_PATH + "/slow100/"
					+ audioFileName);
		}

		if (General.USING_STREAMING_AUDIO == false) {
			// A local file plays at once; otherwise the download task disables the play button
			// until it finishes and then plays the file.
			if (audio.exists() || audio.isFile()) {
				progressBar.setVisibility(View.GONE);
				// loading player
				try {
					try {
						if (playingNormal) {
							player.setDataSource(Environment
									.getExternalStorageDirectory().toString()
									+ "/"
									+ General.EXTERNAL_PATH
									+ "/"
									+ audioFileName);
						} else {
							player.setDataSource(Environment
									.getExternalStorageDirectory().toString()
									+ "/"
									+ General.EXTERNAL_PATH
									+ "/slow100/" + audioFileName);
						}
						player.prepare();
						// Setting paused false keeps the flag in step with the pause icon that
						// play() shows.
						paused = false;
						play();
					} catch (IOException e) {
					}
				} catch (IllegalStateException e) {
				}
			} else {
				progressBar.setVisibility(View.VISIBLE);
				imgPlay.setEnabled(false);
				// starting new Async Task
				new DownloadFileFromURL().execute(file_url);
			}
		} else {
			progressBar.setVisibility(View.GONE);
			try {
				// Clearing prepared forces PreparingAudio to load the new URL rather than
				// replaying the old one.
				prepared = false;
				playStreaming();
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Swaps in a new idle player so a failed or cancelled prepare leaves nothing half-loaded.
	 */
	private void resetPlayer() {
		if (this.player != null) {
			this.player.release();
		}
		this.player = new MediaPlayer();
		this.player.setLooping(false);
		if (General.USING_STREAMING_AUDIO) {
			this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		}
	}

	private void playStreaming() {
		// An unprepared clip is handed to a background task with the loading dialog; a prepared
		// one just resumes.
		if (prepared == false) {
			streamingTask = new PreparingAudio();
			streamingTask.execute(file_url);
		} else {
			play();
		}
	}

	/**
	 * Expects a prepared player; starts it, reads its duration and position, and begins the 100 ms
	 * seek bar updates.
	 */
	private void play() {
		imgPlay.setImageResource(R.drawable.pause);

		validatePlayer();
		// play media player
		player.start();
		// get final time and time current position of player
		finalTime = player.getDuration();
		startTime = player.getCurrentPosition();
		// Seek bar maximum becomes the clip length, e.g. a 3500 ms clip gives a 0 to 3500 range,
		// so positions map one to one.
		if (oneTimeOnly == 0) {
			// set the max value for seekBar
			seekBar.setMax((int) finalTime);
			seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					if (player != null) {
						// Only drags by the user seek the player; progress set by UpdateAudioTime
						// does not.
						if (fromUser) {
							player.seekTo(progress);
						}
					}
				}
			});
			oneTimeOnly = 1;
		}
		seekBar.setEnabled(true);
		seekBar.setProgress((int) startTime);
		myHandler.postDelayed(UpdateAudioTime, 100);
	}

	private void pause() {
		// pause media player
		player.pause();
	}

	public void goMainClick(View v) {
		Intent i = new Intent(this, ControllerActivity.class);
		startActivity(i);
		finish();
	}

	/**
	 * Copies the player position to the seek bar every 100 ms and reposts itself until the player
	 * is null; onStop removes it.
	 */
	private Runnable UpdateAudioTime = new Runnable() {
		public void run() {
			if (player != null) {
				startTime = player.getCurrentPosition();
				seekBar.setProgress((int) startTime);
				myHandler.postDelayed(this, 100);
			}
		}
	};

	/**
	 * Clearing the text also fires the text watcher; the call below then shows the full list
	 * again.
	 */
	public void clear_click(View v) {
		txtSearch.setText("");
		loadData(false);
	}

	/**
	 * Background Async Task to download file
	 * */
	class DownloadFileFromURL extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			seekBar.setEnabled(false);
			// Returns the player to its idle state and blocks seeking and playing while the file
			// downloads.
			player.reset();
			imgPlay.setEnabled(false);
			Toast.makeText(getApplicationContext(),
					"Please wait for downloading audio file...",
					Toast.LENGTH_LONG).show();
		}

		@Override
		protected String doInBackground(String... f_url) {
			int count;
			InputStream input = null;
			OutputStream output = null;
			try {
				URL url = new URL(f_url[0]);
				URLConnection conection = url.openConnection();
				conection.connect();
				// this will be useful so that you can show a tipical 0-100%
				// progress bar
				int lenghtOfFile = conection.getContentLength();

				// download the file
				input = new BufferedInputStream(url.openStream(),
						8192);

				// Sets the shared file name used later by onPostExecute, so both refer to the same
				// downloaded file.
				audioFileName = General.getFileName(f_url[0]);
				// Output stream
				// The target folder must match the one loadAudio checks: slow clips go under
				// slow100 with the same file name as the normal clip.
				if (playingNormal) {
					output = new FileOutputStream(Environment
							.getExternalStorageDirectory().toString()
							+ "/"
							+ General.EXTERNAL_PATH + "/" + audioFileName);
				} else {
					// Nothing else creates slow100; mkdirs leaves an existing folder as it is.
					new File(Environment.getExternalStorageDirectory() + "/" + General.EXTERNAL_PATH + "/slow100").mkdirs();
					output = new FileOutputStream(Environment
							.getExternalStorageDirectory().toString()
							+ "/"
							+ General.EXTERNAL_PATH + "/slow100/" + audioFileName);
				}

				byte data[] = new byte[1024];

				long total = 0;

				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					// After this onProgressUpdate will be called
					publishProgress("" + (int) ((total * 100) / lenghtOfFile),
							"" + total, "" + lenghtOfFile);
					// writing data to file
					output.write(data, 0, count);
				}

				// flushing output
				output.flush();
				// closing streams
				output.close();
				input.close();
			} catch (Exception e) {
				// Any download or write failure cancels the task, so onCancelled shows the error
				// toast and onPostExecute never tries to play the file. A partly written file is
				// deleted, or later taps would take it for the downloaded clip.
				try {
					if (input != null) {
						input.close();
					}
					if (output != null) {
						output.close();
						new File(Environment.getExternalStorageDirectory() + "/" + General.EXTERNAL_PATH
								+ (playingNormal ? "/" : "/slow100/") + audioFileName).delete();
					}
				} catch (IOException ignore) {
				}
				cancel(false);
			}
			return null;
		}

		/**
		 * Updating progress bar
		 * */
		protected void onProgressUpdate(String... progress) {
			// progress holds the percent, the bytes so far and the total, in the order
			// publishProgress sent them.
			progressBar.setProgress(Integer.parseInt(progress[0]));
			progressBar.setText(progress[1] + " / " + progress[2]);
		}
		
		@Override
		protected void onCancelled()
		{
			// Restores the play button and hides the bar so the user can tap again to retry.
			progressBar.setVisibility(View.GONE);
			imgPlay.setEnabled(true);
			Toast.makeText(getApplicationContext(),
					"Audio Download Error! Please try again.",
					Toast.LENGTH_LONG).show();
		}

		@Override
		protected void onPostExecute(String result) {
			progressBar.setVisibility(View.GONE);
			imgPlay.setEnabled(true);

			Toast.makeText(getApplicationContext(),
					"Audio Downloaded. Now let's get started.",
					Toast.LENGTH_LONG).show();

			// Plays the file just written from the folder playingNormal selects; stopPlaying gives
			// a fresh player able to take a new source.
			try {
				try {
					if (player != null) {
						stopPlaying();
						if (playingNormal) {
							player.setDataSource(Environment
									.getExternalStorageDirectory().toString()
									+ "/"
									+ General.EXTERNAL_PATH
									+ "/"
									+ audioFileName);
						} else {
							player.setDataSource(Environment
									.getExternalStorageDirectory().toString()
									+ "/"
									+ General.EXTERNAL_PATH
									+ "/slow100/"
									+ audioFileName);
						}
						player.prepare();
						paused = false;
						play();
					} else {
						validatePlayer();
						stopPlaying();
						if (playingNormal) {
							player.setDataSource(Environment
									.getExternalStorageDirectory().toString()
									+ "/"
									+ General.EXTERNAL_PATH
									+ "/"
									+ audioFileName);
						} else {
							player.setDataSource(Environment
									.getExternalStorageDirectory().toString()
									+ "/"
									+ General.EXTERNAL_PATH
									+ "/slow100/"
									+ audioFileName);
						}
						player.prepare();
						paused = false;
						play();
					}
				} catch (IllegalArgumentException | SecurityException
						| IllegalStateException e) {
				}
			} catch (IOException e) {
				Toast.makeText(getApplicationContext(),
						"Audio Download Error! Please try again.",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Prepares a streamed clip off the UI thread on the shared player, then starts it on the UI
	 * thread unless cancelled.
	 */
	class PreparingAudio extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mediaPlayerLoadingBar.show();
		}

		@Override
		protected String doInBackground(String... f_url) {
			try {
				// A cancel from the loading dialog before this runs skips the network prepare.
				if (!isCancelled()) {
					player.setDataSource(f_url[0]);
					player.prepare();
				}
			} catch (Exception e) {
				// A failed load ends like a cancel: onCancelled dismisses the loading bar and
				// replaces the player on the main thread, and onPostExecute never starts it.
				cancel(false);
			}
			return null;
		}

		protected void onProgressUpdate(String... progress) {
		}

		@Override
		protected void onCancelled() {
			mediaPlayerLoadingBar.dismiss();
			prepared = false;
			// Nothing plays after a cancel or a failed load, whether playClick or a listen button
			// began it, so the flag says paused.
			paused = true;
			resetPlayer();
		}

		@Override
		protected void onPostExecute(String result) {
			// Marks the clip prepared so later play taps resume it without another download.
			mediaPlayerLoadingBar.dismiss();
			prepared = true;
			paused = false;
			play();
		}
	}
}
