/*
 * Declares to the JSP translator the scripting variables of the user list tag: the list under the
 * id attribute, defaulting to userlist, plus userid and uuid strings visible only inside the body.
 */
package com.syrorio.fw.tag;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class EboGetUserListExtraInfo extends TagExtraInfo {

	public VariableInfo[] getVariableInfo(TagData data) {
    
        String idVal = data.getAttributeString("id");
        if (idVal == null) {
            idVal = "userlist";
        }
        String type = "java.util.List";
        boolean nested = true;
        // AT_BEGIN makes the list variable usable from the start tag onward, not only inside the
        // body.
        int scope = VariableInfo.AT_BEGIN;
    
        
        VariableInfo listInfo =
            new VariableInfo(idVal, type, nested, scope);
        
        VariableInfo userIdInfo = new VariableInfo("userid", "java.lang.String", true, VariableInfo.NESTED);
        VariableInfo uuidInfo = new VariableInfo("uuid", "java.lang.String", true, VariableInfo.NESTED);
        
        VariableInfo[] vi = {listInfo, userIdInfo, uuidInfo};
        
        return vi;
                
    }
    
}
