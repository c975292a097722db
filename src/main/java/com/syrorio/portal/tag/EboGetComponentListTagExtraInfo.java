package com.syrorio.portal.tag;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Extra Info for the EboGetComponentList TagLib
 */
public class EboGetComponentListTagExtraInfo extends TagExtraInfo {

	/**
	 * Constructor for the EboGetComponentListTagExtraInfo object
	 */
	public EboGetComponentListTagExtraInfo() {
		super();
	}


	/**
	 * Lets the TagExtraInfo instance communicate valid scripting
	 * variable information to any receiver (such as a syntax checker)
	 * other than a page itself.
	 *
	 * @param data the TagData instance being checked
	 * @return a populated VariableInfo array as appropriate for the data
	 */
	public VariableInfo[] getVariableInfo(TagData data) {
		String id = data.getAttributeString("id");
		if (id == null)
			id = "compList";

		// Create the compList List variable
		VariableInfo vi0 = new VariableInfo(id, 		// name
											"java.util.List", 	// className
											true,		// new
											VariableInfo.AT_BEGIN);		// scope

		// Create the compName variable
		VariableInfo vi1 = new VariableInfo("compName", 		// name
											"java.lang.String", 	// className
											true,		// new
											VariableInfo.NESTED);		// scope

		// Create the description variable
		VariableInfo vi2 = new VariableInfo("description", 		// name
											"java.lang.String", 	// className
											true,		// new
											VariableInfo.NESTED);		// scope

		// Create the displayname variable
		VariableInfo vi3 = new VariableInfo("displayname", 		// name
											"java.lang.String", 	// className
											true,		// new
											VariableInfo.NESTED);		// scope

		// The array order does not matter; each entry names its own variable.
		VariableInfo vi[] = {vi0, vi2, vi3, vi1};
		return vi;
		/**
		 * 1. compName - Contains the name of the EbiPortalComponentInfo object
		 * 2. description - Contains the description of the EbiPortalComponentInfo object
		 * 3. displayname - Contains the displayname of the EbiPortalComponentInfo object
		 */
	}
}
