/*
 * Wraps one CSS value held as its raw text and answers the DOM CSSPrimitiveValue queries by
 * inspecting that text on every call instead of parsing it once. The type comes from prefixes and
 * suffixes, numbers come from stripping everything but digits, signs and dots, and every setter
 * simply replaces the text, ignoring the unit or string type it is given.
 */
package com.novell.xforms.css;

import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSPrimitiveValue;
import org.w3c.dom.css.Counter;
import org.w3c.dom.css.RGBColor;
import org.w3c.dom.css.Rect;

/**
 * A CSS value as written: numbers (with a unit), rgb(r, g, b) colors, attr(name) and
 * identifiers or strings.
 */
public class CSSPrimitiveValueImpl implements CSSPrimitiveValue {

	private String text;

	public CSSPrimitiveValueImpl(String text) {
		this.text = text;
	}

	public String getCssText() {
		return text;
	}

	public void setCssText(String cssText) {
		text = cssText;
	}

	public short getCssValueType() {
		return CSS_PRIMITIVE_VALUE;
	}

	public short getPrimitiveType() {
		// Order decides ties: a quoted "'5px'" is CSS_STRING because the quote test runs before
		// the suffix tests, "10em" gives CSS_EMS, and "red" fails Float.parseFloat and falls
		// through to CSS_IDENT.
		if (text.startsWith("rgb(")) return CSS_RGBCOLOR;
		if (text.startsWith("attr(")) return CSS_ATTR;
		if (text.startsWith("\"") || text.startsWith("'")) return CSS_STRING;
		if (text.endsWith("px")) return CSS_PX;
		if (text.endsWith("em")) return CSS_EMS;
		if (text.endsWith("pt")) return CSS_PT;
		if (text.endsWith("%")) return CSS_PERCENTAGE;
		try {
			Float.parseFloat(text);
			return CSS_NUMBER;
		} catch (NumberFormatException e) {
			return CSS_IDENT;
		}
	}

	public void setFloatValue(short unitType, float floatValue) {
		text = String.valueOf(floatValue);
	}

	public float getFloatValue(short unitType) {
		// The unit argument is not used; for example "-12.5px" is reduced to "-12.5" and "10em" to
		// "10" before parsing.
		String digits = text.replaceAll("[^0-9.+-]", "");
		try {
			return Float.parseFloat(digits);
		} catch (NumberFormatException e) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "not a number: " + text);
		}
	}

	public void setStringValue(short stringType, String stringValue) {
		text = stringValue;
	}

	public String getStringValue() {
		if (text.startsWith("\"") || text.startsWith("'")) {
			// Drops the first and last character, so "'abc'" gives abc; unquoted text is returned
			// as it is.
			return text.substring(1, text.length() - 1);
		}
		return text;
	}

	public Counter getCounterValue() {
		throw new DOMException(DOMException.INVALID_ACCESS_ERR, "not a counter: " + text);
	}

	public Rect getRectValue() {
		throw new DOMException(DOMException.INVALID_ACCESS_ERR, "not a rect: " + text);
	}

	/** The parts of rgb(r, g, b). */
	public RGBColor getRGBColorValue() {
		if (!text.startsWith("rgb(")) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "not a color: " + text);
		}
		// For "rgb(255, 0, 10)" the inner text "255, 0, 10" splits into three parts that each
		// getter trims; "rgb(5)" has one part, so green and blue fall back to "0". Each getter
		// call builds a new value.
		final String[] parts = text.substring(4, text.lastIndexOf(')')).split(",");
		return new RGBColor() {
			public CSSPrimitiveValue getRed() {
				return new CSSPrimitiveValueImpl(parts[0].trim());
			}

			public CSSPrimitiveValue getGreen() {
				return new CSSPrimitiveValueImpl(parts.length > 1 ? parts[1].trim() : "0");
			}

			public CSSPrimitiveValue getBlue() {
				return new CSSPrimitiveValueImpl(parts.length > 2 ? parts[2].trim() : "0");
			}
		};
	}

	public String toString() {
		return text;
	}
}
