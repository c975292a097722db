package com.syrorio.portal.tag;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * 
 * <code>EboGetUserComponentInfoTagExtraInfo</code> sets up the component information.
 * 
 * @see com.syrorio.portal.api.EbiUserComponentInfo
 * @see EboGetUserComponentInfoTag
 */
public class EboGetUserComponentInfoTagExtraInfo extends TagExtraInfo {

	/**
	 * Constructor 
	 */
	public EboGetUserComponentInfoTagExtraInfo() {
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
			id = "componentinfo";

		// Create the componentinfo scripting variable
		VariableInfo vi0 = new VariableInfo(id, 		// name
											"com.syrorio.portal.api.EbiUserComponentInfo", 		// className
											true,		// new
											VariableInfo.AT_END);		// scope

		VariableInfo vi[] = { vi0 };
		return vi;
	}
}
