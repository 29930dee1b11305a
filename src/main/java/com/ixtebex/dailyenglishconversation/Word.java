package com.ixtebex.dailyenglishconversation;

/**
 * A word or phrase with its clips. "_" in an audio field means there is no clip.
 */
public class Word {
	public int CatID;
	public String WordStr;
	public String AudioURLNormal;
	public String AudioURLSlow;
	public Word(int pCatID, String pWordStr, String pAudioURLNormal, String pAudioURLSlow) {
		super();
		CatID = pCatID;
		WordStr = pWordStr;
		AudioURLNormal = pAudioURLNormal;
		AudioURLSlow = pAudioURLSlow;
	}
}
