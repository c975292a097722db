/*
 * Serializable pair of int bounds used as an integer preference range, compared by value.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreferenceInteger;

    /**
     * Data object holding an integer range value.
     */

public class EboPortletPreferenceIntegerRange 
		                   implements EbiPortletPreferenceInteger.Range,
		                        java.io.Serializable {

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public int getMax() {
		return max;
	}

	public boolean equals(Object obj) {
		boolean e = obj == this;
		// Equal only to another instance of this class with the same min and max.
		if (!e && obj != null && obj instanceof EboPortletPreferenceIntegerRange) 
			e = this.min   == ((EboPortletPreferenceIntegerRange)obj).min &&
			    this.max   == ((EboPortletPreferenceIntegerRange)obj).max;

		return e;
	}

	public int hashCode() {
		// Equal ranges get equal hashes, and different ones can collide: 1 to 10 and 11 to 20 both
		// give 9.
		return max - min;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer( this.getClass().getName());
		sb.append(" {min=");
		sb.append( min );
		sb.append(" max=");
		sb.append( max );
		sb.append("}");
		return sb.toString();
	}

	/**
	 * No order between min and max is enforced; the integer preference's check treats both as
	 * inclusive bounds.
	 */
	public int min;
	public int max;
	public EboPortletPreferenceIntegerRange() {
		super();
	}

	public EboPortletPreferenceIntegerRange(int min, int max) {
		super();
		this.min   = min;
		this.max   = max;
	}
}
