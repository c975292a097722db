/*
 * Carries one markup response: its mime type, its markup as text or as bytes, an optional locale,
 * title, cache control and extensions, and two flags. The no-arg constructor sets both flags to
 * false and leaves every other field null. The full constructor stores each argument as given,
 * including nulls. equals compares the fields one by one, treating two nulls as equal. hashCode is
 * derived from toString.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class MarkupContext
	implements Serializable {

	/**
	 * This starts false only through the no-arg constructor. The full constructor can leave it
	 * null, and the marshaler then writes no element for it.
	 */
	private Boolean _useCachedMarkup; // optional, default false
	private String _mimeType;
	private String _markupString;
	/**
	 * markupString and markupBinary are independent fields; nothing here requires that only one of
	 * them is set.
	 */
	private byte[] _markupBinary;
	private String _locale; // optional
	private Boolean _requiresUrlRewriting; // optional, default false
	private CacheControl _cacheControl; // optional
	private String _preferredTitle; // optional
	private Extension[] _extensions; // optional




	/**
	 * The marshaler creates instances through this constructor. When an incoming message lacks the
	 * flag elements, both flags therefore read back as false, not null.
	 */
	public MarkupContext() {
	// Parsing "false" gives a Boolean equal to Boolean.FALSE, and equals compares Booleans by
	// value, not by object.
	_useCachedMarkup = new Boolean("false");
		_requiresUrlRewriting = new Boolean("false");
	}

	public Boolean getUseCachedMarkup() {
		return _useCachedMarkup;
	}
	public void setUseCachedMarkup(Boolean value) {
		_useCachedMarkup = value;
	}

	public String getMimeType() {
		return _mimeType;
	}
	public void setMimeType(String value) {
		_mimeType = value;
	}

	public String getMarkupString() {
		return _markupString;
	}
	public void setMarkupString(String value) {
		_markupString = value;
	}

	public byte[] getMarkupBinary() {
		return _markupBinary;
	}
	public void setMarkupBinary(byte[] value) {
		_markupBinary = value;
	}

	public String getLocale() {
		return _locale;
	}
	public void setLocale(String value) {
		_locale = value;
	}

	public Boolean getRequiresUrlRewriting() {
		return _requiresUrlRewriting;
	}
	public void setRequiresUrlRewriting(Boolean value) {
		_requiresUrlRewriting = value;
	}

	public CacheControl getCacheControl() {
		return _cacheControl;
	}
	public void setCacheControl(CacheControl value) {
		_cacheControl = value;
	}

	public String getPreferredTitle() {
		return _preferredTitle;
	}
	public void setPreferredTitle(String value) {
		_preferredTitle = value;
	}

	public Extension[] getExtensions() {
		return _extensions;
	}
	public void setExtensions(Extension[] value) {
		_extensions = value;
	}



	/**
	 * The output covers every field and is also the source of hashCode. Adding a field here
	 * therefore changes hash values.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("com.novell.afw.wsrp.core.MarkupContext={");
		buffer.append("_useCachedMarkup=" + _useCachedMarkup);
		buffer.append(",");
		buffer.append("_mimeType=" + _mimeType);
		buffer.append(",");
		buffer.append("_markupString=" + _markupString);
		buffer.append(",");
		buffer.append("_markupBinary=" + _markupBinary);
		buffer.append(",");
		buffer.append("_locale=" + _locale);
		buffer.append(",");
		buffer.append("_requiresUrlRewriting=" + _requiresUrlRewriting);
		buffer.append(",");
		buffer.append("_cacheControl=" + _cacheControl);
		buffer.append(",");
		buffer.append("_preferredTitle=" + _preferredTitle);
		buffer.append(",");
		buffer.append("_extensions=" + _extensions);
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * Subclass instances pass the type check. After it, each field must either be null on both
	 * sides or be equal by its own equals.
	 */
	public boolean equals(Object other) {
		if (other == null) return false;
		if(!(markupContextClass != null ? markupContextClass : (markupContextClass = loadClass("com.novell.afw.wsrp.core.MarkupContext"))).isAssignableFrom(other
			.getClass())) return false;

		MarkupContext that = (MarkupContext) other;
		if (this._useCachedMarkup == null) {
			if (that._useCachedMarkup != null) return false;
		} else {
			if (!this._useCachedMarkup.equals(that._useCachedMarkup)) return false;
		}

		if (this._mimeType == null) {
			if (that._mimeType != null) return false;
		} else {
			if (!this._mimeType.equals(that._mimeType)) return false;
		}

		if (this._markupString == null) {
			if (that._markupString != null) return false;
		} else {
			if (!this._markupString.equals(that._markupString))
				return false;
		}

		if (this._markupBinary == null) {
			if (that._markupBinary != null) return false;
		} else {
			if (!this._markupBinary.equals(that._markupBinary))
				return false;
		}

		if (this._locale == null) {
			if (that._locale != null) return false;
		} else {
			if (!this._locale.equals(that._locale)) return false;
		}

		if (this._requiresUrlRewriting == null) {
			if (that._requiresUrlRewriting != null) return false;
		} else {
			if (!this._requiresUrlRewriting.equals(that._requiresUrlRewriting)) return false;
		}

		if (this._cacheControl == null) {
			if (that._cacheControl != null) return false;
		} else {
			if (!this._cacheControl.equals(that._cacheControl))
				return false;
		}

		if (this._preferredTitle == null) {
			if (that._preferredTitle != null) return false;
		} else {
			if (!this._preferredTitle.equals(that._preferredTitle))
				return false;
		}

		if (this._extensions == null) {
			if (that._extensions != null) return false;
		} else {
			if (!this._extensions.equals(that._extensions))
				return false;
		}
		return true;
	}


	/**
	 * Objects that are equal give the same toString text and so the same hash. This holds as long
	 * as toString and equals cover the same fields.
	 */
	public int hashCode() {
		return this.toString().hashCode();
	}



	/**
	 * The checked ClassNotFoundException becomes a NoClassDefFoundError, so callers need no throws
	 * clause.
	 */
	static final Class loadClass(String className) {
		Class clazz;
		try {
			clazz = Class.forName(className);
		} catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
		return clazz;
	}


	/**
	 * Filled on first use in equals and reused afterwards.
	 */
	private static Class markupContextClass;

	/**
	 * The arguments pass through the plain setters with no checks. Null flags stay null here
	 * instead of taking the false default.
	 */
	public MarkupContext(Boolean useCachedMarkup, String mimeType, String markupString, byte[] markupBinary, String locale, Boolean requiresUrlRewriting, CacheControl cacheControl, String preferredTitle, Extension[] extensions) {
		this.setUseCachedMarkup(useCachedMarkup);
		this.setMimeType(mimeType);
		this.setMarkupString(markupString);
		this.setMarkupBinary(markupBinary);
		this.setLocale(locale);
		this.setRequiresUrlRewriting(requiresUrlRewriting);
		this.setCacheControl(cacheControl);
		this.setPreferredTitle(preferredTitle);
		this.setExtensions(extensions);
	}
}
