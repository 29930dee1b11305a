package com.ixtebex.dailyenglishconversation;

/**
 * An idiom with its category. An empty category means the row comes from idiomlist. The icon
 * follows Favorite at the time it is asked for.
 */
public class FullIdiom {
	public int ROWID;
	public String name;
	public String desc;
	public String example;
	public String category;
	public String Favorite;
	public FullIdiom(int pROWID, String pName, String pDesc, String pExample,
			String pCategory, String pSubCategory, String pFavorite) {
		super();
		ROWID = pROWID;
		name = pName;
		desc = pDesc;
		example = pExample;
		category = pCategory;
		Favorite = pFavorite;
	}
	public int getFavoriteImageID() {
		if (Favorite.equalsIgnoreCase("1")) return R.drawable.favorite;
		else return R.drawable.infavorite;
	}
}
