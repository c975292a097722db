/*
 * Checks the getResource tag at translation time: id and returnType must be given together or not
 * at all, and the declared variable's Java type follows returnType.
 */
package com.syrorio.fw.tag;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class EboGetResourceTagExtraInfo extends TagExtraInfo {
    public boolean isValid(TagData data) {
        Object id = data.getAttribute("id");
        Object returnType = data.getAttribute("returnType");
	boolean ret=true;
	if((id == null) && (returnType != null))
	    ret=false;
	else if ((returnType == null) && (id != null) )
	    ret=false;
        return ret;
    }	

    public VariableInfo[] getVariableInfo(TagData data) {
	// A missing returnType yields String; "document" maps to a DOM Document, "string" to String,
	// any other value to byte[], matching what the tag stores.
	String vartype = (String)data.getAttribute("returnType");
	String javatype="java.lang.String";
	if(vartype!=null) {
	    if(vartype.equalsIgnoreCase("document"))
		javatype = "org.w3c.dom.Document";
	    else if (vartype.equalsIgnoreCase("string"))
		javatype = "java.lang.String";
	    else
		javatype = "byte[]";
	}
	// The variable is named "resource" when no id is given.
	String id = data.getAttributeString("id");
        if (id == null) {
            id = "resource";
        }
        VariableInfo getResource = new VariableInfo(id, javatype,true,VariableInfo.AT_END);
        VariableInfo v[] = {getResource};
        return v;
    }
}
