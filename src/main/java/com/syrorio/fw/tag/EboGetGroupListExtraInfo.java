/*
 * Declares the getGroupList tag's scripting variables: a List named by the id attribute, default
 * "grouplist", and a String "groupid".
 */
package com.syrorio.fw.tag;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class EboGetGroupListExtraInfo extends TagExtraInfo {
	public EboGetGroupListExtraInfo() {
		super();
	}
    
    public VariableInfo[] getVariableInfo(TagData data) {

		String id = data.getAttributeString("id");
		if (id==null) id="grouplist";

        VariableInfo groupinfo = new VariableInfo(id, "java.util.List", true, VariableInfo.AT_BEGIN);
        // NESTED limits groupid to the tag body, where each loop pass sets it.
        VariableInfo groupidinfo = new VariableInfo("groupid", "java.lang.String", true, VariableInfo.NESTED);
        
		VariableInfo v[] = {groupinfo,groupidinfo};
        return v;
        
    }

}
