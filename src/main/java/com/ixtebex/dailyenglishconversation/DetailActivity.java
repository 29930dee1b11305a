/*
 * Shows one idiom whose name, description, example, row id and table name arrive as intent extras,
 * and lets the user toggle its bookmark and step through the list. onCreate reads the extras and
 * sets the favourite button from the database. loadData fills the text views and, for the
 * idiomlist table, loads the idioms to find the starting index. next_click and previous_click move
 * that index with wrap-around and pass the item to showIdiom, which updates ROWID and the button
 * tag. favorite_click reads the tag, writes the bookmark for ROWID, and copies it into the
 * in-memory list.
 */
package com.ixtebex.dailyenglishconversation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class DetailActivity extends Activity {
	/**
	 * Row id of the idiom on screen; it starts from the intent and is replaced by showIdiom, so
	 * favorite_click bookmarks the row currently displayed.
	 */
	private int ROWID;
	private ImageButton imgFavor;
	private boolean is500Idioms = false;
	/**
	 * Position in the loaded list of the shown idiom; stays 0 when no loaded row matches the
	 * intent's ROWID.
	 */
	private int currentIdiomIndex;
	private ArrayList<Idiom> data500;
	private ArrayList<FullIdiom> data3000;
	private TextView txtName;
	private TextView txtExample;
	private TextView txtDesc;
	private AdView adView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_detail);
		ROWID=getIntent().getExtras().getInt("ROWID");
		General.createDBHelper(this);
		// check table name
		if (getIntent().getExtras().getString("TableName").equalsIgnoreCase("idiomlist")) is500Idioms=true;
		else is500Idioms=false;
		// check favorite
		imgFavor=(ImageButton)findViewById(R.id.imgFavorite);
		// The database returns the bookmark flag as a string. The button tag stores the same "1"
		// or "0", so favorite_click can read the state from the view without another query.
		if (General.dbHelper.getIdiomBookmarkStatus(getIntent().getExtras().getString("TableName"), getIntent().getExtras().getInt("ROWID"))
				.equalsIgnoreCase("1")) {
			imgFavor.setTag("1");
			imgFavor.setImageResource(R.drawable.favorite);
		} else {
			imgFavor.setTag("0");
			imgFavor.setImageResource(R.drawable.infavorite);
		}
		// load data
		loadData();
		// load Ad
		loadAd();
	}
	
	public void goMainClick(View v){
		Intent screen = new Intent(this,ControllerActivity.class);
		startActivity(screen);
	}
	
	private void loadData(){
		try {
			txtName=(TextView)findViewById(R.id.txtName);
			txtExample=(TextView)findViewById(R.id.txtExample);
			txtName.setText(getIntent().getExtras().getString("IdiomName"));
			// process html
			txtExample.setText(processEx(getIntent().getExtras().getString("IdiomDesc"), getIntent().getExtras().getString("IdiomEx")));
			
			if (is500Idioms){				
				// The returned list is scanned for the first entry whose ROWID equals the
				// intent's, and that position becomes the start for next and previous.
				data500=General.dbHelper.getIdioms("");
				for (int i=0;i<data500.size();i++){
					if (data500.get(i).ROWID==getIntent().getExtras().getInt("ROWID")){
						currentIdiomIndex=i;
						break;
					}
				}
			}
		} catch (Exception ex) {}
	}

	// show an idiom
	private void showIdiom(Idiom pIdiom,FullIdiom pFullIdiom){
		// Only one argument is read, chosen by is500Idioms, so callers pass null for the other.
		if (is500Idioms){
			ROWID=pIdiom.ROWID;
			txtName.setText(pIdiom.getName());
			txtExample.setText(processEx(pIdiom.getDesc(), pIdiom.getExample()));
			// favorite
			if (pIdiom.Favorite.equalsIgnoreCase("1")) {
				imgFavor.setTag("1");
				imgFavor.setImageResource(R.drawable.favorite);
			} else {
				imgFavor.setTag("0");
				imgFavor.setImageResource(R.drawable.infavorite);
			}
		} else {
			ROWID=pFullIdiom.ROWID;
			txtName.setText(pFullIdiom.name);
			txtExample.setText(processEx(pFullIdiom.desc, pFullIdiom.example));
			// favorite
			if (pFullIdiom.Favorite.equalsIgnoreCase("1")) {
				imgFavor.setTag("1");
				imgFavor.setImageResource(R.drawable.favorite);
			} else {
				imgFavor.setTag("0");
				imgFavor.setImageResource(R.drawable.infavorite);
			}
		}
	}
	
	private Spanned processEx(String pDesc, String pExample) {
		String tmp=pDesc.trim().replace("**newline**", "<br>");
		// Both markers become line breaks before bullets are added: "A^^^o B" becomes
		// "A**newline**o B", then "A<br>o B", then the "<br>o" is replaced by the blue marker. An
		// o becomes a bullet only when it starts a line. The description only gets the **newline**
		// conversion.
		String ret=pExample.trim().replace("^^^", "**newline**").replace("**newline**", "<br>").replace("<br>o", "<br><font color='blue'>&#9679;</font>");
		// Joins the description, a bold green Example heading and the italic example into one HTML
		// string, separated by a blank line.
		return Html.fromHtml(tmp+"<br><br><b><font color='green'>Example</font></b>"+"<br><i>"+ret+"</i>");
	}
	
	// update favorite status of the current idiom in memory
	private void updateFavoriteStatusOnMemory(String pLiked){
		// Keeps the loaded list in step with the database, so moving away and back shows the
		// toggled state. It writes to the entry at currentIdiomIndex, which matches the screen
		// only after the index lookup or a navigation step.
		if (is500Idioms) data500.get(currentIdiomIndex).Favorite=pLiked;
		else data3000.get(currentIdiomIndex).Favorite=pLiked;
	}

	/////////////////////////--- INTERACT WITH CONTROLS ---//////////////////////////
	// FAVORITE CLICK
	public void favorite_click(View v) {
		final String tableName=getIntent().getExtras().getString("TableName");
		// The tag set by onCreate or showIdiom is the current state. The icon, tag, database row
		// and memory copy are flipped together.
		if (v.getTag().toString().equalsIgnoreCase("1")) {
			// remove from favorite
			((ImageButton)v).setImageResource(R.drawable.infavorite);
			v.setTag("0");
			// unmark favorite
			General.dbHelper.bookmarkIdiom(tableName,ROWID, false);
			// update in memory
			updateFavoriteStatusOnMemory("0");
		} else {
			// add into favorite
			((ImageButton)v).setImageResource(R.drawable.favorite);
			v.setTag("1");
			// mark as favorite
			General.dbHelper.bookmarkIdiom(tableName, ROWID, true);
			updateFavoriteStatusOnMemory("1");
		}
	}
	
	// NEXT BUTTON
	public void next_click(View v){
		if (is500Idioms){
			// Wraps around: with 5 items, index 4 moves to 0; previous_click mirrors this, moving
			// 0 to 4.
			if (currentIdiomIndex<data500.size()-1) currentIdiomIndex++;
			else currentIdiomIndex=0;
			showIdiom(data500.get(currentIdiomIndex),null);
		} else {
			if (currentIdiomIndex<data3000.size()-1) currentIdiomIndex++;
			else currentIdiomIndex=0;
			showIdiom(null,data3000.get(currentIdiomIndex));
		}
	}
	
	// PREVIOUS BUTTON
	public void previous_click(View v){
		if (is500Idioms){
			if (currentIdiomIndex>0) currentIdiomIndex--;
			else currentIdiomIndex=data500.size()-1;
			showIdiom(data500.get(currentIdiomIndex),null);
		} else {
			if (currentIdiomIndex>0) currentIdiomIndex--;
			else currentIdiomIndex=data3000.size()-1;
			showIdiom(null,data3000.get(currentIdiomIndex));
		}
	}
	
	/////////////////////////////////// -- ADVERTISEMENT -- //////////////////////
		private void loadAd() {
			LinearLayout adViewContainer = (LinearLayout) findViewById(R.id.adViewContainerDetail);

			// Create a banner ad. The ad size and ad unit ID must be set before
			// calling
			// loadAd.
			adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

			// The banner is hidden with GONE when no ad arrives, so the container takes no space,
			// and it is shown again once one loads.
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
			// The ad is paused before super.onPause and destroyed before super.onDestroy, the
			// reverse of onResume, which resumes it after super.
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
