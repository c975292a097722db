/*
 * Holds one telephone number as optional string parts (international code, local code, number,
 * extension, comment) plus an extensions array. equals compares all six fields with null-safe
 * checks, and hashCode hashes the toString text, which lists the same six fields. The class
 * reference equals needs is resolved by name on first use and cached in a static field.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class TelephoneNum
implements Serializable {
    private String _intcode;
    private String _loccode;
    private String _number;
    private String _ext;
    private String _comment;
    private Extension[] _extensions;

    public String getIntcode() {
	return this._intcode;
    }
    
    public void setIntcode(String _intcode) {
	this._intcode = _intcode;
    }
    
    public String getLoccode() {
	return this._loccode;
    }
    
    public void setLoccode(String _loccode) {
	this._loccode = _loccode;
    }
    
    public String getNumber() {
	return this._number;
    }
    
    public void setNumber(String _number) {
	this._number = _number;
    }
    
    public String getExt() {
	return this._ext;
    }
    
    public void setExt(String _ext) {
	this._ext = _ext;
    }
    
    public String getComment() {
	return this._comment;
    }
    
    public void setComment(String _comment) {
	this._comment = _comment;
    }
    
    public Extension[] getExtensions() {
	return this._extensions;
    }
    
    public void setExtensions(Extension[] _extensions) {
	this._extensions = _extensions;
    }
    
    /**
     * Output looks like com.novell.afw.wsrp.core.TelephoneNum={_intcode=1,_loccode=null,...}. Null
     * fields print as null, and the extensions array prints as its type and identity hash rather
     * than its contents.
     */
    public String toString() {
	StringBuffer sb = new StringBuffer();
	sb.append("com.novell.afw.wsrp.core.TelephoneNum={");
	sb.append("_intcode="+_intcode);
	sb.append(",");
	sb.append("_loccode="+_loccode);
	sb.append(",");
	sb.append("_number="+_number);
	sb.append(",");
	sb.append("_ext="+_ext);
	sb.append(",");
	sb.append("_comment="+_comment);
	sb.append(",");
	sb.append("_extensions="+_extensions);
	sb.append("}");
	return sb.toString();
    }
    
    public boolean equals(Object obj) {
	if(obj==null) { return false; }
	// Accepts TelephoneNum or any subclass. The class is looked up once and cached in
	// telephoneNumClass.
	if(!((telephoneNumClass!=null?telephoneNumClass:
	       (telephoneNumClass=classForName("com.novell.afw.wsrp.core.TelephoneNum"))))
	   .isAssignableFrom(obj.getClass())) { return false; }
	TelephoneNum other=(TelephoneNum)obj;
	
	// Each string field must be null on both sides or equal by String.equals.
	if(_intcode==null) {
	    if(other._intcode!=null) { return false; }
	} else if(!_intcode.equals(other._intcode)) {
	    return false;
	}
	if(_loccode==null) {
	    if(other._loccode!=null) { return false; }
	} else if(!_loccode.equals(other._loccode)) {
	    return false;
	}
	if(_number==null) {
	    if(other._number!=null) { return false; }
	} else if(!_number.equals(other._number)) {
	    return false;
	}
	if(_ext==null) {
	    if(other._ext!=null) { return false; }
	} else if(!_ext.equals(other._ext)) {
	    return false;
	}
	if(_comment==null) {
	    if(other._comment!=null) { return false; }
	} else if(!_comment.equals(other._comment)) {
	    return false;
	}
	if(_extensions==null) {
	    if(other._extensions!=null) { return false; }
	} else if(!_extensions.equals(other._extensions)) {
	    return false;
	}
	return true;
    }
    
    public int hashCode() {
	// Derived from toString, so it changes whenever any field changes. An instance used as a hash
	// key must not be mutated while it is stored.
	return toString().hashCode();
    }
    
    /**
     * Converts ClassNotFoundException into NoClassDefFoundError, so a missing class surfaces as an
     * Error at the point of first lookup.
     */
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch(ClassNotFoundException cnfe) {
	    throw new NoClassDefFoundError(cnfe.getMessage());
	}
    }

    public TelephoneNum() { }
    
    /**
     * Every value goes through its setter, so a subclass that overrides a setter also sees the
     * constructor's values.
     */
    public TelephoneNum(String _intcode, String _loccode, String _number, String _ext, String _comment, Extension[] _extensions) {
	setIntcode(_intcode);
	setLoccode(_loccode);
	setNumber(_number);
	setExt(_ext);
	setComment(_comment);
	setExtensions(_extensions);
    }

    private static Class telephoneNumClass;
}
