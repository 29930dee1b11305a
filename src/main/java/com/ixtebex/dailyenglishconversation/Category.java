/*
 * Pairs a category's numeric ID with its display name.
 */
package com.ixtebex.dailyenglishconversation;

public class Category {
	public int CatID;
	public String CatName;
	public Category(int pCatID, String pCatName) {
		super();
		CatID = pCatID;
		CatName = pCatName;
	}
}
