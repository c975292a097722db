package com.novell.service.file.nw;

import com.novell.service.session.xplat.CallsServiceRemote;

/**
 * Holds the information about a volume: the base and extended volume information that the
 * server reports, the name of the volume's directory services object, and its space figures.
 */
public class VolumeInformation implements java.lang.Cloneable, java.io.Serializable
{
	/**
	 * Compare syntax supported by this object.
	 */
	public static final String COMPARE_SYNTAX_STRING = new String("(equal,present,substring)");

	private String volName;
	private int totalBlocks;
	private int sectorsPerBlock;
	private int availableBlocks;
	private int purgeableBlocks;
	private int notYetPurgeableBlocks;
	private int reserved;
	private int totalDirEntries;
	private int availableDirEntries;
	private int volIsRemovableFlag;
	/**
	 * Starts as an empty record, so extended is never null before copyExtended runs.
	 */
	private CallsServiceRemote.VolumeInformationExtended extended = new CallsServiceRemote.VolumeInformationExtended();
	private String directoryServicesName;
	/**
	 * The id of the volume's directory services object, as the extended information gives it.
	 */
	protected int directoryServicesObjectId;

	public VolumeInformation()
	{
	}

	/**
	 * Takes over the base volume information.
	 */
	public void copyBase(CallsServiceRemote.VolumeInformationBase base)
	{
		// Purgeable, not-yet-purgeable and reserved counts are not in the base record. They keep
		// their values and change only through their setters.
		volName = base.volName;
		totalBlocks = base.totalBlocks;
		sectorsPerBlock = base.sectorsPerBlock;
		availableBlocks = base.availableBlocks;
		totalDirEntries = base.totalDirEntries;
		availableDirEntries = base.availableDirEntries;
		volIsRemovableFlag = base.volIsRemovableFlag;
	}

	/**
	 * Takes over the extended volume information.
	 */
	public void copyExtended(CallsServiceRemote.VolumeInformationExtended ext)
	{
		// The passed record is kept by reference, while the name and id are copied now. A later
		// change to ext shows in extended but not in these two fields.
		extended = ext;
		directoryServicesName = ext.directoryServicesName;
		directoryServicesObjectId = ext.directoryServicesObjectId;
	}

	public String getVolName()
	{
		return volName;
	}

	public void setDirectoryServicesName(String name)
	{
		directoryServicesName = name;
	}

	public void setTotalBlocks(int value)
	{
		totalBlocks = value;
	}

	public void setAvailableBlocks(int value)
	{
		availableBlocks = value;
	}

	public void setPurgeableBlocks(int value)
	{
		purgeableBlocks = value;
	}

	public void setNotYetPurgeableBlocks(int value)
	{
		notYetPurgeableBlocks = value;
	}

	public void setReserved(int value)
	{
		reserved = value;
	}

	public void setSectorsPerBlock(int value)
	{
		sectorsPerBlock = value;
	}
}
