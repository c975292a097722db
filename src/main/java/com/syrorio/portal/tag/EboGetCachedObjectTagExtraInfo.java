package com.syrorio.portal.tag;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Extra info for the EboGetCachedObject Tag
 *
 * @see EboGetCachedObjectTag
 */
public class EboGetCachedObjectTagExtraInfo extends TagExtraInfo {

	/**
	 * Constructor
	 */
	public EboGetCachedObjectTagExtraInfo() {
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
		// This must stay the same as the default id in EboGetCachedObjectTag.doEndTag.
		if (id == null)
			id = "cacheObject";

		String classname = data.getAttributeString("className");
		if (classname == null)
			classname = "java.lang.Object";

		// AT_END makes the variable visible only after the end tag, which matches doEndTag setting
		// it. The className attribute sets the declared Java type, so a wrong class name breaks
		// the generated page.
		VariableInfo vi0 = new VariableInfo(id,classname,true,VariableInfo.AT_END);

		VariableInfo vi[] = { vi0 };

		return vi;
	}

}
