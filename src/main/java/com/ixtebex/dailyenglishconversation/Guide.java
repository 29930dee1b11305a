package com.ixtebex.dailyenglishconversation;

/**
 * A guide's title and the asset path of its text.
 */
public class Guide {
	public int GuideID;
	public String Title;
	public String FilePath;
	public Guide(int pGuideID, String pTitle, String pFilePath) {
		super();
		GuideID = pGuideID;
		Title = pTitle;
		FilePath = pFilePath;
	}
}
