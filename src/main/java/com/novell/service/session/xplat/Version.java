/*
 * A Serializable major.minor.revision version, built from ints or a dotted string, and packed into
 * one int for comparison.
 */
package com.novell.service.session.xplat;

import java.io.Serializable;
import java.util.StringTokenizer;

public class Version implements Serializable {

	public int majorVersion;
	public int minorVersion;
	public int revision;

	public Version() {
		this(0, 0, 0);
	}

	public Version(int major, int minor, int rev) {
		majorVersion = major;
		minorVersion = minor;
		revision = rev;
	}

	public Version(String version) {
		this();
		StringTokenizer st = new StringTokenizer(version, ".");
		// The string needs at least three dot-separated integers. Fewer throw
		// NoSuchElementException, a non-number throws NumberFormatException, and extra tokens are
		// ignored.
		majorVersion = Integer.valueOf(st.nextToken());
		minorVersion = Integer.valueOf(st.nextToken());
		revision = Integer.valueOf(st.nextToken());
	}

	public int intValue() {
		// Each part is capped at 255 and placed in its own byte; for example 4.2.1 gives 4*65536 +
		// 2*256 + 1 = 262657.
		return (majorVersion < 255 ? majorVersion : 255) * 65536
				+ (minorVersion < 255 ? minorVersion : 255) * 256
				+ ((revision < 255) ? revision : 255);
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
