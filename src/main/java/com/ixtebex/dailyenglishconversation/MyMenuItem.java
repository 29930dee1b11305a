package com.ixtebex.dailyenglishconversation;

/**
 * One row of the main menu. menuID picks the branch of showMenuDetail.
 */
public class MyMenuItem {
	public String menuID;
	public String text;
	public String desc;
	public int iconResourceID;
	public MyMenuItem(String pMenuID, String pText, String pDesc, int pIconResourceID) {
		super();
		menuID = pMenuID;
		text = pText;
		desc = pDesc;
		iconResourceID = pIconResourceID;
	}
}
