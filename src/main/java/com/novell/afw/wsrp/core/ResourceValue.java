/*
 * Holds one WSRP resource value: an optional language tag, a required text value and optional
 * extensions. It provides field-by-field equals and a hash code derived from its text form.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class ResourceValue implements Serializable {
    private String _lang;
    private String _value1;
    private Extension[] _extensions;

    public String getLang() {
        return _lang;
    }

    public void setLang(String _lang) {
        this._lang = _lang;
    }

    public String getValue1() {
        return _value1;
    }

    public void setValue1(String _value1) {
        // Null is refused here. Because the three-argument constructor goes through this setter,
        // it also rejects a null value.
        if (_value1 == null)
            throw new IllegalArgumentException("value can not be null for value1");
        this._value1 = _value1;
    }

    public Extension[] getExtensions() {
        return _extensions;
    }

    public void setExtensions(Extension[] _extensions) {
        this._extensions = _extensions;
    }

    @Override
	public String toString() {
        // For example, lang "en", value "Hi" and no extensions give
        // com.novell.afw.wsrp.core.ResourceValue={_lang=en,_value1=Hi,_extensions=null}. A
        // non-null array prints as its default Object text.
        StringBuffer buffer = new StringBuffer();
        buffer.append("com.novell.afw.wsrp.core.ResourceValue={");
        buffer.append("_lang=" + _lang);
        buffer.append(",");
        buffer.append("_value1=" + _value1);
        buffer.append(",");
        buffer.append("_extensions=" + _extensions);
        buffer.append("}");
        return buffer.toString();
    }

    @Override
	public boolean equals(Object object) {
        if (object == null)
            return false;
        // Accepts an instance of ResourceValue or of any subclass for field comparison.
        if (!((class$com$novell$afw$wsrp$core$ResourceValue != null) ? class$com$novell$afw$wsrp$core$ResourceValue : (class$com$novell$afw$wsrp$core$ResourceValue = class$("com.novell.afw.wsrp.core.ResourceValue"))).isAssignableFrom(object.getClass()))
            return false;
        ResourceValue rhs = (ResourceValue) object;
        // Each field matches when both sides are null, or when equals on this side's value returns
        // true for the other side's value.
        if (this._lang == null) {
            if (rhs._lang != null)
                return false;
        } else if (!this._lang.equals(rhs._lang))
            return false;
        if (this._value1 == null) {
            if (rhs._value1 != null)
                return false;
        } else if (!this._value1.equals(rhs._value1))
            return false;
        if (this._extensions == null) {
            if (rhs._extensions != null)
                return false;
        } else if (!this._extensions.equals(rhs._extensions))
            return false;
        return true;
    }

    @Override
	public int hashCode() {
        // The hash is taken from the toString text, so it changes whenever any printed field
        // changes.
        return toString().hashCode();
    }
    private static Class class$com$novell$afw$wsrp$core$ResourceValue;

    static Class class$(String x0) {
        try {
            return Class.forName(x0);
        } catch (ClassNotFoundException x1) {
            throw new NoClassDefFoundError(x1.getMessage());
        }
    }

	/**
	 * ResourceValueMarshaler uses this no-argument constructor when it instantiates this class
	 * through newInstance.
	 */
	public ResourceValue() {
	}

	public ResourceValue(String lang, String value, Extension[] extensions) {
		setLang(lang);
		setValue1(value);
		setExtensions(extensions);
	}
}
