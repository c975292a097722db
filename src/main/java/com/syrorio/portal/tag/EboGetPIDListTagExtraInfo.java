package com.syrorio.portal.tag;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Extra Info for the EboGetPIDList TagLib
 */
public class EboGetPIDListTagExtraInfo extends TagExtraInfo {

	/**
	 * Constructor for the EboGetPIDListTagExtraInfo object
	 */
	public EboGetPIDListTagExtraInfo() {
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
			id = "PIDList";

		// Create the PIDList List variable
		VariableInfo vi0 = new VariableInfo(id, 		// name
											"java.util.List", 	// className
											true,		// new
											VariableInfo.AT_BEGIN);		// scope

		// Create the identifier variable
		VariableInfo vi1 = new VariableInfo("identifier", 		// name
											"java.lang.String", 	// className
											true,		// new
											VariableInfo.NESTED);		// scope

		// Create the mime variable
		VariableInfo vi2 = new VariableInfo("mime", 		// name
											"java.lang.String", 	// className
											true,		// new
											VariableInfo.NESTED);		// scope

		// Create the displayname variable
		VariableInfo vi3 = new VariableInfo("displayname", 		// name
											"java.lang.String", 	// className
											true,		// new
											VariableInfo.NESTED);		// scope

		// Create the pagecategory variable
		VariableInfo vi4 = new VariableInfo("pagecategories", 		// name
											"java.lang.String[]", 	// className
											true,		// new
											VariableInfo.NESTED);		// scope


		VariableInfo vi[] = {vi0, vi1, vi2, vi3, vi4};
		return vi;
		/**
		 * 1. identifier - Contains the identifier of this EbiPageInfo
		 * 2. mime - Contains the mime type of this EbiPageInfo
		 * 3. displayname - Contains the display name of this EbiPageInfo
		 * 4. pagecategories - Contains the page categories of this EbiPageInfo
		 */
	}
}
