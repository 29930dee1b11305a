/*
 * Holds the app's shared static state and helpers: lesson and guide catalogues built in code,
 * reading text assets, a streaming-audio flag kept in shared preferences, sizing and clearing a
 * folder on external storage, and creating the database helper. The static fields
 * USING_STREAMING_AUDIO, guide_list and dbHelper are shared by every caller and start out as a
 * default or null until the matching method runs. readConfig overwrites the streaming flag from
 * preferences and saveConfig writes it back. createGuides must run before getGuideDetail, and
 * createDBHelper before anything reads dbHelper. The lesson methods return a new list on each
 * call, so callers may change the result freely.
 */
package com.ixtebex.dailyenglishconversation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class General {
	
	public static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	public static final String INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	
	/**
	 * Defaults to true; readConfig replaces it only when the preference key already exists, and
	 * saveConfig stores it as 1 or 0.
	 */
	public static boolean USING_STREAMING_AUDIO = true;
	/**
	 * Folder name under the external storage root; deleteCache appends it to that root to find the
	 * folder it empties.
	 */
	public static String EXTERNAL_PATH = "FBDailyEnglish";
	/**
	 * Name of the private shared-preferences file that saveConfig and readConfig both open, so
	 * they must keep the same value.
	 */
	public static String prefName = "FBDEC2014";
	/**
	 * Key of the streaming flag inside the preferences file named by prefName.
	 */
	public static String prefStreamingEnabled = "DEC_StreamingEnabled";
	public static String CurrentVersion = "2.1";
	/**
	 * Null until createDBHelper assigns it; each later call to createDBHelper replaces the
	 * instance.
	 */
	public static DBHelper dbHelper;
	
	/**
	 * Null until createGuides runs; getGuideDetail walks this list and throws NullPointerException
	 * if it is still null.
	 */
	public static ArrayList<Guide> guide_list;
	
	
	/**
	 * Returns the whole asset as one string, or "" when opening or reading throws IOException, for
	 * example when no asset has that name, so callers cannot tell a missing asset from an empty
	 * one.
	 */
	public static String  readContentFile(Context pContext, String pFileName){
		String text="";
		
		try{
			InputStream is = pContext.getAssets().open(pFileName);
	
			// The buffer size is taken from available() rather than from a separate length lookup.
			int size = is.available();
	
			// Read the entire asset into a local byte buffer.
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
	
			// Convert the buffer into a string.
			text = new String(buffer);
		}catch (IOException e){
	
		}
		return text;
	}
	
	/**
	 * Builds a fixed multi-line message from literals; nothing depends on app state, so every call
	 * returns the same text.
	 */
	public static String getWhatsnewInfo(){
		String info="Version 2.1:\n";
		info = info + "   - Adding 100 conversations\n";
		info = info + "\n\n";
		info = info + "___________________________\n";
		info = info + "Example Studio";
		return info;
	}
	
	/**
	 * Builds a new list on each call and replaces any earlier one, so calling it twice is
	 * harmless. IDs 1 to 7 are the keys getGuideDetail matches, and the third argument is a
	 * relative path in the same form readContentFile opens.
	 */
	public static void createGuides(){
		guide_list = new ArrayList<Guide>();
		guide_list.add(new Guide(1,"10 Tips for speaking English","guides/10tips.txt"));
		guide_list.add(new Guide(2,"Improve Spoken English","guides/improve_spoken_en.txt"));
		guide_list.add(new Guide(3,"Learn English Pronunciation","guides/learn_pronunciation.txt"));
		guide_list.add(new Guide(4,"Silent Letters","guides/silent_letters.txt"));
		guide_list.add(new Guide(5,"Spoken English Exercises","guides/spoken_ex.txt"));
		guide_list.add(new Guide(6,"Intonation and Stress","guides/intonation.txt"));
		guide_list.add(new Guide(7,"Tongue Twisters","guides/tongue.txt"));
		
	}
	
	/**
	 * Builds the 82 easy lessons, IDs 1 to 82, each with level argument 1 as the last constructor
	 * value. A new list comes back on each call, which createConversations relies on when it
	 * appends to it. Titles are not unique, for example "In the Kitchen" appears for IDs 4 and 16,
	 * so look lessons up by ID, not by title.
	 */
	public static ArrayList<Lesson> createEasyConversations(){
		ArrayList<Lesson> data= new ArrayList<Lesson>();
		data.add(new Lesson( 2 ,"At school","all","http://audio.example/conversations2015/e2.mp3","easy/all/e2.txt",1));
		data.add(new Lesson( 3 ,"Going to school","all","http://audio.example/conversations2015/e3.mp3","easy/all/e3.txt",1));
		data.add(new Lesson( 4 ,"In the Kitchen","all","http://audio.example/conversations2015/e4.mp3","easy/all/e4.txt",1));
		data.add(new Lesson( 5 ,"Asking for directions","all","http://audio.example/conversations2015/e5.mp3","easy/all/e5.txt",1));
		data.add(new Lesson( 6 ,"At the bookshop","all","http://audio.example/conversations2015/e6.mp3","easy/all/e6.txt",1));
		data.add(new Lesson( 7 ,"On the bus","all","http://audio.example/conversations2015/e7.mp3","easy/all/e7.txt",1));
		data.add(new Lesson( 8 ,"At the stationery store","all","http://audio.example/conversations2015/e8.mp3","easy/all/e8.txt",1));
		data.add(new Lesson( 9 ,"At the Café","all","http://audio.example/conversations2015/e9.mp3","easy/all/e9.txt",1));
		data.add(new Lesson(10 ,"At the supermarket","all","http://audio.example/conversations2015/e10.mp3","easy/all/e10.txt",1));
		data.add(new Lesson(11 ,"A family photo","all","http://audio.example/conversations2015/e11.mp3","easy/all/e11.txt",1));
		data.add(new Lesson(12 ,"A free afternoon","all","http://audio.example/conversations2015/e12.mp3","easy/all/e12.txt",1));
		data.add(new Lesson(13 ,"A new neighbor","all","http://audio.example/conversations2015/e13.mp3","easy/all/e13.txt",1));
		data.add(new Lesson(14 ,"Watching TV","all","http://audio.example/conversations2015/e14.mp3","easy/all/e14.txt",1));
		data.add(new Lesson(15 ,"Shopping for a pair of jeans","all","http://audio.example/conversations2015/e15.mp3","easy/all/e15.txt",1));
		data.add(new Lesson(16 ,"In the Kitchen","all","http://audio.example/conversations2015/e16.mp3","easy/all/e16.txt",1));
		data.add(new Lesson(17 ,"A new dress","all","http://audio.example/conversations2015/e17.mp3","easy/all/e17.txt",1));
		data.add(new Lesson(18 ,"It’s raining","all","http://audio.example/conversations2015/e18.mp3","easy/all/e18.txt",1));
		data.add(new Lesson(19 ,"Buying a ticket","all","http://audio.example/conversations2015/e19.mp3","easy/all/e19.txt",1));
		data.add(new Lesson(20 ,"Dad’s out","all","http://audio.example/conversations2015/e20.mp3","easy/all/e20.txt",1));
		data.add(new Lesson(21 ,"Eating out","all","http://audio.example/conversations2015/e21.mp3","easy/all/e21.txt",1));
		data.add(new Lesson(22 ,"I’m sick","all","http://audio.example/conversations2015/e22.mp3","easy/all/e22.txt",1));
		data.add(new Lesson(23 ,"Let’s go on a picnic","all","http://audio.example/conversations2015/e23.mp3","easy/all/e23.txt",1));
		data.add(new Lesson(24 ,"Cleaning up","all","http://audio.example/conversations2015/e24.mp3","easy/all/e24.txt",1));
		data.add(new Lesson(25 ,"My hobby","all","http://audio.example/conversations2015/e25.mp3","easy/all/e25.txt",1));
		// ID 1 is added after ID 25, so list order is not ID order: index 0 holds ID 2 and ID 1
		// sits at index 24.
		data.add(new Lesson( 1 ,"Introducing","all","http://audio.example/conversations2015/e1.mp3","easy/all/e1.txt",1));
		// From ID 26 on, audio comes from a second remote folder and text from the easy/ab asset
		// folder; IDs keep counting up to 82 without gaps.
		data.add(new Lesson(26 ,"Making friends","all","http://audio.example/myconversations/abc2015/a1.mp3","easy/ab/a1.txt",1));
		data.add(new Lesson(27 ,"Having lunch together","all","http://audio.example/myconversations/abc2015/a2.mp3","easy/ab/a2.txt",1));
		data.add(new Lesson(28 ,"Weather","all","http://audio.example/myconversations/abc2015/a3.mp3","easy/ab/a3.txt",1));
		data.add(new Lesson(29 ,"Going to the movies","all","http://audio.example/myconversations/abc2015/a4.mp3","easy/ab/a4.txt",1));
		data.add(new Lesson(30 ,"At a Clothing store","all","http://audio.example/myconversations/abc2015/a5.mp3","easy/ab/a5.txt",1));
		data.add(new Lesson(31 ,"Going on the honeymoon","all","http://audio.example/myconversations/abc2015/a6.mp3","easy/ab/a6.txt",1));
		data.add(new Lesson(32 ,"Having breakfast","all","http://audio.example/myconversations/abc2015/a7.mp3","easy/ab/a7.txt",1));
		data.add(new Lesson(33 ,"Sickness","all","http://audio.example/myconversations/abc2015/a8.mp3","easy/ab/a8.txt",1));
		data.add(new Lesson(34 ,"Going to the flower shop","all","http://audio.example/myconversations/abc2015/a9.mp3","easy/ab/a9.txt",1));
		data.add(new Lesson(35 ,"Making breakfast","all","http://audio.example/myconversations/abc2015/a10.mp3","easy/ab/a10.txt",1));
		data.add(new Lesson(36 ,"Our weekend","all","http://audio.example/myconversations/abc2015/a11.mp3","easy/ab/a11.txt",1));
		data.add(new Lesson(37 ,"A smart girl","all","http://audio.example/myconversations/abc2015/a12.mp3","easy/ab/a12.txt",1));
		data.add(new Lesson(38 ,"Going to Hanoi","all","http://audio.example/myconversations/abc2015/a13.mp3","easy/ab/a13.txt",1));
		data.add(new Lesson(39 ,"A trip to San Francisco","all","http://audio.example/myconversations/abc2015/a14.mp3","easy/ab/a14.txt",1));
		data.add(new Lesson(40 ,"A mistake","all","http://audio.example/myconversations/abc2015/a15.mp3","easy/ab/a15.txt",1));
		data.add(new Lesson(41 ,"Who’s your idol?","all","http://audio.example/myconversations/abc2015/a16.mp3","easy/ab/a16.txt",1));
		data.add(new Lesson(42 ,"Go out for a drink","all","http://audio.example/myconversations/abc2015/a17.mp3","easy/ab/a17.txt",1));
		data.add(new Lesson(43 ,"A takeaway service","all","http://audio.example/myconversations/abc2015/a18.mp3","easy/ab/a18.txt",1));
		data.add(new Lesson(44 ,"College Life","all","http://audio.example/myconversations/abc2015/a19.mp3","easy/ab/a19.txt",1));
		data.add(new Lesson(45 ,"Watching football","all","http://audio.example/myconversations/abc2015/a20.mp3","easy/ab/a20.txt",1));
		data.add(new Lesson(46 ,"TV programs","all","http://audio.example/myconversations/abc2015/a21.mp3","easy/ab/a21.txt",1));
		data.add(new Lesson(47 ,"Saving up","all","http://audio.example/myconversations/abc2015/a22.mp3","easy/ab/a22.txt",1));
		data.add(new Lesson(48 ,"A bad day","all","http://audio.example/myconversations/abc2015/a26.mp3","easy/ab/a26.txt",1));
		data.add(new Lesson(49 ,"A new washing-machine","all","http://audio.example/myconversations/abc2015/a30.mp3","easy/ab/a30.txt",1));
		data.add(new Lesson(50 ,"Tickets for the show","all","http://audio.example/myconversations/abc2015/a31.mp3","easy/ab/a31.txt",1));
		data.add(new Lesson(51 ,"Going out","all","http://audio.example/myconversations/abc2015/a32.mp3","easy/ab/a32.txt",1));
		data.add(new Lesson(52 ,"A good TV program","all","http://audio.example/myconversations/abc2015/a33.mp3","easy/ab/a33.txt",1));
		data.add(new Lesson(53 ,"The lost hat","all","http://audio.example/myconversations/abc2015/a34.mp3","easy/ab/a34.txt",1));
		data.add(new Lesson(54 ,"A birthday present","all","http://audio.example/myconversations/abc2015/a35.mp3","easy/ab/a35.txt",1));
		data.add(new Lesson(55 ,"Coming home late","all","http://audio.example/myconversations/abc2015/a36.mp3","easy/ab/a36.txt",1));
		data.add(new Lesson(56 ,"Going shopping","all","http://audio.example/myconversations/abc2015/a37.mp3","easy/ab/a37.txt",1));
		data.add(new Lesson(57 ,"Buying a movie ticket","all","http://audio.example/myconversations/abc2015/a39.mp3","easy/ab/a39.txt",1));
		data.add(new Lesson(58 ,"Asking for room’s services","all","http://audio.example/myconversations/abc2015/c14.mp3","easy/ab/c14.txt",1));
		data.add(new Lesson(59 ,"Nancy’s trip to Haiti","all","http://audio.example/myconversations/abc2015/c15.mp3","easy/ab/c15.txt",1));
		data.add(new Lesson(60 ,"Checking out","all","http://audio.example/myconversations/abc2015/c16.mp3","easy/ab/c16.txt",1));
		data.add(new Lesson(61 ,"A nice taxi driver","all","http://audio.example/myconversations/abc2015/c17.mp3","easy/ab/c17.txt",1));
		data.add(new Lesson(62 ,"Planning to travel Thailand","all","http://audio.example/myconversations/abc2015/c18.mp3","easy/ab/c18.txt",1));
		data.add(new Lesson(63 ,"The delayed flight","all","http://audio.example/myconversations/abc2015/c19.mp3","easy/ab/c19.txt",1));
		data.add(new Lesson(64 ,"Planning a trip","all","http://audio.example/myconversations/abc2015/c2.mp3","easy/ab/c2.txt",1));
		data.add(new Lesson(65 ,"New flight from HaiPhong to NhaTrang","all","http://audio.example/myconversations/abc2015/c20.mp3","easy/ab/c20.txt",1));
		data.add(new Lesson(66 ,"Expensive things","all","http://audio.example/myconversations/abc2015/c21.mp3","easy/ab/c21.txt",1));
		data.add(new Lesson(67 ,"Buying something to eat","all","http://audio.example/myconversations/abc2015/c23.mp3","easy/ab/c23.txt",1));
		data.add(new Lesson(68 ,"Preparing for lunch","all","http://audio.example/myconversations/abc2015/c26.mp3","easy/ab/c26.txt",1));
		data.add(new Lesson(69 ,"A trip to Da Nang","all","http://audio.example/myconversations/abc2015/c27.mp3","easy/ab/c27.txt",1));
		data.add(new Lesson(70 ,"Keeping your passport","all","http://audio.example/myconversations/abc2015/c3.mp3","easy/ab/c3.txt",1));
		data.add(new Lesson(71 ,"Going to restaurant for dinner","all","http://audio.example/myconversations/abc2015/c30.mp3","easy/ab/c30.txt",1));
		data.add(new Lesson(72 ,"A new friend from Russia","all","http://audio.example/myconversations/abc2015/c31.mp3","easy/ab/c31.txt",1));
		data.add(new Lesson(73 ,"A new friend from China","all","http://audio.example/myconversations/abc2015/c32.mp3","easy/ab/c32.txt",1));
		data.add(new Lesson(74 ,"Learning Spanish","all","http://audio.example/myconversations/abc2015/c34.mp3","easy/ab/c34.txt",1));
		data.add(new Lesson(75 ,"New school year is coming","all","http://audio.example/myconversations/abc2015/c36.mp3","easy/ab/c36.txt",1));
		data.add(new Lesson(76 ,"A new teacher","all","http://audio.example/myconversations/abc2015/c37.mp3","easy/ab/c37.txt",1));
		data.add(new Lesson(77 ,"How to find a place on map?","all","http://audio.example/myconversations/abc2015/c4.mp3","easy/ab/c4.txt",1));
		data.add(new Lesson(78 ,"Buying a new shirt","all","http://audio.example/myconversations/abc2015/c45.mp3","easy/ab/c45.txt",1));
		data.add(new Lesson(79 ,"Buying a coat","all","http://audio.example/myconversations/abc2015/c47.mp3","easy/ab/c47.txt",1));
		data.add(new Lesson(80 ,"Getting a flu","all","http://audio.example/myconversations/abc2015/c49.mp3","easy/ab/c49.txt",1));
		data.add(new Lesson(81 ,"Meeting a new friend in Rome","all","http://audio.example/myconversations/abc2015/c5.mp3","easy/ab/c5.txt",1));
		data.add(new Lesson(82 ,"The lost luggage","all","http://audio.example/myconversations/abc2015/c8.mp3","easy/ab/c8.txt",1));
		return data;
	}
	
/**
 * Builds the 67 intermediate lessons, IDs 1 to 67, each with level argument 2. These IDs overlap
 * IDs 1 to 67 of the easy list, so a lesson is identified by ID together with level, not by ID
 * alone.
 */
public static ArrayList<Lesson> createIntermediateConversations(){
		
		ArrayList<Lesson> data= new ArrayList<Lesson>();
		data.add(new Lesson( 1 ,"At a Hotel","all","http://audio.example/conversations2015/i1.mp3","intermediate/all/i1.txt",2));
		data.add(new Lesson( 2 ,"At a Restaurant","all","http://audio.example/conversations2015/i2.mp3","intermediate/all/i2.txt",2));
		data.add(new Lesson( 3 ,"At the Library","all","http://audio.example/conversations2015/i3.mp3","intermediate/all/i3.txt",2));
		data.add(new Lesson( 4 ,"College Life","all","http://audio.example/conversations2015/i4.mp3","intermediate/all/i4.txt",2));
		data.add(new Lesson( 5 ,"Driving","all","http://audio.example/conversations2015/i5.mp3","intermediate/all/i5.txt",2));
		data.add(new Lesson( 6 ,"Employment","all","http://audio.example/conversations2015/i6.mp3","intermediate/all/i6.txt",2));
		data.add(new Lesson( 7 ,"Food","all","http://audio.example/conversations2015/i7.mp3","intermediate/all/i7.txt",2));
		data.add(new Lesson( 8 ,"Before the lesson","all","http://audio.example/conversations2015/i8.mp3","intermediate/all/i8.txt",2));
		data.add(new Lesson( 9 ,"Cooking","all","http://audio.example/conversations2015/i9.mp3","intermediate/all/i9.txt",2));
		data.add(new Lesson(10 ,"Arranging a date","all","http://audio.example/conversations2015/i10.mp3","intermediate/all/i10.txt",2));
		data.add(new Lesson(11 ,"At the weekend","all","http://audio.example/conversations2015/i11.mp3","intermediate/all/i11.txt",2));
		data.add(new Lesson(12 ,"Barbara’s new puppy","all","http://audio.example/conversations2015/i12.mp3","intermediate/all/i12.txt",2));
		data.add(new Lesson(13 ,"Looking for a pen","all","http://audio.example/conversations2015/i13.mp3","intermediate/all/i13.txt",2));
		data.add(new Lesson(14 ,"Paint the house","all","http://audio.example/conversations2015/i14.mp3","intermediate/all/i14.txt",2));
		data.add(new Lesson(15 ,"The missing kitten","all","http://audio.example/conversations2015/i15.mp3","intermediate/all/i15.txt",2));
		data.add(new Lesson(16 ,"Going to the Museum","all","http://audio.example/conversations2015/i16.mp3","intermediate/all/i16.txt",2));
		data.add(new Lesson(17 ,"Watching movies","all","http://audio.example/conversations2015/i17.mp3","intermediate/all/i17.txt",2));
		data.add(new Lesson(18 ,"A math teacher","all","http://audio.example/conversations2015/i18.mp3","intermediate/all/i18.txt",2));
		data.add(new Lesson(19 ,"Can you draw?","all","http://audio.example/conversations2015/i19.mp3","intermediate/all/i19.txt",2));
		data.add(new Lesson(20 ,"A gossip","all","http://audio.example/conversations2015/i20.mp3","intermediate/all/i20.txt",2));
		data.add(new Lesson(21 ,"A cookery course","all","http://audio.example/conversations2015/i21.mp3","intermediate/all/i21.txt",2));
		data.add(new Lesson(22 ,"What music do you like?","all","http://audio.example/conversations2015/i22.mp3","intermediate/all/i22.txt",2));
		data.add(new Lesson(23 ,"See you again","all","http://audio.example/conversations2015/i23.mp3","intermediate/all/i23.txt",2));
		data.add(new Lesson(24 ,"Where’s Ms. Simpkins?","all","http://audio.example/conversations2015/i24.mp3","intermediate/all/i24.txt",2));
		data.add(new Lesson(25 ,"May I borrow your notebook?","all","http://audio.example/conversations2015/i25.mp3","intermediate/all/i25.txt",2));
		// As in the easy list, from ID 26 the audio folder changes and text comes from the
		// intermediate/ab asset folder.
		data.add(new Lesson(26 ,"Looking after a pet","all","http://audio.example/myconversations/abc2015/a23.mp3","intermediate/ab/a23.txt",2));
		data.add(new Lesson(27 ,"Buying a watch","all","http://audio.example/myconversations/abc2015/a24.mp3","intermediate/ab/a24.txt",2));
		data.add(new Lesson(28 ,"Sandra the new-comer","all","http://audio.example/myconversations/abc2015/a25.mp3","intermediate/ab/a25.txt",2));
		data.add(new Lesson(29 ,"A trip to London","all","http://audio.example/myconversations/abc2015/a27.mp3","intermediate/ab/a27.txt",2));
		data.add(new Lesson(30 ,"A gossip","all","http://audio.example/myconversations/abc2015/a28.mp3","intermediate/ab/a28.txt",2));
		data.add(new Lesson(31 ,"Sharing housework","all","http://audio.example/myconversations/abc2015/a29.mp3","intermediate/ab/a29.txt",2));
		data.add(new Lesson(32 ,"Staying up late","all","http://audio.example/myconversations/abc2015/a38.mp3","intermediate/ab/a38.txt",2));
		data.add(new Lesson(33 ,"A present for a friend","all","http://audio.example/myconversations/abc2015/a40.mp3","intermediate/ab/a40.txt",2));
		data.add(new Lesson(34 ,"Let’s go business class","all","http://audio.example/myconversations/abc2015/b1.mp3","intermediate/ab/b1.txt",2));
		data.add(new Lesson(35 ,"My birthday is coming","all","http://audio.example/myconversations/abc2015/b2.mp3","intermediate/ab/b2.txt",2));
		data.add(new Lesson(36 ,"How often do you exercise?","all","http://audio.example/myconversations/abc2015/b3.mp3","intermediate/ab/b3.txt",2));
		data.add(new Lesson(37 ,"Registering for the finance class","all","http://audio.example/myconversations/abc2015/b4.mp3","intermediate/ab/b4.txt",2));
		data.add(new Lesson(38 ,"Talking about scare","all","http://audio.example/myconversations/abc2015/b5.mp3","intermediate/ab/b5.txt",2));
		data.add(new Lesson(39 ,"Cleaning the house","all","http://audio.example/myconversations/abc2015/b6.mp3","intermediate/ab/b6.txt",2));
		data.add(new Lesson(40 ,"The Earth’s temperature is increasing","all","http://audio.example/myconversations/abc2015/b7.mp3","intermediate/ab/b7.txt",2));
		data.add(new Lesson(41 ,"Feeling stressed","all","http://audio.example/myconversations/abc2015/b8.mp3","intermediate/ab/b8.txt",2));
		data.add(new Lesson(42 ,"I like salad","all","http://audio.example/myconversations/abc2015/b9.mp3","intermediate/ab/b9.txt",2));
		data.add(new Lesson(43 ,"Booking a flight","all","http://audio.example/myconversations/abc2015/c1.mp3","intermediate/ab/c1.txt",2));
		data.add(new Lesson(44 ,"Peter’s trip","all","http://audio.example/myconversations/abc2015/c10.mp3","intermediate/ab/c10.txt",2));
		data.add(new Lesson(45 ,"Tomato festival","all","http://audio.example/myconversations/abc2015/c11.mp3","intermediate/ab/c11.txt",2));
		data.add(new Lesson(46 ,"At the airport","all","http://audio.example/myconversations/abc2015/c12.mp3","intermediate/ab/c12.txt",2));
		data.add(new Lesson(47 ,"At the airport 2","all","http://audio.example/myconversations/abc2015/c13.mp3","intermediate/ab/c13.txt",2));
		data.add(new Lesson(48 ,"Sending a large package","all","http://audio.example/myconversations/abc2015/c22.mp3","intermediate/ab/c22.txt",2));
		data.add(new Lesson(49 ,"A math exam","all","http://audio.example/myconversations/abc2015/c24.mp3","intermediate/ab/c24.txt",2));
		data.add(new Lesson(50 ,"Talking with mom on telephone","all","http://audio.example/myconversations/abc2015/c25.mp3","intermediate/ab/c25.txt",2));
		data.add(new Lesson(51 ,"Getting overloaded with job","all","http://audio.example/myconversations/abc2015/c28.mp3","intermediate/ab/c28.txt",2));
		data.add(new Lesson(52 ,"Good news","all","http://audio.example/myconversations/abc2015/c29.mp3","intermediate/ab/c29.txt",2));
		data.add(new Lesson(53 ,"A difficult assignment","all","http://audio.example/myconversations/abc2015/c33.mp3","intermediate/ab/c33.txt",2));
		data.add(new Lesson(54 ,"Studying together","all","http://audio.example/myconversations/abc2015/c35.mp3","intermediate/ab/c35.txt",2));
		data.add(new Lesson(55 ,"New learning schedule","all","http://audio.example/myconversations/abc2015/c38.mp3","intermediate/ab/c38.txt",2));
		data.add(new Lesson(56 ,"Watching volleyball","all","http://audio.example/myconversations/abc2015/c39.mp3","intermediate/ab/c39.txt",2));
		data.add(new Lesson(57 ,"Getting the scholarship","all","http://audio.example/myconversations/abc2015/c40.mp3","intermediate/ab/c40.txt",2));
		data.add(new Lesson(58 ,"Tony’s class","all","http://audio.example/myconversations/abc2015/c41.mp3","intermediate/ab/c41.txt",2));
		data.add(new Lesson(59 ,"Becoming a famous movie star","all","http://audio.example/myconversations/abc2015/c42.mp3","intermediate/ab/c42.txt",2));
		data.add(new Lesson(60 ,"Meeting an old friend","all","http://audio.example/myconversations/abc2015/c43.mp3","intermediate/ab/c43.txt",2));
		data.add(new Lesson(61 ,"Choosing the right major","all","http://audio.example/myconversations/abc2015/c44.mp3","intermediate/ab/c44.txt",2));
		data.add(new Lesson(62 ,"Extreme weather","all","http://audio.example/myconversations/abc2015/c46.mp3","intermediate/ab/c46.txt",2));
		data.add(new Lesson(63 ,"Favorite music","all","http://audio.example/myconversations/abc2015/c48.mp3","intermediate/ab/c48.txt",2));
		data.add(new Lesson(64 ,"Bus schedule","all","http://audio.example/myconversations/abc2015/c50.mp3","intermediate/ab/c50.txt",2));
		data.add(new Lesson(65 ,"Buying a new skirt in Milan","all","http://audio.example/myconversations/abc2015/c6.mp3","intermediate/ab/c6.txt",2));
		data.add(new Lesson(66 ,"Going to Moscow","all","http://audio.example/myconversations/abc2015/c7.mp3","intermediate/ab/c7.txt",2));
		data.add(new Lesson(67 ,"Lucy’s trip","all","http://audio.example/myconversations/abc2015/c9.mp3","intermediate/ab/c9.txt",2));
		
		return data;
	}
	/**
	 * Selects the catalogue by level: 1 gives the easy list, 2 the intermediate list, and 0 both
	 * joined with the easy lessons first, 82 + 67 = 149 entries. Any other value returns null, so
	 * callers must pass 0, 1 or 2 or handle null.
	 */
	public static ArrayList<Lesson> createConversations(int pLevel){
		ArrayList<Lesson> data = null;
		
		
		if(pLevel == 1){
			data = createEasyConversations();
		}else if(pLevel == 2){
			data = createIntermediateConversations();
		}else if(pLevel == 0){
			data = createEasyConversations();
			ArrayList<Lesson> data_inter = createIntermediateConversations();
			
			// Appending is only possible because createEasyConversations returned a list new to
			// this call; no other caller sees the change.
			data.addAll(data_inter);
		}
		
		return data;
	}
	
	
	/**
	 * Linear search of guide_list that returns the first guide whose GuideID equals the argument,
	 * or null when none matches. createGuides must have run first.
	 */
	public static  Guide getGuideDetail(int pGuideID){
		for (int i=0;i<guide_list.size();i++){
			if (guide_list.get(i).GuideID==pGuideID){
				return guide_list.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Pads the lesson ID with leading zeros to four digits and adds ".txt". Only pLessonID affects
	 * the result. Examples: 7 gives "0007.txt", 42 gives "0042.txt", 123 gives "0123.txt", and
	 * 12345 has no padding and gives "12345.txt".
	 */
	public static  String toFileName(int pLessonID, int pLevel, String pTopic){
		if (pLessonID<10){
			return "000" + pLessonID + ".txt";
		}else if ((pLessonID>=10) && (pLessonID<100)){
			return "00" + pLessonID + ".txt";
		}else if ((pLessonID>=100) && (pLessonID<1000)){
			return "0" + pLessonID + ".txt";
		}else {
			return pLessonID + ".txt";
		}
	}
	
	/**
	 * Shows a dialog with an empty title, the given message and one positive button labelled with
	 * the platform's "yes" string, which only dismisses it. As with any AlertDialog, the context
	 * must be able to host a window, such as an Activity, and the call must run on the UI thread.
	 */
	public static void showDialog(Context context, String pMessage){
		new AlertDialog.Builder(context)
	    .setTitle("")
	    .setMessage(pMessage)
	    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) { 
	        	dialog.dismiss();
	        }
	     })
	 .show();
	
	}
	
	/**
	 * Returns the text after the last '/', so a path ending in "/e2.mp3" gives "e2.mp3". With no
	 * slash, lastIndexOf gives -1, the start becomes 0, and the whole string comes back. A string
	 * ending in '/' gives "".
	 */
	public static String getFileName(String pURL){
		return pURL.substring( pURL.lastIndexOf('/')+1, pURL.length() );
	}
	
	/**
	 * Adds up file lengths in bytes through the whole tree, recursing into every subdirectory. A
	 * path that does not exist returns 0.
	 */
	public static long dirSize(File dir) {

	    if (dir.exists()) {
	        long result = 0;
	        File[] fileList = dir.listFiles();
	        for(int i = 0; i < fileList.length; i++) {
	            // Recursive call if it's a directory
	            if(fileList[i].isDirectory()) {
	                result += dirSize(fileList[i]);
	            } else {
	                // Sum the file size in bytes
	                result += fileList[i].length();
	            }
	        }
	        return result; // return the file size
	    }
	    return 0;
	}
	
	/**
	 * Formats a byte count with one decimal place, using powers of 1000 with si true or 1024 with
	 * KiB-style prefixes with si false. exp is the largest power of the unit that fits, and it
	 * picks the prefix letter at index exp-1. Example: 1536 with si false gives unit 1024 and exp
	 * 1, so the prefix is "Ki" and the value 1536/1024 = 1.5, giving "1.5 KiB". With si true it
	 * gives "1.5 kB". Anything below the unit, such as 999, is returned as "999 B".
	 */
	public static String humanReadableByteCount(long bytes, boolean si) {
	    int unit = si ? 1000 : 1024;
	    if (bytes < unit) return bytes + " B";
	    int exp = (int) (Math.log(bytes) / Math.log(unit));
	    String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
	    // String.format uses the default locale, so the decimal separator may be a comma on some
	    // devices.
	    return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}
	
	/**
	 * Deletes each direct child of the EXTERNAL_PATH folder under the external storage root and
	 * keeps the folder itself. Unlike dirSize it does not recurse, and File.delete returns false
	 * without deleting for a subdirectory that still has contents; that result is ignored here.
	 */
	public static void deleteCache(){
		String root = new StringBuilder()
		.append(Environment.getExternalStorageDirectory().toString()).append("/")
		.append(EXTERNAL_PATH)
		.toString();
		File dir = new File(root);
		// isDirectory is false when the folder is missing, so nothing is deleted then and no
		// exception is thrown.
		if (dir.isDirectory()) 
		{
		    String[] children = dir.list();
		    for (int i = 0; i < children.length; i++) 
		    {
		        new File(dir, children[i]).delete();
		    }
		}
	}
	
	/**
	 * Persists the current USING_STREAMING_AUDIO value so that readConfig on a later launch can
	 * restore it.
	 */
	public static void saveConfig(Context context){
		SharedPreferences shared = context.getSharedPreferences(General.prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		// The flag is stored as an int, 1 or 0, and readConfig treats only 1 as enabled.
		int streaming = General.USING_STREAMING_AUDIO? 1:0;
		editor.putInt(General.prefStreamingEnabled, streaming);
		// commit writes synchronously and blocks until the value is stored, so a readConfig that
		// follows immediately sees it.
		editor.commit();
	}
	
	/**
	 * Leaves USING_STREAMING_AUDIO at its current value when the key has never been saved.
	 * Otherwise only a stored 1 turns streaming on, and any other integer turns it off.
	 */
	public static void readConfig(Context context){
		SharedPreferences shared = context.getSharedPreferences(General.prefName, Context.MODE_PRIVATE);

	    if(shared.contains(General.prefStreamingEnabled)) {
	    	// The default of 1 only matters if the key vanishes between contains and getInt,
	    	// because contains was just checked.
	    	int streaming = shared.getInt(General.prefStreamingEnabled, 1);
	        General.USING_STREAMING_AUDIO = (streaming==1);
	    }
	}
	
	/**
	 * Opens or creates the database file data12.db in the app's internal files directory. The full
	 * path is passed as the name, with a null cursor factory and DBHelper.DB_VERSION, and the
	 * result goes into the shared dbHelper field.
	 */
	public static void createDBHelper(Context pContext){
		 String DestinationFile = pContext.getFilesDir().getPath() + File.separator + "data12.db";
		 General.dbHelper = new DBHelper(pContext, DestinationFile, null, DBHelper.DB_VERSION);
	}
}
