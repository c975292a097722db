/*
 * Groups four telephone-number values named telephone, fax, mobile and pager, plus an array of
 * extensions, into one serializable bean. Every field is optional: no setter checks for null, and
 * the no-arg constructor leaves all five null. Equality compares each field in turn, treating two
 * nulls as equal, and the hash comes from the toString text.
 */
package com.novell.afw.wsrp.core;

public class Telecom implements java.io.Serializable {

	private TelephoneNum _telephone;

	public TelephoneNum getTelephone() {
		return this._telephone;
	}

	public void setTelephone(TelephoneNum value) {
		this._telephone = value;
	}

	private TelephoneNum _fax;

	public TelephoneNum getFax() {
		return this._fax;
	}

	public void setFax(TelephoneNum value) {
		this._fax = value;
	}

	private TelephoneNum _mobile;

	public TelephoneNum getMobile() {
		return this._mobile;
	}

	public void setMobile(TelephoneNum value) {
		this._mobile = value;
	}

	private TelephoneNum _pager;

	public TelephoneNum getPager() {
		return this._pager;
	}

	public void setPager(TelephoneNum value) {
		this._pager = value;
	}

	private Extension[] _extensions;

	public Extension[] getExtensions() {
		return this._extensions;
	}

	public void setExtensions(Extension[] value) {
		this._extensions = value;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("com.novell.afw.wsrp.core.Telecom={");
		sb.append("_telephone=" + _telephone).append(",");
		sb.append("_fax=" + _fax).append(",");
		sb.append("_mobile=" + _mobile).append(",");
		sb.append("_pager=" + _pager).append(",");
		sb.append("_extensions=" + _extensions);
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Accepts this class or a subclass, then checks fields in declaration order and returns false
	 * at the first pair that differs; a field null on one side only counts as different.
	 */
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (!Telecom.classForName("com.novell.afw.wsrp.core.Telecom")
				.isAssignableFrom(obj.getClass()))
			return false;
		Telecom another = (Telecom) obj;
		if (_telephone == null) {
			if (another._telephone != null)
				return false;
		}
		else if (!_telephone.equals(another._telephone))
			return false;
		if (_fax == null) {
			if (another._fax != null)
				return false;
		}
		else if (!_fax.equals(another._fax))
			return false;
		if (_mobile == null) {
			if (another._mobile != null)
				return false;
		}
		else if (!_mobile.equals(another._mobile))
			return false;
		if (_pager == null) {
			if (another._pager != null)
				return false;
		}
		else if (!_pager.equals(another._pager))
			return false;
		if (_extensions == null) {
			if (another._extensions != null)
				return false;
		}
		else if (!_extensions.equals(another._extensions))
			return false;
		return true;
	}

	/**
	 * Hashes the text that toString builds from all five fields.
	 */
	public int hashCode() {
		return toString().hashCode();
	}

	static Class classForName(String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public Telecom() {
		super();
	}

	/**
	 * Assigns through the setters in declaration order; since none of them validates, any argument
	 * may be null.
	 */
	public Telecom(TelephoneNum telephone,
			TelephoneNum fax,
			TelephoneNum mobile,
			TelephoneNum pager,
			Extension[] extensions) {
		super();
		this.setTelephone(telephone);
		this.setFax(fax);
		this.setMobile(mobile);
		this.setPager(pager);
		this.setExtensions(extensions);
	}

}
