/*
 * Searchable list of idioms loaded in the background, where each row opens the detail screen.
 * onCreate wires the search box and item clicks, then starts InitIdiomsTask. The task shows a
 * blocking progress dialog, fills data from the favourites query when the Favorite extra is 1, and
 * binds the list in onPostExecute. Typing filters data in memory by name. A tap sends the idiom's
 * fields, plus a table name chosen from its category, to DetailActivity. Back starts
 * ControllerActivity, and a banner ad follows the lifecycle.
 */
package com.ixtebex.dailyenglishconversation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class IdiomSearchActivity extends Activity {
	/**
	 * Shared by the task's onPreExecute, onPostExecute and onCancelled; the dismiss calls act on
	 * whatever dialog this field holds.
	 */
	ProgressDialog progress;
	/**
	 * Assigned only by the background task; it stays null until the task runs and whenever the
	 * Favorite extra is not 1.
	 */
	private ArrayList<FullIdiom> data;
	private TextView txt;
	private ListView lstList;
	private AsyncTask<String, String, String> initIdiomsTask;
	private AdView adView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_idiomsearch);
		try {
			// Loads the AsyncTask class on the calling thread before any task is created; a
			// failure is ignored.
			Class.forName("android.os.AsyncTask");
		} catch (Throwable ignore) {}
		lstList = (ListView) findViewById(R.id.lstList);
		txt = (EditText) findViewById(R.id.txtSearch);
		General.createDBHelper(this);
		// index change handle
		txt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				loadData(true);
			}
		});
		// init data
		initIdiomsTask = new InitIdiomsTask();
		// doInBackground does not read the argument; the list is bound when the task finishes.
		initIdiomsTask.execute("");
		// Handle select item
		lstList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// The item comes from the adapter now bound, so the position refers to the
				// filtered list, not to data.
				final FullIdiom o = (FullIdiom) lstList.getItemAtPosition(position);
				showIdiomDetail(o);
			}
		});
		// load Ad
		loadAd();
	}

	// load data to controls
	private void loadData(boolean pFilterRequire){
		ArrayList<FullIdiom> tmp;
		try {
			if (pFilterRequire){
				tmp=filterData(txt.getText().toString());
				IdiomAdapter adapter = new IdiomAdapter(IdiomSearchActivity.this, R.layout.row_idiom , tmp);
				lstList.setAdapter(adapter);
			} else {
				IdiomAdapter adapter = new IdiomAdapter(IdiomSearchActivity.this, R.layout.row_idiom , data);
				lstList.setAdapter(adapter);
			}
		} catch (Exception ex){}
	}

	// filter data on memory
	private ArrayList<FullIdiom> filterData(String pCondition){
		ArrayList<FullIdiom> tmp;
		// check all or not
		if (pCondition.trim().isEmpty()) tmp=data;
		else {
			tmp = new ArrayList<FullIdiom>();
			for (FullIdiom i : data){
				// Same matching as the verb search: case-insensitive substring of the name, with a
				// blank query returning data itself.
				if (i.name.toLowerCase().contains(pCondition.toLowerCase())){
					tmp.add(i);
				}
			}
		}
		// return
		return tmp;
	}

	// process desc
	private String processDesc(String pStr){
		// Turns the stored line-break token into real newlines for the plain-text row, where
		// DetailActivity turns it into HTML breaks.
		return pStr.trim().replace("**newline**", "\n");
	}

	// clear content in textbox
	public void clear_click(View v){
		txt.setText("");
		loadData(false);
	}

	// begin show idiom's information
	private void showIdiomDetail(FullIdiom pIdiom){
		Intent intent=new Intent(this, DetailActivity.class);
		intent.putExtra("IdiomName", pIdiom.name);
		intent.putExtra("IdiomDesc", pIdiom.desc);
		intent.putExtra("IdiomEx", pIdiom.example);
		// An empty category sends "IdiomList", which DetailActivity compares case-insensitively
		// with "idiomlist" to load its list for stepping. Any other category sends "Idioms2".
		if (pIdiom.category.equalsIgnoreCase("")) intent.putExtra("TableName", "IdiomList");
		else intent.putExtra("TableName", "Idioms2");
		// DetailActivity uses ROWID to read the bookmark flag and to find the idiom in its own
		// list.
		intent.putExtra("ROWID", pIdiom.ROWID);
		startActivity(intent);
	}

	public void returnMain_Click(View view){
		Intent screen = new Intent(this, ControllerActivity.class);
		startActivity(screen);
	}

	@Override   
	public void onBackPressed() {
		// Same as returnMain_Click; super is not called, so back does not finish this activity.
		Intent screen = new Intent(this, ControllerActivity.class);
		startActivity(screen);
	}

	///////////////////////////////// -- CLASSES -- ////////////////////////////
	private class IdiomAdapter extends ArrayAdapter<FullIdiom> {

		private ArrayList<FullIdiom> items;

		public IdiomAdapter(Context context, int textViewResourceId, ArrayList<FullIdiom> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.row_idiom, null);
			}
			final FullIdiom o = items.get(position);
			if (o != null) {
				TextView tt = (TextView) v.findViewById(R.id.toptext);
				tt.setText(o.name);
				TextView bt = (TextView) v.findViewById(R.id.bottomtext);
				bt.setText(processDesc(o.desc));
				final ImageView imgFav=(ImageView) v.findViewById(R.id.favorite);
				// The row icon is the drawable the idiom reports for its favourite state.
				imgFav.setImageResource(o.getFavoriteImageID());
			}
			return v;
		}
	}
	////////-- INIT DATA CLASS --///////////
	class InitIdiomsTask extends AsyncTask<String, String, String> {
		/**
		 * Before starting background thread
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Indeterminate and not cancelable, so the user waits until onPostExecute or
			// onCancelled dismisses it.
			progress = ProgressDialog.show(IdiomSearchActivity.this, "", "Loading data...", true, false);
		}

		/**
		 * Loading favorite idioms in background
		 * */
		protected String doInBackground(String... f_url) {
			try {
				// Runs off the UI thread; the extras lookup and the database call are inside the
				// try, so any exception from either cancels the task.
				if (getIntent().getExtras().getInt("Favorite")==1) data = General.dbHelper.getFavoriteIdioms();
			} catch (Exception ex) {
				// cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so the
				// list is not bound after a failure.
				cancel(true);
			}
			return null;
		}

		protected void onProgressUpdate(String... progress) {

		}

		/**
		 * Loading failed
		 * */
		@Override
		protected void onCancelled() {
			if (progress != null)
				progress.dismiss();
			Toast.makeText(getApplicationContext(), "Error while reading data! Please try again.",Toast.LENGTH_LONG).show();
		}

		/**
		 * After completing background task
		 * */
		@Override
		protected void onPostExecute(String result) {
			if (progress != null)
				progress.dismiss();
			// Binds the unfiltered list on the UI thread once the background load returns.
			loadData(false);
		}
	}

	///////////////////////////////// -- ADVERTISEMENT -- //////////////////////
	private void loadAd() {
		LinearLayout adViewContainer = (LinearLayout) findViewById(R.id.adViewContainerMain);

		// Create a banner ad. The ad size and ad unit ID must be set before
		// calling
		// loadAd.
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// The banner is hidden with GONE when loading fails, so it takes no space, and made
		// visible again when an ad arrives.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				adView.setVisibility(View.GONE);
			}
		});
		adView.setVisibility(View.VISIBLE);
		
		adViewContainer.addView(adView);

		// Start loading the ad.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	// AD HANDLE FOR SCREEN CYCLE
	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onPause() {
		// The ad is paused before super.onPause and destroyed before super.onDestroy, the reverse
		// of onResume's order.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	// AD HANDLE - END

}
