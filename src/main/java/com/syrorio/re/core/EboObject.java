/*
 * Serves as a base EbiObject whose key, string and value are all null. getAsDOM writes the object
 * as a single JavaBean element carrying its class name and key.
 */
package com.syrorio.re.core;

import com.syrorio.re.xml.EboXMLTag;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;

public class EboObject implements EbiObject {
	public EboObject() {
		super();
	}
	/**
	 * @return org.w3c.dom.DocumentFragment
	 */
	public org.w3c.dom.DocumentFragment getAsDOM(Document source) {
		DocumentFragment ans = source.createDocumentFragment();
		Element element = source.createElement(EboXMLTag.JAVABEAN);
		ans.appendChild(element);
		element.setAttribute(EboXMLTag.CLASS, this.getClass().getName());
		// The key is written with getKey().toString(), which throws NullPointerException when
		// getKey returns null, as it does in this class.
		element.setAttribute(EboXMLTag.ID, this.getKey().toString());
		return ans;
	}
	/**
	 * @return java.lang.String
	 */
	public String getIconString() {
		return "com.syrorio.re.default";
	}
	/**
	 * @return java.lang.Object
	 */
	public Object getKey() {
		return null;
	}
	/**
	 * @return java.lang.String
	 */
	public String getString() {
		return null;
	}
	/**
	 * @return java.lang.Object
	 */
	public Object getValue() {
		return null;
	}
}
