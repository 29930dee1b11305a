/*
 * Covers the idiom screens through the menu. Row 3 opens the full idiom list and row 4 the
 * favorite idioms. Tests type into the search box, tap rows by their name text, and read the
 * detail screen's name, text and favorite icon. They check the stored mark through
 * getIdiomBookmarkStatus. Counts such as 8 and ROWIDs such as 1 and 2 assume the idiomlist rows
 * these assertions expect.
 */
package com.ixtebex.dailyenglishconversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdiomsTest {
	private ControllerActivity menu;

	@Before
	public void start() throws Exception {
		// Each test starts from a fresh launch.
		menu = App.launch();
	}

	private Activity openMenuRow(int position) throws Exception {
		return App.openMenuRow(menu, position);
	}

	private Activity openIdiom(Activity list, String name) throws Exception {
		ListView rows = list.findViewById(R.id.lstList);
		// Finds the row by its name, so these helpers do not depend on list order.
		App.tap(rows, App.row(rows, R.id.toptext, name));
		return App.follow(list);
	}

	private static String name(Activity detail) {
		return App.text(detail.getWindow().getDecorView(), R.id.txtName);
	}

	private static int favoriteIcon(Activity detail) {
		return App.image(detail.getWindow().getDecorView(), R.id.imgFavorite);
	}

	@Test
	public void idiomsListShowsEveryIdiomAndNarrowsAsTheUserTypes() throws Exception {
		Activity idioms = openMenuRow(3);
		ListView rows = idioms.findViewById(R.id.lstList);
		EditText search = idioms.findViewById(R.id.txtSearch);
		assertEquals(8, rows.getCount());
		assertEquals("Feeling a little ill.", App.text(rows.getAdapter().getView(1, null, rows), R.id.bottomtext));
		// Each setText reloads the list at once through the text watcher, so the count can be read
		// right after.
		search.setText("THE");
		assertEquals(4, rows.getCount());
		search.setText("ice");
		assertEquals(1, rows.getCount());
		assertEquals("Break the ice", App.text(rows.getAdapter().getView(0, null, rows), R.id.toptext));
		((IdiomsListActivity) idioms).clear_click(null);
		assertEquals(8, rows.getCount());

		App.tap(rows, 2);
		// The intent is inspected instead of opened, to check the extras that DetailActivity
		// receives.
		Intent detail = shadowOf(idioms).getNextStartedActivity();
		assertEquals("idiomlist", detail.getStringExtra("TableName"));
		// Position 2 is the third row, whose ROWID is 3.
		assertEquals(3, detail.getIntExtra("ROWID", 0));
		assertEquals("Piece of cake", detail.getStringExtra("IdiomName"));
	}

	@Test
	public void detailRendersMarkersKeepsTheFavoriteAndWrapsBothWays() throws Exception {
		Activity idioms = openMenuRow(3);
		Activity detail = openIdiom(idioms, "Break the ice");
		assertEquals("Break the ice", name(detail));
		String text = App.text(detail.getWindow().getDecorView(), R.id.txtExample);
		// The stored markers show as line breaks and bullets. The message argument prints the full
		// text if the check fails.
		assertTrue(text, text.startsWith("To start a conversation with someone you do not know.\nOften said"));
		assertTrue(text, text.contains("Example\n\n\u25CF He told a joke to break the ice.\n\u25CF Games help"));
		assertEquals(R.drawable.infavorite, favoriteIcon(detail));

		View favorite = detail.findViewById(R.id.imgFavorite);
		favorite.performClick();
		assertEquals(R.drawable.favorite, favoriteIcon(detail));
		// The mark is stored as the text "1" on ROWID 1 of idiomlist.
		assertEquals("1", General.dbHelper.getIdiomBookmarkStatus("idiomlist", 1));
		// A newly opened detail reads the mark back from the database.
		assertEquals(R.drawable.favorite, favoriteIcon(openIdiom(idioms, "Break the ice")));

		((DetailActivity) detail).previous_click(null);
		// From ROWID 1, previous wraps round to another idiom instead of stopping.
		assertEquals("Get the ball rolling", name(detail));
		((DetailActivity) detail).next_click(null);
		assertEquals("Break the ice", name(detail));
		assertEquals(R.drawable.favorite, favoriteIcon(detail));
		// Eight next steps over the eight idioms come back to the start.
		for (int i = 0; i < 8; i++) ((DetailActivity) detail).next_click(null);
		assertEquals("Break the ice", name(detail));

		// The favorite follows the idiom on screen, not the one the screen was opened with.
		((DetailActivity) detail).next_click(null);
		// This click marks ROWID 2, the idiom now on screen.
		favorite.performClick();
		assertEquals("1", General.dbHelper.getIdiomBookmarkStatus("idiomlist", 2));
		((DetailActivity) detail).previous_click(null);
		favorite.performClick();
		// Going back and clicking again clears ROWID 1, while ROWID 2 keeps its mark.
		assertEquals("0", General.dbHelper.getIdiomBookmarkStatus("idiomlist", 1));
		assertEquals("1", General.dbHelper.getIdiomBookmarkStatus("idiomlist", 2));
	}

	@Test
	public void favoriteIdiomsListTheMarkedOnesFilterClearAndOpen() throws Exception {
		Activity idioms = openMenuRow(3);
		openIdiom(idioms, "Piece of cake").findViewById(R.id.imgFavorite).performClick();
		openIdiom(idioms, "Hit the books").findViewById(R.id.imgFavorite).performClick();

		Activity favorites = openMenuRow(4);
		// Lets pending main-thread work run before the rows are read.
		App.idle();
		ListView rows = favorites.findViewById(R.id.lstList);
		assertEquals(2, rows.getCount());
		assertEquals(R.drawable.favorite, App.image(rows.getAdapter().getView(0, null, rows), R.id.favorite));
		// The description's marker is shown as a line break in the row.
		assertEquals("Very easy to do.\nInformal.", App.text(rows.getAdapter().getView(0, null, rows), R.id.bottomtext));
		EditText search = favorites.findViewById(R.id.txtSearch);
		search.setText("BOOK");
		assertEquals(1, rows.getCount());
		((IdiomSearchActivity) favorites).clear_click(null);
		// Clearing the search restores both marked idioms.
		assertEquals(2, rows.getCount());

		Activity detail = openIdiom(favorites, "Hit the books");
		assertEquals("Hit the books", name(detail));
		assertEquals(R.drawable.favorite, favoriteIcon(detail));
	}
}
