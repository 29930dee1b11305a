package com.ixtebex.dailyenglishconversation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does and follows the intents that its screens send. */
class App {
	/** Starts the activity named by the manifest's launcher intent. */
	static ControllerActivity launch() throws Exception {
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

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
