/*
 * Drives the conversation screens from a fresh launch: menu rows 0 and 1 open the lesson lists by
 * level, and row 2 opens the favorites list. Each test opens lessons by their title text and then
 * checks the text, icons, shadow player state and toasts. The streaming flag is static, so each
 * audio test sets it first. The download test plants Favorites rows whose audio URLs point at a
 * local AudioServer.
 */
package com.ixtebex.dailyenglishconversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.widget.ListView;

import java.io.File;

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
public class ConversationsTest {
	private ControllerActivity menu;

	@Before
	public void start() throws Exception {
		// A fresh launch also empties App's player list and makes AsyncTasks run inline.
		menu = App.launch();
	}

	private ListView openMenuRow(int position) throws Exception {
		// Returns the list view of the screen that the menu row opened.
		return App.openMenuRow(menu, position).findViewById(R.id.lstList);
	}

	private Activity openLesson(ListView lessons, String title) throws Exception {
		App.tap(lessons, App.row(lessons, R.id.toptext, title));
		// The list's context is the activity holding it, so the lesson is the screen that this
		// activity started last.
		return App.follow((Activity) lessons.getContext());
	}

	@Test
	public void easyAndIntermediateListsShowEveryLesson() throws Exception {
		ListView easy = openMenuRow(0);
		assertEquals(82, easy.getCount());
		assertEquals("At school", App.text(easy.getAdapter().getView(0, null, easy), R.id.toptext));
		assertEquals(R.drawable.infavorite, App.image(easy.getAdapter().getView(0, null, easy), R.id.favorite));
		ListView intermediate = openMenuRow(1);
		assertEquals(67, intermediate.getCount());
		assertEquals("At a Hotel", App.text(intermediate.getAdapter().getView(0, null, intermediate), R.id.toptext));
	}

	@Test
	public void aLessonShowsItsTextAndStreamsItsAudio() throws Exception {
		General.USING_STREAMING_AUDIO = true;
		Activity lesson = openLesson(openMenuRow(0), "Weather");
		assertEquals("Weather", App.text(lesson.getWindow().getDecorView(), R.id.txtName));
		assertTrue(App.text(lesson.getWindow().getDecorView(), R.id.txtContent).contains("\"Weather\""));

		String url = "http://audio.example/myconversations/abc2015/a3.mp3";
		// Registers the URL with the shadow player as a 5000 ms clip with no preparation delay, so
		// prepareAsync can complete.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new MediaInfo(5000, 0));
		lesson.findViewById(R.id.imgPlay).performClick();
		// Idling lets the asynchronous prepare finish, and onPrepared then starts playback.
		App.idle();
		App.assertPlaying(url);
		assertEquals(R.drawable.pause, App.image(lesson.getWindow().getDecorView(), R.id.imgPlay));
		// A second tap while playing pauses the player instead of preparing it again.
		lesson.findViewById(R.id.imgPlay).performClick();
		assertEquals(State.PAUSED, App.lastPlayer().getState());
		assertEquals(R.drawable.play, App.image(lesson.getWindow().getDecorView(), R.id.imgPlay));
	}

	@Test
	public void withStreamingOffTheAudioIsDownloadedOnceThenPlayed() throws Exception {
		General.USING_STREAMING_AUDIO = false;
		try (AudioServer server = new AudioServer()) {
			// Favorites rows carry their own audio URL, so these lessons fetch from this machine.
			General.dbHelper.bookmark(28, "Weather", "all", server.url("/abc2015/a3.mp3"), "easy/ab/a3.txt", 1, true);
			// The missing path makes the server answer 404, so this lesson's download fails.
			General.dbHelper.bookmark(2, "At school", "all", server.url("/missing/e2.mp3"), "easy/all/e2.txt", 1, true);
			File audio = new File(Environment.getExternalStorageDirectory(), General.EXTERNAL_PATH + "/a3.mp3");
			// Registers the path that the downloaded copy will have, which is the audio folder
			// plus the URL's last segment, a3.mp3.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new MediaInfo(5000, 0));

			Activity failed = openLesson(openMenuRow(2), "At school");
			failed.findViewById(R.id.imgPlay).performClick();
			App.idle();
			assertEquals("Audio Download Error! Please try again.", ShadowToast.getTextOfLatestToast());
			// A failed download must leave no e2.mp3 behind, or a later tap would find the file
			// and play it.
			assertFalse(new File(audio.getParent(), "e2.mp3").exists());

			Activity lesson = openLesson(openMenuRow(2), "Weather");
			lesson.findViewById(R.id.imgPlay).performClick();
			App.idle();
			// The saved file holds exactly the CLIP bytes the server sent.
			assertEquals(AudioServer.CLIP, audio.length());
			App.assertPlaying(audio.getPath());

			Activity again = openLesson(openMenuRow(2), "Weather");
			again.findViewById(R.id.imgPlay).performClick();
			App.idle();
			App.assertPlaying(audio.getPath());
			// The server sees two requests: the failed one and the first Weather download. The
			// second Weather lesson plays the saved file without fetching it again.
			assertEquals(2, server.paths.size());
		}
	}

	@Test
	public void favoritesListExactlyTheBookmarkedLessons() throws Exception {
		for (String title : new String[] { "Weather", "A new dress" }) {
			Activity lesson = openLesson(openMenuRow(0), title);
			lesson.findViewById(R.id.imgFavorite).performClick();
			assertEquals(R.drawable.favorite, App.image(lesson.getWindow().getDecorView(), R.id.imgFavorite));
		}
		ListView favorites = openMenuRow(2);
		// Exactly the two lessons bookmarked above are listed.
		assertEquals(2, favorites.getCount());
		Activity lesson = openLesson(favorites, "A new dress");
		assertTrue(App.text(lesson.getWindow().getDecorView(), R.id.txtContent).contains("\"A new dress\""));
		// Opened from the favorites list, the lesson still reads its bookmark state from the
		// database by LessonID.
		assertEquals(R.drawable.favorite, App.image(lesson.getWindow().getDecorView(), R.id.imgFavorite));
		lesson.findViewById(R.id.imgFavorite).performClick();
		assertEquals(R.drawable.infavorite, App.image(lesson.getWindow().getDecorView(), R.id.imgFavorite));

		// Reopening through the menu runs onResume again, which re-reads Favorites, so the
		// unbookmarked lesson is gone.
		favorites = openMenuRow(2);
		assertEquals(1, favorites.getCount());
		assertEquals("Weather", App.text(favorites.getAdapter().getView(0, null, favorites), R.id.toptext));
		assertEquals("Weather", App.text(openLesson(favorites, "Weather").getWindow().getDecorView(), R.id.txtName));
	}
}
