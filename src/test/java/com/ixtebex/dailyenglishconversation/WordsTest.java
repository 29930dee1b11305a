/*
 * Checks the category lists and the word player. LoadWords 0 lists phrases and 1 lists words, and
 * CatID picks which category's rows the player shows. With streaming off, each listen button
 * downloads its clip into the external audio folder from a local AudioServer. It then plays the
 * clip while showing progress, a downloaded mark and error toasts. With streaming on, the clip
 * plays from its URL and nothing is saved. The tests rewrite clip URLs in General.dbHelper's
 * Phrases table, and they set the static General.USING_STREAMING_AUDIO themselves.
 */
package com.ixtebex.dailyenglishconversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class WordsTest {
	private ControllerActivity menu;

	@Before
	public void start() throws Exception {
		menu = App.launch();
	}

	/**
	 * loadWords 1 shows words and 0 shows phrases, as the first test's "apple" check bears out.
	 */
	private Activity openPlayer(int loadWords, int catID) throws Exception {
		return App.open(new Intent(menu, WordPlayActivity.class).putExtra("LoadWords", loadWords).putExtra("CatID", catID));
	}

	private static void listen(ListView rows, int position, int button) {
		// Clicks a button on a freshly inflated row, then calls App.idle before the caller checks
		// files or players.
		rows.getAdapter().getView(position, null, rows).findViewById(button).performClick();
		App.idle();
	}

	@Test
	public void categoriesOpenThePlayerOnTheirWordsOrPhrases() throws Exception {
		for (int loadWords = 0; loadWords < 2; loadWords++) {
			Activity categories = App.open(new Intent(menu, CategoryListActivity.class).putExtra("LoadWords", loadWords));
			ListView rows = categories.findViewById(R.id.lstList);
			assertEquals(2, rows.getCount());
			// Both lists have two categories; the tap on position 1 must send CatID 2, so CatID is
			// position + 1.
			assertEquals("Food and drink", rows.getItemAtPosition(1));
			App.tap(rows, 1);
			// peek, unlike get, leaves the intent in the queue, and the next lines then open the
			// player from it.
			Intent next = shadowOf(categories).peekNextStartedActivity();
			assertEquals(loadWords, next.getIntExtra("LoadWords", -1));
			assertEquals(2, next.getIntExtra("CatID", 0));
			ListView items = App.follow(categories).findViewById(R.id.lstList);
			assertEquals(loadWords == 1 ? "apple" : "Can I have a glass of water, please?",
					App.text(items.getAdapter().getView(0, null, items), R.id.bottomtext));
		}
	}

	@Test
	public void catIdZeroShowsTheSlideShowRowsAndSearchNarrowsThem() throws Exception {
		Activity player = openPlayer(0, 0);
		ListView rows = player.findViewById(R.id.lstList);
		assertEquals(3, rows.getCount());
		View noSlowClip = rows.getAdapter().getView(1, null, rows);
		assertEquals("Nice to meet you.", App.text(noSlowClip, R.id.bottomtext));
		// Row 1 has no slow clip, so its slow button cmdListen1 is GONE, while row 0 keeps it
		// VISIBLE.
		assertEquals(View.GONE, noSlowClip.findViewById(R.id.cmdListen1).getVisibility());
		assertEquals(View.VISIBLE, rows.getAdapter().getView(0, null, rows).findViewById(R.id.cmdListen1).getVisibility());
		// A row recycled from one without a slow clip puts the normal button back beside the slow one.
		View recycled = rows.getAdapter().getView(0, noSlowClip, rows);
		// getRule(LEFT_OF) returns the anchor id, which must again be cmdListen1 once the slow
		// button is shown.
		assertEquals(R.id.cmdListen1, ((RelativeLayout.LayoutParams) recycled.findViewById(R.id.cmdListen).getLayoutParams()).getRule(RelativeLayout.LEFT_OF));
		EditText search = player.findViewById(R.id.txtSearch);
		// Upper-case "SEE" still matches one row, so the search ignores case.
		search.setText("SEE");
		assertEquals(1, rows.getCount());
		((WordPlayActivity) player).clear_click(null);
		assertEquals(3, rows.getCount());
	}

	@Test
	public void withStreamingOffEachListenButtonDownloadsItsClipThenPlays() throws Exception {
		// Streaming off sends every listen through the download path, and the try block closes the
		// local server at the end.
		General.USING_STREAMING_AUDIO = false;
		try (AudioServer server = new AudioServer()) {
			// Rewrites each normal and slow clip URL so its stored host prefix points at the local
			// AudioServer's base URL.
			General.dbHelper.getWritableDatabase().execSQL("UPDATE Phrases SET NormalAudio = replace(NormalAudio, ?, ?), "
					+ "SlowAudio = replace(SlowAudio, ?, ?)", new Object[] { "http://audio.example", server.url(""), "http://audio.example", server.url("") });
			File folder = new File(Environment.getExternalStorageDirectory(), General.EXTERNAL_PATH);
			File normal = new File(folder, "p1.mp3");
			// Slow clips are saved under slow100/ with the same file name as the normal clip.
			File slow = new File(folder, "slow100/p1.mp3");
			// The shadow player can only prepare paths that are registered: 2000 ms for the normal
			// clip and 3000 ms for the slow one.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(normal.getPath()), new MediaInfo(2000, 0));
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(slow.getPath()), new MediaInfo(3000, 0));

			Activity player = openPlayer(0, 1);
			ListView rows = player.findViewById(R.id.lstList);
			listen(rows, 0, R.id.cmdListen);
			// The saved file must be exactly AudioServer.CLIP bytes, the whole body the server
			// sends.
			assertEquals(AudioServer.CLIP, normal.length());
			assertEquals(100, ((ProgressBar) player.findViewById(R.id.progressBar1)).getProgress());
			App.assertPlaying(normal.getPath());
			// getChildAt reads the rows the list has laid out: row 0 shows its saved mark and row
			// 2, still not downloaded, does not.
			assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.imgDownloaded).getVisibility());
			assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.imgDownloaded).getVisibility());

			listen(rows, 0, R.id.cmdListen1);
			assertEquals(AudioServer.CLIP, slow.length());
			App.assertPlaying(slow.getPath());
			// A listen tap while a clip plays releases its player and leaves the play button to pause the new clip.
			ShadowMediaPlayer replaced = App.lastPlayer();
			listen(rows, 0, R.id.cmdListen);
			// END means the earlier player was released before the new clip started.
			assertEquals(State.END, replaced.getState());
			App.assertPlaying(normal.getPath());
			View play = player.findViewById(R.id.imgPlay);
			play.performClick();
			assertEquals(State.PAUSED, App.lastPlayer().getState());

			// The play button starts the first clip, pauses and resumes it.
			player = openPlayer(0, 1);
			play = player.findViewById(R.id.imgPlay);
			play.performClick();
			App.assertPlaying(normal.getPath());
			play.performClick();
			assertEquals(State.PAUSED, App.lastPlayer().getState());
			play.performClick();
			App.assertPlaying(normal.getPath());
			// The first press that downloads the clip shows it playing, and the next press pauses it.
			normal.delete();
			play = openPlayer(0, 1).findViewById(R.id.imgPlay);
			play.performClick();
			App.idle();
			App.assertPlaying(normal.getPath());
			play.performClick();
			assertEquals(State.PAUSED, App.lastPlayer().getState());

			// Points row 1's normal clip at a server path that fails, as the error toast below
			// shows.
			General.dbHelper.getWritableDatabase().execSQL("UPDATE Phrases SET NormalAudio = ? WHERE Phrase = ?",
					new Object[] { server.url("/missing/p2.mp3"), "I have two brothers." });
			player = openPlayer(0, 1);
			listen(player.findViewById(R.id.lstList), 1, R.id.cmdListen);
			assertEquals("Audio Download Error! Please try again.", ShadowToast.getTextOfLatestToast());
			// The clip is either absent or empty.
			assertFalse(new File(folder, "p2.mp3").length() > 0);
			// After the failure the play button is enabled again and the progress bar is hidden.
			assertTrue(player.findViewById(R.id.imgPlay).isEnabled());
			assertEquals(View.GONE, player.findViewById(R.id.progressBar1).getVisibility());

			// A download cut off part way leaves no clip behind to pass for a downloaded one.
			General.dbHelper.getWritableDatabase().execSQL("UPDATE Phrases SET NormalAudio = ? WHERE Phrase = ?",
					new Object[] { server.url("/cut/p2.mp3"), "I have two brothers." });
			listen(openPlayer(0, 1).findViewById(R.id.lstList), 1, R.id.cmdListen);
			assertEquals("Audio Download Error! Please try again.", ShadowToast.getTextOfLatestToast());
			assertFalse(new File(folder, "p2.mp3").exists());
		}
	}

	@Test
	public void withStreamingOnAClipPlaysFromItsUrl() throws Exception {
		// Streaming on means the player takes the clip's URL directly, so no file is written to
		// the folder.
		General.USING_STREAMING_AUDIO = true;
		String url = "http://audio.example/words/mother.mp3";
		// Registers the URL with a 1000 ms duration so the shadow player can prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new MediaInfo(1000, 0));
		Activity player = openPlayer(1, 1);
		listen(player.findViewById(R.id.lstList), 0, R.id.cmdListen);
		App.assertPlaying(url);
		assertFalse(new File(Environment.getExternalStorageDirectory(), General.EXTERNAL_PATH + "/mother.mp3").exists());
		player.findViewById(R.id.imgPlay).performClick();
		assertEquals(State.PAUSED, App.lastPlayer().getState());

		// A clip that fails to load leaves the player stopped and the play button as it was.
		ShadowMediaPlayer.addException(DataSource.toDataSource("http://audio.example/words/father.mp3"), new IOException());
		player = openPlayer(1, 1);
		listen(player.findViewById(R.id.lstList), 1, R.id.cmdListen);
		// The player stays IDLE after the failed load, and the play button keeps its play
		// drawable.
		assertEquals(State.IDLE, App.lastPlayer().getState());
		assertEquals(R.drawable.play, App.image(player.findViewById(android.R.id.content), R.id.imgPlay));
	}
}
