/*
 * Fills General's guide list and shows the titles in that list's order. On a tap it looks the
 * guide up again by its GuideID, reads the asset text at its FilePath and shows it in a dialog.
 */
package com.ixtebex.dailyenglishconversation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the guides in General's order. A tap shows the guide's text in a dialog.
 */
public class GuideActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_list);
		ListView lstList = (ListView) findViewById(R.id.lstList);
		// Runs before guide_list is read, both in the loop below and in the click handler.
		General.createGuides();
		ArrayList<String> titles = new ArrayList<String>();
		for (Guide guide : General.guide_list) {
			titles.add(guide.Title);
		}
		lstList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		lstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes guide_list directly, because the titles were added in
				// that list's order.
				Guide guide = General.getGuideDetail(General.guide_list.get(position).GuideID);
				General.showDialog(GuideActivity.this, General.readContentFile(GuideActivity.this, guide.FilePath));
			}
		});
	}
}
