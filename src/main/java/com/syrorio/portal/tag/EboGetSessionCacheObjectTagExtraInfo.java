package com.syrorio.portal.tag;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Extra info for the EboGetSessionCacheObject Tag
 *
 * @see EboGetSessionCacheObjectTag
 */
public class EboGetSessionCacheObjectTagExtraInfo extends TagExtraInfo {

	/**
	 * Constructor
	 */
	public EboGetSessionCacheObjectTagExtraInfo() {
		super();
	}


	/**
	 * Lets the TagExtraInfo instance communicate valid scripting
	 * variable information to any receiver (such as a syntax checker)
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
		// This must stay the same as the default id in EboGetSessionCacheObjectTag.
		if (id == null)
			id = "sessionObject";

		String classname = data.getAttributeString("className");
		if (classname == null)
			classname = "java.lang.Object";

		// AT_END matches the attribute being set in doEndTag.
		VariableInfo vi0 = new VariableInfo(id,classname,true,VariableInfo.AT_END);

		VariableInfo vi[] = { vi0 };

		return vi;
	}

}
