/*
 * Checks in Robolectric that launching the app sets up its storage and a ten-row menu, and that
 * each menu row starts the expected screen. The first eight rows are checked with their "Level"
 * and "Favorite" extras. Rows 8 and 9 open store pages, sharing goes through a plain-text chooser
 * and back starts the home screen. Every test starts from its own fresh App.launch().
 */
package com.ixtebex.dailyenglishconversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void launcherPreparesStorageListsTheMenuAndOpensEachRow() throws Exception {
		ControllerActivity menu = App.launch();
		// A non-zero length shows the database file was written in app storage, not just created
		// empty.
		assertTrue(new File(menu.getFilesDir(), "data12.db").length() > 0);
		assertTrue(new File(Environment.getExternalStorageDirectory(), General.EXTERNAL_PATH).isDirectory());

		ListView list = menu.findViewById(R.id.lstList);
		// Ten rows: the eight screens walked below plus the rate (8) and more-apps (9) rows
		// checked in the next test.
		assertEquals(10, list.getCount());
		// Passing a null convertView makes the adapter inflate a fresh row, so the check does not
		// depend on which rows the ListView has laid out.
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("Necessary Idioms and Phrases", ((TextView) row.findViewById(R.id.toptext)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.bottomtext)).getText().toString().startsWith("Get fluent"));
		// Drawables cannot be compared directly, so the shadow's source resource id is compared
		// instead.
		assertEquals(R.drawable.idiom, shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());

		// Entry i is the activity class that menu row i must start.
		String[] screens = { "LessonLookupActivity", "LessonLookupActivity", "LessonLookupActivity", "IdiomsListActivity",
				"IdiomSearchActivity", "IVActivity", "TenseListActivity", "Settings" };
		int[] levels = { 1, 2, 0 };
		// getNextStartedActivity removes the intent it returns, so each pass sees only the intent
		// from its own tap.
		for (int i = 0; i < screens.length; i++) {
			App.tap(list, i);
			Intent next = shadowOf(menu).getNextStartedActivity();
			assertEquals(menu.getPackageName() + "." + screens[i], next.getComponent().getClassName());
			// Only the three lesson rows carry a Level: row 0 gives 1, row 1 gives 2 and row 2
			// gives 0.
			if (i < 3) assertEquals(levels[i], next.getIntExtra("Level", -1));
			// The default 0 treats a missing extra as not favorite, so only rows 2 and 4 may set
			// Favorite to 1.
			assertEquals(i == 2 || i == 4 ? 1 : 0, next.getIntExtra("Favorite", 0));
			App.open(next);
		}
	}

	@Test
	public void rateMoreAppsShareAndBack() throws Exception {
		ControllerActivity menu = App.launch();
		ListView list = menu.findViewById(R.id.lstList);
		// Row 8 is the rate row and must open a VIEW intent on the app's store page.
		App.tap(list, 8);
		Intent rate = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.funboxgroup.dailyenglishconversation", rate.getDataString());
		App.tap(list, 9);
		assertEquals("market://search?q=pub:Ixtebex Group", shadowOf(menu).getNextStartedActivity().getDataString());

		// A null view is passed, so the share handler must not read the clicked view.
		menu.share_click(null);
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real SEND intent in EXTRA_INTENT, so the type and text are
		// checked there.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("dailyenglishconversation"));

		// Back on the menu starts the home screen as a MAIN/HOME intent, which the shadow records
		// like any other start.
		menu.onBackPressed();
		Intent home = shadowOf(menu).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertEquals(Intent.ACTION_MAIN, home.getAction());
	}

	@Test
	public void whatsNewShowsTheVersionNotes() throws Exception {
		ControllerActivity menu = App.launch();
		General.showDialog(menu, General.getWhatsnewInfo());
		// getLatestAlertDialog returns the most recently created AlertDialog, here the one built
		// from getWhatsnewInfo().
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Version 2.1:"));
	}
}
