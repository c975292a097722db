package com.syrorio.portal.tag;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Declares the variables the tag above sets, so names here must match the attribute names it uses.
 */
public class EboGetUserPageListTagExtraInfo extends TagExtraInfo
{
	/*
	 *  This method returns the VariableInfo object which contains the name of
	 * the Scripting variable and its class name.
	 */
	public VariableInfo[] getVariableInfo(TagData data) {
		String id = data.getAttributeString("id");

		// Must stay equal to the default id in the tag, or the declared variable and the stored
		// attribute differ.
		if (id == null)
			id = "userPageList";

		VariableInfo returnvalue = new VariableInfo(id, "java.util.List", true, VariableInfo.AT_BEGIN);
		// NESTED: these exist only inside the body, matching the per-page values set during
		// iteration.
		VariableInfo func1 = new VariableInfo("pagename", "java.lang.String", true, VariableInfo.NESTED);
		VariableInfo func2 = new VariableInfo("description", "java.lang.String", true, VariableInfo.NESTED);
		VariableInfo func3 = new VariableInfo("displayname", "java.lang.String", true, VariableInfo.NESTED);

		return new VariableInfo[]{returnvalue, func1, func2, func3};
	}
}
