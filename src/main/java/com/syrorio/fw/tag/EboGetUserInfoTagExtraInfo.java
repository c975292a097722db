/*
 * Declares the getUserInfo tag's one scripting variable: an EbiUserInfo named by id, default
 * "userinfo", available after the tag ends, matching what its doEndTag stores.
 */
package com.syrorio.fw.tag;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class EboGetUserInfoTagExtraInfo extends TagExtraInfo {
	public EboGetUserInfoTagExtraInfo() {
		super();
	}
    
    public VariableInfo[] getVariableInfo(TagData data) {

		String id = data.getAttributeString("id");
		if (id==null) id="userinfo";

        VariableInfo userinfo = new VariableInfo(id, "com.syrorio.fw.usermgr.api.EbiUserInfo", true, VariableInfo.AT_END);        
		VariableInfo v[] = {userinfo};
        return v;
        
    }

}
