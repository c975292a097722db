package com.syrorio.portal.tag;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * AT_END fits the tag, which sets its attribute only in doEndTag.
 */
public class EboGetUserPortalInfoTagExtraInfo extends TagExtraInfo
{
	/*
	 *  This method returns the VariableInfo object which contains the name of
	 * the Scripting variable and its class name.
	 */
	public VariableInfo[] getVariableInfo(TagData data) {
		String id = data.getAttributeString("id");

		if (id == null)
			id = "portalinfo";

		VariableInfo returnvalue = new VariableInfo(id, "com.syrorio.portal.api.EbiUserPortalInfo", true, VariableInfo.AT_END);

		return new VariableInfo[]{returnvalue};
	}
}
