package com.ixtebex.dailyenglishconversation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app as Android does and follows the intents that its screens send. */
class App {
	/** Starts the activity named by the manifest's launcher intent. */
	static ControllerActivity launch() throws Exception {
		// AsyncTasks run their background part at once, so a test sees their result after idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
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
