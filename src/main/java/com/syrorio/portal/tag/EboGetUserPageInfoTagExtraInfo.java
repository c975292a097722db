package com.syrorio.portal.tag;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * 
 * <code>EboGetUserPageInfoTagExtraInfo</code> sets up the page information.
 * 
 * @see com.syrorio.portal.api.EbiUserPageInfo
 * @see EboGetUserPageInfoTag
 */
public class EboGetUserPageInfoTagExtraInfo extends TagExtraInfo {

	/**
	 * Constructor 
	 */
	public EboGetUserPageInfoTagExtraInfo() {
		super();
	}


	/**
	 * Lets the TagExtraInfo instance communicate valid scripting variable information to any receiver (such as a syntax checker)
	 * other than a page itself.
	 * 
	 * @param data the TagData instance being checked
	 * @return a populated VariableInfo array as appropriate for the data 
	 * @see VariableInfo
	 * @see TagData
	 * @see TagSupport#getId
	 */
	public VariableInfo[] getVariableInfo(TagData data) {
		String id = data.getAttributeString("id");

		if (id == null)
			id = "pageinfo";

		// Create the pageinfo scripting variable
		VariableInfo vi0 = new VariableInfo(id, 		// name
											"com.syrorio.portal.api.EbiUserPageInfo", 		// className
											true,		// new
											VariableInfo.AT_END);		// scope

		VariableInfo vi[] = { vi0 };
		return vi;
	}
}
