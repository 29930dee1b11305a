package com.ixtebex.dailyenglishconversation;

/**
 * One row of idiomlist. Favorite is the text "1" or "0" and is changed in memory by
 * DetailActivity.
 */
public class Idiom {
	public int ROWID;
	private String name;
	private String desc;
	private String example;
	public String Favorite;
	public Idiom(int pROWID, String pName, String pDesc, String pExample, String pFavorite) {
		super();
		ROWID = pROWID;
		name = pName;
		desc = pDesc;
		example = pExample;
		Favorite = pFavorite;
	}
	public String getName() {
		return name;
	}
	public String getDesc() {
		return desc;
	}
	public String getExample() {
		return example;
	}
}
