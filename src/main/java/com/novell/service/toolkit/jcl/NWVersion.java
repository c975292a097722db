/*
 * A major.minor.revision version with getters and setters, built from ints or a dotted string, and
 * packed into one int. It is not Serializable.
 */
package com.novell.service.toolkit.jcl;

import java.util.StringTokenizer;

public class NWVersion {
	public int majorVersion;
	public int minorVersion;
	public int revision;

	public NWVersion() {
		this(0, 0, 0);
	}

	public NWVersion(int major, int minor, int rev) {
		// The int constructor goes through the setters, while the string constructor writes the
		// fields directly after this() sets them to zero.
		setMajor(major);
		setMinor(minor);
		setRevision(rev);
	}

	public NWVersion(String version) {
		this();
		StringTokenizer st = new StringTokenizer(version, ".");
		// At least three dot-separated integers are needed. Too few tokens throw
		// NoSuchElementException, a non-number throws NumberFormatException, and extra tokens are
		// ignored.
		majorVersion = Integer.valueOf(st.nextToken()).intValue();
		minorVersion = Integer.valueOf(st.nextToken()).intValue();
		revision = Integer.valueOf(st.nextToken()).intValue();
	}

	public int getMajor() {
		return majorVersion;
	}

	public int getMinor() {
		return minorVersion;
	}

	public int getRevision() {
		return revision;
	}

	public int intValue() {
		// Each part is capped at 255 and placed in its own byte; for example 3.11.300 gives
		// 3*65536 + 11*256 + 255 = 199679.
		return (majorVersion < 255 ? majorVersion : 255) * 65536
				+ (minorVersion < 255 ? minorVersion : 255) * 256
				+ ((revision < 255) ? revision : 255);
	}

	public void setMajor(int majorVersion) {
		this.majorVersion = majorVersion;
	}

	public void setMinor(int minorVersion) {
		this.minorVersion = minorVersion;
	}

	public void setRevision(int revision) {

		this.revision = revision;
	}

	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append(getClass().getName()).append(":");
		buff.append(Long.toString(majorVersion)).append(".");
		buff.append(Long.toString(minorVersion)).append(".");
		buff.append(Long.toString(revision));
		return buff.toString();
	}
}
