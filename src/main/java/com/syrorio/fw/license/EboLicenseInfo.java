/*
 * Holds the fields decoded from one license string; the constructor sets them once and the getters
 * read them.
 */
package com.syrorio.fw.license;

import java.util.Date;

/**
 * <b>Use:</b>
 * This class contains the information parsed from a license string.
 */
public class EboLicenseInfo {

	/**
	 * Possible getType values; -1 sits apart from the codes 0 through 2.
	 */
	public static final int licTypeBAD = -1;
	public static final int licTypeNDay = 0;
	public static final int licTypeEval = 1;
	public static final int licTypeUser = 2;

	private int mType;
	private int mVers;
	private int mSubc;
	private int mUser;
	private int mDays;
	private Date mDate;

	public int getType() {return mType;}
	public int getVersion() {return mVers;}
	public int getSubSystem() {return mSubc;}
	public int getNumUser() {return mUser;}
	public Date getExpDate() {return mDate;}
	public int getNumDays() {return mDays;}

	/**
	 * Arguments map by position to the getters, and the Date is kept as passed, not copied.
	 */
	public EboLicenseInfo(int type, int version, int subSystem, int user, Date date, int days)
	{
		mType = type; mVers = version; mSubc = subSystem; mUser = user; mDate = date; mDays = days;
	}
}
