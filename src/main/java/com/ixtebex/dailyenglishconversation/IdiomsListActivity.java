/*
 * Rebuilds the whole adapter through loadData after every search edit and on each onResume. The
 * adapter holds Idiom objects, so a tap hands its name, description, example, the table name and
 * ROWID to DetailActivity without a second lookup. The private adapter draws the name, the
 * description with its line markers expanded, and a favorite icon chosen from Favorite.
 */
package com.ixtebex.dailyenglishconversation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the idioms of idiomlist whose name holds the search text, read from the database on every
 * edit and on return, so favorite marks set in DetailActivity show. A tap opens DetailActivity.
 */
public class IdiomsListActivity extends Activity {
	private EditText txtSearch;
	private ListView lstList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_idiomsearch);
		lstList = (ListView) findViewById(R.id.lstList);
		txtSearch = (EditText) findViewById(R.id.txtSearch);
		// The helper must exist before the watcher or onResume calls loadData.
		General.createDBHelper(this);
		txtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// Also fires for setText calls made in code, so clearing the box reloads the
				// unfiltered list.
				loadData();
			}
		});
		lstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition returns the adapter's own Idiom, so the position needs no
				// mapping to another list.
				Idiom o = (Idiom) lstList.getItemAtPosition(position);
				Intent intent = new Intent(IdiomsListActivity.this, DetailActivity.class);
				intent.putExtra("IdiomName", o.getName());
				intent.putExtra("IdiomDesc", o.getDesc());
				intent.putExtra("IdiomEx", o.getExample());
				intent.putExtra("TableName", "idiomlist");
				intent.putExtra("ROWID", o.ROWID);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume follows onCreate, so this call also covers the first display before any text is
		// typed.
		loadData();
	}

	private void loadData() {
		// Builds a fresh adapter from the query on every call instead of updating the existing
		// one.
		lstList.setAdapter(new IdiomAdapter(this, R.layout.row_idiom,
				General.dbHelper.getIdioms(txtSearch.getText().toString())));
	}

	// clear content in textbox; the text watcher reloads the whole list
	public void clear_click(View v) {
		txtSearch.setText("");
	}

	public void returnMain_Click(View view) {
		// Starts a new ControllerActivity over this screen rather than finishing back to an
		// earlier one.
		Intent screen = new Intent(this, ControllerActivity.class);
		startActivity(screen);
	}

	private class IdiomAdapter extends ArrayAdapter<Idiom> {

		private ArrayList<Idiom> items;

		public IdiomAdapter(Context context, int textViewResourceId, ArrayList<Idiom> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row when the ListView offers one and inflates row_idiom only
			// otherwise.
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.row_idiom, null);
			}
			Idiom o = items.get(position);
			if (o != null) {
				TextView tt = (TextView) v.findViewById(R.id.toptext);
				tt.setText(o.getName());
				TextView bt = (TextView) v.findViewById(R.id.bottomtext);
				// Spaces at the ends are trimmed first, then each **newline** marker becomes a
				// line break. For example, " A**newline**B " shows as A and B on two lines.
				bt.setText(o.getDesc().trim().replace("**newline**", "\n"));
				ImageView imgFav = (ImageView) v.findViewById(R.id.favorite);
				// Only "1" counts as a favorite; any other value, such as "0", shows the
				// infavorite icon.
				if (o.Favorite.equalsIgnoreCase("1")) imgFav.setImageResource(R.drawable.favorite);
				else imgFav.setImageResource(R.drawable.infavorite);
			}
			return v;
		}
	}
}
