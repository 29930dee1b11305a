/*
 * Lists irregular verbs with their forms and lets the user narrow them by typing. onCreate loads
 * the list once from the database into data and binds it. Every text change rebuilds the adapter
 * from filterData, which searches that in-memory list rather than the database. Each row shows the
 * base form on top and an HTML summary from getInfo below. Back and the home button both start
 * ControllerActivity, and a banner ad follows the lifecycle.
 */
package com.ixtebex.dailyenglishconversation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class IVActivity extends Activity {
	/**
	 * Loaded once in onCreate; filterData reads it and never changes it.
	 */
	private ArrayList<IrregularVerb> data;
	private EditText txtSearch;
	private ListView lstList;
	private boolean mFavorite;
	private AdView adView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_iv);
		lstList=(ListView)findViewById(R.id.lstList);
		txtSearch = (EditText) findViewById(R.id.txtSearch);
		General.createDBHelper(this);
		// load data
		data = General.dbHelper.getIVList();
		loadData(false);
		// index change handle
		txtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, including the one made by clear_click, so the list is
				// rebuilt on each keystroke.
				loadData(true);				
			}
		});
		// load Ad
		loadAd();
	}
	
	// load data to controls
	private void loadData(boolean pFilterRequire){
		ArrayList<IrregularVerb> tmp;
		try {
			// A new adapter is created on each call instead of changing the old one's list.
			if (pFilterRequire){
				tmp=filterData(txtSearch.getText().toString());
				IVAdapter adapter = new IVAdapter(IVActivity.this, R.layout.row_iv , tmp);
				lstList.setAdapter(adapter);
			} else {
				IVAdapter adapter = new IVAdapter(IVActivity.this, R.layout.row_iv , data);
				lstList.setAdapter(adapter);
			}
		} catch (Exception ex){}
	}
	
	// filter data on memory
	private ArrayList<IrregularVerb> filterData(String pCondition){
		// A blank or whitespace-only query returns the data list itself, not a copy; any other
		// query builds a new list.
		ArrayList<IrregularVerb> tmp;
		// check all or not
		if (pCondition.trim().isEmpty()) tmp=data;
		else {
			tmp = new ArrayList<IrregularVerb>();
			for (IrregularVerb i : data){
				// Case-insensitive substring match on the base form: typing "Go" keeps "go" and
				// "forgo". The query is trimmed only for the blank check, so " go" with a leading
				// space matches neither.
				if (i.BaseForm.toLowerCase().contains(pCondition.toLowerCase())){
					tmp.add(i);
				}
			}
		}
		// return
		return tmp;
	}
	
	private String getInfo(IrregularVerb pIV){
		// Builds HTML for the row's lower text. The adapter passes it through Html.fromHtml, so
		// the font and br tags render as colour and line breaks.
		String str="Past Simple: <font color='Blue'>"+pIV.PastSimple+"</font><br />";
		str=str+"Past Participle: <font color='Blue'>"+pIV.PastPart+"</font><br />";
		str=str+"3rd Person Singular: <font color='Blue'>"+pIV.Person3rd+"</font><br />";
		str=str+"Present Participle/Gerund: <font color='Blue'>"+pIV.Gerund+"</font><br />";
		str=str+"<b><i>Definition:</i></b> <i>"+pIV.Definition+"</i>";
		return str;
	}
	
	/////////////////////////////// -- HANDLE CONTROLS -- ////////////////////
	// handle back pressed
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so back does not finish this activity; it starts
		// ControllerActivity like the home button.
		returnMain_Click(null);
	}
	
	// return main activity
	public void returnMain_Click(View view){
		Intent screen = new Intent(this, ControllerActivity.class);
		startActivity(screen);
	}
	
	// clear content in textbox
	public void clear_click(View v){
		// setText fires the watcher, which already binds the full list; the loadData(false) call
		// that follows binds it again.
		txtSearch.setText("");
		loadData(false);
	}
	
	/////////////////////////////////// -- ADVERTISEMENT -- //////////////////////
	private void loadAd() {
		LinearLayout adViewContainer = (LinearLayout) findViewById(R.id.adViewContainerMain);

		// Create a banner ad. The ad size and ad unit ID must be set before
		// calling
		// loadAd.
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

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
	
	
	/////////////////////////////////// -- CLASSES AND METHODS --/////////////////////////////
	private class IVAdapter extends ArrayAdapter<IrregularVerb> {

		private ArrayList<IrregularVerb> items;

		public IVAdapter(Context context, int textViewResourceId, ArrayList<IrregularVerb> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// convertView is reused when the list recycles a row, so inflation happens only for
			// new rows. Both texts are reset for each non-null item, so a recycled row shows the
			// current verb.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.row_iv, null);
			}
			IrregularVerb o = items.get(position);
			if (o != null) {
				TextView tt = (TextView) v.findViewById(R.id.toptext);
				tt.setText(o.BaseForm);
				TextView bt = (TextView) v.findViewById(R.id.bottomtext);
				bt.setText(Html.fromHtml(getInfo(o)));
			}
			return v;
		}
	}
}
