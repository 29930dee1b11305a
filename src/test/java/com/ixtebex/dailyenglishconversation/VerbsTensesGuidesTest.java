/*
 * Checks three reference screens. The irregular-verbs list (menu row 5) shows each verb's forms
 * and narrows under a case-insensitive search. The tenses list (row 6) shows one row of text per
 * tense. The guides list, started directly by intent, shows the chosen guide in a dialog. The menu
 * is launched fresh before each test.
 */
package com.ixtebex.dailyenglishconversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VerbsTensesGuidesTest {
	/**
	 * Set by start() before each test, and used to open screens from the menu.
	 */
	private ControllerActivity menu;

	@Before
	public void start() throws Exception {
		menu = App.launch();
	}

	private Activity openMenuRow(int position) throws Exception {
		return App.openMenuRow(menu, position);
	}

	@Test
	public void irregularVerbsListTheirFormsSearchInAnyCaseClearAndGoHome() throws Exception {
		IVActivity verbs = (IVActivity) openMenuRow(5);
		ListView rows = verbs.findViewById(R.id.lstList);
		// Fifteen verbs in the data, with "go" at position 10.
		assertEquals(15, rows.getCount());
		assertEquals("go", App.text(rows.getAdapter().getView(10, null, rows), R.id.toptext));
		String forms = App.text(rows.getAdapter().getView(10, null, rows), R.id.bottomtext);
		// The bottom text lists each verb form on its own line and ends with the definition.
		assertTrue(forms, forms.startsWith("Past Simple: went\nPast Participle: gone\n3rd Person Singular: goes\n"));
		assertTrue(forms, forms.endsWith("Definition: to move from one place to another"));

		EditText search = verbs.findViewById(R.id.txtSearch);
		// The count changes with no idle step, so the filter runs as the text changes; upper-case
		// "BR" still finds two verbs.
		search.setText("BR");
		assertEquals(2, rows.getCount());
		assertEquals("bring", App.text(rows.getAdapter().getView(1, null, rows), R.id.toptext));
		// Clearing the search brings back all 15 rows.
		verbs.clear_click(null);
		assertEquals(15, rows.getCount());

		// The home button and back both start the menu activity again, and each intent is removed
		// from the queue when it is checked.
		verbs.returnMain_Click(null);
		assertEquals(ControllerActivity.class.getName(), shadowOf(verbs).getNextStartedActivity().getComponent().getClassName());
		verbs.onBackPressed();
		assertEquals(ControllerActivity.class.getName(), shadowOf(verbs).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void englishTensesListTheTenses() throws Exception {
		ListView rows = openMenuRow(6).findViewById(R.id.lstList);
		assertEquals(12, rows.getCount());
		// Each item is a plain string: the tense name, its form and an example, joined by
		// newlines.
		assertEquals("Present Simple\nForm: S + V(s/es)\nExample: She works in a bank.", rows.getItemAtPosition(0));
	}

	@Test
	public void guidesListInOrderAndATapShowsTheGuide() throws Exception {
		Activity guides = App.open(new Intent(menu, GuideActivity.class));
		ListView rows = guides.findViewById(R.id.lstList);
		assertEquals(7, rows.getCount());
		assertEquals("10 Tips for speaking English", rows.getItemAtPosition(0));
		assertEquals("Tongue Twisters", rows.getItemAtPosition(6));
		// Tapping row 3 opens an AlertDialog whose message starts with the guide's title on its
		// own line.
		App.tap(rows, 3);
		String text = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(text, text.startsWith("Silent Letters\n") && text.contains("k in know"));
	}
}
