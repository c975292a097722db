/*
 * Declares the single scripting variable of the user preference tag, typed as
 * EbiUserPreferenceInfo and named by the id attribute or userPreference by default.
 */
package com.syrorio.fw.tag;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class EboGetUserPreferenceTagExtraInfo extends TagExtraInfo {
    
    public VariableInfo[] getVariableInfo(TagData data) {
        String id = data.getAttributeString("id");
        if (id == null) id = "userPreference";
                
        // AT_END makes the variable usable only after the end tag, once doEndTag has set the
        // attribute.
        VariableInfo[] varInfoArray = { new VariableInfo(id,
                                                         "com.syrorio.fw.usermgr.api.EbiUserPreferenceInfo", 
                                                         true, 
                                                         VariableInfo.AT_END) };
                                                        
        return varInfoArray;
    }
}
