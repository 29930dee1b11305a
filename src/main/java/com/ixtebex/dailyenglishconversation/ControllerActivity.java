/*
 * Home screen of the app: it prepares storage and the database, shows a fixed menu list and opens
 * another screen for the tapped entry. onCreate reads config and creates the external folder. It
 * copies the bundled database into internal storage when absent, then builds the query helper, the
 * menu, the banner and the interstitial. A tap stores the entry in selectedMenu, and
 * showMenuDetail reads it either at once or from the interstitial's close callback, so both ad
 * paths share that field. The banner is paused, resumed and destroyed along with the activity.
 */
package com.ixtebex.dailyenglishconversation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ControllerActivity extends Activity {

	private ListView lstList;
	/**
	 * Set by the list click handler and read by showMenuDetail, possibly only after an
	 * interstitial closes, so it must keep the last tapped entry until then.
	 */
	private MyMenuItem selectedMenu;
	private ArrayList<MyMenuItem> data;
	/**
	 * Created in initInterstitialAds, which runs after the click listener is attached; the
	 * listener only touches it on a tap, after onCreate has finished.
	 */
	private InterstitialAd mInterstitialAd;

	private AdView adView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_controller);

		lstList = (ListView) findViewById(R.id.lstList);

		// Config is read before storage and the database are prepared.
		General.readConfig(this);

		// Folder under shared external storage; mkdirs also creates missing parents, and its
		// result is not checked.
		File makeExternalDirectory = new File(Environment.getExternalStorageDirectory() + "/" + General.EXTERNAL_PATH);
		if (!makeExternalDirectory.exists()) {
			makeExternalDirectory.mkdirs();
		}

		// Copy the bundled database into internal storage on first run
		Context context   = getApplicationContext();
		String DB_NAME    = "data12.db";
		// Full path in the app's private files directory, such as <filesDir>/data12.db; once this
		// file exists the copy is skipped, so a changed asset never replaces it.
		String PATH_DB    = context.getFilesDir().getPath() + File.separator + DB_NAME;
		File checkDBExist = new File(PATH_DB);
		if (!checkDBExist.exists()) {
			try {
				CopyFromAssetsToStorage(context, "db/" + DB_NAME, PATH_DB);
			} catch (IOException e) {
				e.printStackTrace();
				// A partly copied file would pass the check above on every later start.
				checkDBExist.delete();
			}
		}

		//create DBHelper to query
		General.createDBHelper(this);

		createMenu();
		// Relies on createMenu having filled data first; an exception while setting the adapter is
		// swallowed and the list stays empty.
		loadData();
		lstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is one of the MyMenuItem objects added in createMenu.
				selectedMenu = (MyMenuItem) lstList.getItemAtPosition(position);

				// Show the interstitial first if ready; the menu opens when it is closed
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}else {
					showMenuDetail();
				}
			}

		});
		// Banner first, then the interstitial request; both loads start only after the list is
		// usable.
		loadAd();
		initInterstitialAds();
	}

	private void initInterstitialAds() {
		// Prepare the Interstitial Ad
		mInterstitialAd = new InterstitialAd(this);
		// Insert the Ad Unit ID
		mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Request for Ads
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

		// Set Ad Listener to use the callbacks below
		mInterstitialAd.setAdListener(new AdListener() 
		{
			@Override
			public void onAdLoaded() {
			}  

			@Override
			public void onAdClosed() {
				// Closing the ad opens the target the user tapped, still held in selectedMenu.
				showMenuDetail();
			}  
		});

		// Load ads into Interstitial Ads
		mInterstitialAd.loadAd(adRequestBuilder.build());
	}
	/**
	 * List order here is display order. Each ID must match a branch in showMenuDetail for the row
	 * to open anything; a row whose ID matches no branch does nothing when tapped.
	 */
	private void createMenu(){
		data = new ArrayList<MyMenuItem>();
		data.add(new MyMenuItem("0", "Conversations - Easy level" , "List of necessary conversations for beginners.", R.drawable.talk1));
		data.add(new MyMenuItem("1", "Conversations - Intermediate level", "List of necessary conversations for intermediate and advanced learners.", R.drawable.talk2));

		data.add(new MyMenuItem("5", "Favorite Conversations" , "Manage your favorite conversations", R.drawable.favortopics));

		data.add(new MyMenuItem("12", "Necessary Idioms and Phrases", "Get fluent in speaking English by using more idioms and phrases." , R.drawable.idiom));
		data.add(new MyMenuItem("13", "Favorite Idioms & Phrases" , "Manage your favorite idioms & phrases.", R.drawable.favidioms));

		data.add(new MyMenuItem("14", "Irregular Verbs", "600+ irregular verbs.", R.drawable.verb));		
		data.add(new MyMenuItem("16", "English Tenses", "List of verb tenses that will help you get more confident in learning grammar.", R.drawable.tense));

		data.add(new MyMenuItem("6", "Configurations" , "Config Audio Streaming, Manage cached data.", R.drawable.settings));
		data.add(new MyMenuItem("7", "Rate This App" , "If you like this app, rate it 5 stars on Google Play", R.drawable.favorite));
		data.add(new MyMenuItem("8", "More Free English Apps" , "Download more helpful apps from Sample Studio.", R.drawable.freeapps));
	}
	private void loadData(){
		try{
			MenuAdapter adapter = new MenuAdapter(this, R.layout.row_menu, data);
			lstList.setAdapter(adapter);

		}catch(Exception ex){
		}

	}
	/**
	 * Renders each MyMenuItem into a row_menu layout with title, description and icon.
	 */
	private class MenuAdapter extends ArrayAdapter<MyMenuItem> {

		private ArrayList<MyMenuItem> items;	

		public MenuAdapter(Context context, int textViewResourceId, ArrayList<MyMenuItem> items) {
			super(context, textViewResourceId, items);
			this.items = items;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Inflates only when the list offers no recycled row; with a null parent the root's
			// layout params are not taken from a parent.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.row_menu, null);
			}
			MyMenuItem o = items.get(position);
			// A null entry leaves a recycled row showing its previous texts and icon.
			if (o != null) {
				TextView tt = (TextView) v.findViewById(R.id.toptext);
				tt.setText(o.text);

				TextView bt = (TextView) v.findViewById(R.id.bottomtext);
				bt.setText(o.desc);

				ImageView img = (ImageView)v.findViewById(R.id.icon);
				img.setImageResource(o.iconResourceID);
			}

			return v;
		}
	}

	/**
	 * Does nothing until an entry has been tapped. IDs are checked in order and the first matching
	 * branch wins, so an ID tested twice only ever reaches its first branch.
	 */
	private void showMenuDetail(){
		if(selectedMenu != null){
			MyMenuItem pMenuItem = selectedMenu;

			if(pMenuItem.menuID == "0"){
				Intent intent = new Intent(this, LessonLookupActivity.class);
				// Level 1 and Favorite 0 go to the lookup screen as extras; the next branch
				// differs only by Level 2.
				intent.putExtra("Level", 1);
				intent.putExtra("Favorite", 0);
				startActivity(intent);

			}else if(pMenuItem.menuID == "1"){
				Intent intent = new Intent(this, LessonLookupActivity.class);
				intent.putExtra("Level", 2);
				intent.putExtra("Favorite", 0);
				startActivity(intent);

			}else if(pMenuItem.menuID == "10"){

				Intent intent = new Intent(this, LessonLookupActivity.class);
				intent.putExtra("Level", 2);
				intent.putExtra("Favorite", 0);
				startActivity(intent);

			}else if(pMenuItem.menuID == "11"){

				Intent intent = new Intent(this, LessonLookupActivity.class);
				intent.putExtra("Level", 3);
				intent.putExtra("Favorite", 0);
				startActivity(intent);

			}else if(pMenuItem.menuID == "12"){//Idioms List

				Intent intent = new Intent(this, IdiomsListActivity.class);
				startActivity(intent);

			}else if(pMenuItem.menuID == "13"){//Favorite Idioms
				Intent intent = new Intent(this, IdiomSearchActivity.class);
				// Favorite 1 is sent to the idiom search screen.
				intent.putExtra("Favorite", 1);
				startActivity(intent);

			}else if(pMenuItem.menuID == "14"){//Irregular verbs
				Intent intent = new Intent(this, IVActivity.class);
				startActivity(intent);

			}else if(pMenuItem.menuID == "16"){//Tense
				Intent intent = new Intent(this, TenseListActivity.class);
				startActivity(intent);

			}else if(pMenuItem.menuID == "17"){//What's new
				General.showDialog(this, General.getWhatsnewInfo());

			}else if(pMenuItem.menuID == "1"){//Browse Words by Category
				Intent intent = new Intent(this, CategoryListActivity.class);
				intent.putExtra("LoadWords", 1);
				startActivity(intent);

			}else if(pMenuItem.menuID == "2"){//Word Slide show
				Intent intent = new Intent(this, WordPlayActivity.class);
				intent.putExtra("LoadWords", 1);
				intent.putExtra("CatID", 0);
				startActivity(intent);

			}else if(pMenuItem.menuID == "3"){//Browse Everyday Sentences
				Intent intent = new Intent(this, CategoryListActivity.class);
				intent.putExtra("LoadWords", 0);
				startActivity(intent);


			}else if(pMenuItem.menuID == "4"){//Sentences Slide show
				Intent intent = new Intent(this, WordPlayActivity.class);
				intent.putExtra("LoadWords", 0);
				intent.putExtra("CatID", 0);
				startActivity(intent);

			}else if(pMenuItem.menuID == "5"){//Favorite conversations
				// Favorite 1 with Level 0 asks the lookup screen for favorites.
				Intent intent = new Intent(this, LessonLookupActivity.class);
				intent.putExtra("Favorite", 1);
				intent.putExtra("Level", 0);
				startActivity(intent);

			}else if(pMenuItem.menuID == "6"){//Settings
				Intent intent = new Intent(this, Settings.class);
				startActivity(intent);

			} else if(pMenuItem.menuID == "7"){ //Rate this app
				// A market: URI needs a store app to handle it. With none installed, the tap only
				// says so.
				String url = "market://details?id=com.funboxgroup.dailyenglishconversation" ;
				Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					startActivity(rateIntent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(this, "No store app is installed.", Toast.LENGTH_LONG).show();
				}

			}else if(pMenuItem.menuID == "8"){//More Apps
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Same fallback as the rating entry: a missing store app gives a toast rather than
				// an uncaught exception.
				intent.setData(Uri.parse("market://search?q=pub:Ixtebex Group"));
				try {
					startActivity(intent); 
				} catch (ActivityNotFoundException e) {
					Toast.makeText(this, "No store app is installed.", Toast.LENGTH_LONG).show();
				}

			}else if(pMenuItem.menuID == "9"){//Guide
				Intent intent = new Intent(this, GuideActivity.class);
				startActivity(intent);
			}
		}


	}

	/**
	 * Copy a bundled asset file to app storage
	 */
	private void CopyFromAssetsToStorage(Context context, String SourceFile, String DestinationFile) throws IOException {
		// Source is a path relative to the assets root, such as "db/data12.db".
		InputStream is = context.getAssets().open(SourceFile);
		OutputStream os = new FileOutputStream(DestinationFile);
		// The finally block closes both streams whether the copy succeeds or throws; the exception
		// still reaches onCreate, which then deletes the partial file.
		try {
			CopyStream(is, os);
			os.flush();
		} finally {
			os.close();
			is.close();
		}
	}

	/**
	 * Copy everything from the input stream to the output stream
	 */
	private void CopyStream(InputStream Input, OutputStream Output) throws IOException {
		// Copies in 5120-byte chunks, writing only the bytes each read returned; a 12,000-byte
		// asset may arrive as 5120, 5120 and 1760, and read then returns -1 to end the loop.
		byte[] buffer = new byte[5120];
		int length = Input.read(buffer);
		while (length > 0) {
			Output.write(buffer, 0, length);
			length = Input.read(buffer);
		}
	}


	@Override
	public void onBackPressed() {
		// Back goes to the home screen instead of finishing this activity, so the menu stays in
		// its task.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}



	/**
	 * The banner is built in code and added to the container. A successful load shows it, and a
	 * failed load sets it GONE so it takes no space.
	 */
	private void loadAd() {

		LinearLayout adViewContainer = (LinearLayout) findViewById(R.id.adViewContainerMain);
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("caca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// hide the banner
				adView.setVisibility(View.GONE);
			}
		});
		// Visible from the start; it stays so until the listener reports success or failure.
		adView.setVisibility(View.VISIBLE);
		adViewContainer.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

	}

	/**
	 * Opens the system chooser with a plain-text share of the store link and a subject line.
	 */
	public void share_click(View v){
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "https://play.google.com/store/apps/details?id=com.funboxgroup.dailyenglishconversation";
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Improve your English ability on Android with this powerful app from Sample Studio");
		startActivity(Intent.createChooser(sharingIntent, "Share with your friends"));

	}

	@Override
	public void onResume() {
		super.onResume();
		// The banner is null only if onCreate did not reach loadAd.
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onPause() {
		if (adView != null) {
			// Pausing the banner before super.onPause stops its activity while the screen is
			// hidden.
			adView.pause();
		}
		super.onPause();
	}

	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		if (adView != null) {
			// Released before super.onDestroy so the banner holds nothing past the activity.
			adView.destroy();
		}
		super.onDestroy();
	}

}
