/*
 * Holds the six forms of one irregular verb as public strings; IVActivity matches searches on
 * BaseForm and renders the rest as HTML.
 */
package com.ixtebex.dailyenglishconversation;

public class IrregularVerb {
	public String BaseForm;
	public String PastSimple;
	public String PastPart;
	public String Person3rd;
	public String Gerund;
	public String Definition;
	public IrregularVerb(String pBaseForm, String pPastSimple,
			String pPastPart, String pPerson3rd, String pGerund,
			String pDefinition) {
		super();
		BaseForm = pBaseForm;
		PastSimple = pPastSimple;
		PastPart = pPastPart;
		Person3rd = pPerson3rd;
		Gerund = pGerund;
		Definition = pDefinition;
	}
}
