package com.novell.xforms.css;

import org.w3c.dom.css.CSSValue;

/**
 * One CSS property of a component: its name and value.
 */
public class CSSProperty {

	public String name;
	public CSSValue value;

	public CSSProperty(String name, CSSValue value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * The properties of a style attribute ("color: red; width: 10em"), in order, by name.
	 */
	public static java.util.Map parseStyle(String style) {
		java.util.Map res = new java.util.LinkedHashMap();
		// Example: "Color: red; width: 10em" gives color=red and width=10em, with names
		// lowercased.
		String[] decls = style.split(";");
		for (int i = 0; i < decls.length; i++) {
			int colon = decls[i].indexOf(':');
			// Skips pieces without a name before a colon. A value keeps any later colons.
			if (colon > 0) {
				String name = decls[i].substring(0, colon).trim().toLowerCase();
				res.put(name, new CSSProperty(name, new CSSPrimitiveValueImpl(decls[i].substring(colon + 1).trim())));
			}
		}
		return res;
	}
}
