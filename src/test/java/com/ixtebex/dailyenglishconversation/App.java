package com.ixtebex.dailyenglishconversation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

/** Starts the app as Android does and follows the intents that its screens send. */
class App {
	/** The media players that the app has made since the last launch, newest last. */
	static final List<ShadowMediaPlayer> players = new ArrayList<>();

	/** Starts the activity named by the manifest's launcher intent. */
	static ControllerActivity launch() throws Exception {
		// AsyncTasks run their background part at once, so a test sees their result after idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		players.clear();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		Context context = RuntimeEnvironment.getApplication();
		return (ControllerActivity) open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	@SuppressWarnings("unchecked")
	static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens the screen that the given one started last. */
	static Activity follow(Activity from) throws Exception {
		return open(shadowOf(from).getNextStartedActivity());
	}

	/** Opens the screen of the menu row at the given position. */
	static Activity openMenuRow(ControllerActivity menu, int position) throws Exception {
		tap(menu.findViewById(R.id.lstList), position);
		return follow(menu);
	}

	static ShadowMediaPlayer lastPlayer() {
		return players.get(players.size() - 1);
	}

	static void assertPlaying(String source) {
		assertEquals(ShadowMediaPlayer.State.STARTED, lastPlayer().getState());
		assertEquals(DataSource.toDataSource(source), lastPlayer().getDataSource());
	}

	static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static int image(View view, int id) {
		return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The position of the row whose text view shows the given text. */
	static int row(ListView list, int id, String text) {
		for (int i = 0; i < list.getCount(); i++) {
			if (text(list.getAdapter().getView(i, null, list), id).equals(text)) return i;
		}
		throw new AssertionError("no row " + text);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
