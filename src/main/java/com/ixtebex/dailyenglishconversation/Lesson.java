/*
 * Holds one lesson's fields and picks its favourite icon once, in the constructor. The first
 * constructor takes the favourite flag from the caller. The second sets Favorite to 0, so its icon
 * is always the infavorite drawable. Changing Favorite later does not change the icon.
 */
package com.ixtebex.dailyenglishconversation;

public class Lesson {
	public int LessonID;
	public String Title;
	public String AudioURL;
	public String Content;
	public int Favorite;
	private int FavoriteImageID;
	public String Topic;
	public String FilePath;
	public int Level;
	
	// normal form
	public Lesson(int pLessonID, String pTitle, String pAudioURL,
			String pContent, int pFavorite) {
		super();
		LessonID = pLessonID;
		Title = pTitle;
		AudioURL = pAudioURL;
		Content = pContent;
		Favorite = pFavorite;
		
		if (Favorite==1) FavoriteImageID = R.drawable.favorite;
		else FavoriteImageID = R.drawable.infavorite;
	}
	
	// advanced ver1 (no content)
	public Lesson(int pLessonID, String pTitle,String pTopic, String pAudioURL, String pFilePath,int pLevel){
		super();
		LessonID = pLessonID;
		Title = pTitle;
		Topic = pTopic;
		AudioURL = pAudioURL;
		FilePath=pFilePath;
		Level=pLevel;
		Favorite=0;
		
		if (Favorite==1) FavoriteImageID = R.drawable.favorite;
		else FavoriteImageID = R.drawable.infavorite;
	}

	public int getFavoriteImageID() {
		return FavoriteImageID;
	}
}
