/*
 * Picks its source again in each onResume. It uses the Favorites rows from the database helper
 * when the Favorite extra is 1, and otherwise the lessons General builds for the Level extra. Rows
 * show the title and the icon from getFavoriteImageID. A tap copies every lesson field into extras
 * for LessonActivity, which shows the lesson from them and writes them back when bookmarking.
 */
package com.ixtebex.dailyenglishconversation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the conversations of one level, or the bookmarked ones when Favorite is 1. The list is
 * read again in onResume, so a lesson unbookmarked on its own screen is gone on return.
 */
public class LessonLookupActivity extends Activity {
	private ListView lstList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_list);
		lstList = (ListView) findViewById(R.id.lstList);
		// The helper must exist before onResume queries it.
		General.createDBHelper(this);
		lstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item comes from the current adapter, so it matches whichever list onResume
				// loaded last.
				Lesson o = (Lesson) lstList.getItemAtPosition(position);
				Intent intent = new Intent(LessonLookupActivity.this, LessonActivity.class);
				intent.putExtra("LessonID", o.LessonID);
				intent.putExtra("Title", o.Title);
				intent.putExtra("Topic", o.Topic);
				intent.putExtra("AudioURL", o.AudioURL);
				intent.putExtra("FilePath", o.FilePath);
				intent.putExtra("Level", o.Level);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		ArrayList<Lesson> data;
		// Any other Favorite value picks the level list, including a missing extra, which getInt
		// reads as 0.
		if (getIntent().getExtras().getInt("Favorite") == 1) data = General.dbHelper.getFavoriteConversations();
		else data = General.createConversations(getIntent().getExtras().getInt("Level"));
		lstList.setAdapter(new LessonAdapter(this, R.layout.row_lesson, data));
	}

	private class LessonAdapter extends ArrayAdapter<Lesson> {

		private ArrayList<Lesson> items;

		public LessonAdapter(Context context, int textViewResourceId, ArrayList<Lesson> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflates row_lesson only when no recycled view is offered.
				v = vi.inflate(R.layout.row_lesson, null);
			}
			Lesson o = items.get(position);
			if (o != null) {
				TextView tt = (TextView) v.findViewById(R.id.toptext);
				tt.setText(o.Title);
				ImageView img = (ImageView) v.findViewById(R.id.favorite);
				img.setImageResource(o.getFavoriteImageID());
			}
			return v;
		}
	}
}
