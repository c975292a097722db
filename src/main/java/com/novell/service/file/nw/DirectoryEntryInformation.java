package com.novell.service.file.nw;

import com.novell.service.rfc1960.Rfc1960Parser;
import com.novell.service.rfc1960.SearchStringComponent;

import java.io.Serializable;

/**
 * <p><strong>For NetWare OFS, this class represents information on a specific item in
 * the directory structure. Currently this class supports both files and directories.</strong></p>
 */
public class DirectoryEntryInformation implements Cloneable, Serializable
{
    /** <p><strong>The identifier for this class.</strong></p> */
    public static final String ATTRIBUTE_ID = "Entry Information";
    
    /** <p><strong>The schema binding name associated with this class.</strong></p> */
    public static final String SCHEMA_BINDING_NAME =  "Entry Information Definition";
    
    /** <p><strong>The comparison operators for the various fields in this class.</strong></p> */
    // entry information comparison syntax strings
    public static final String COMPARE_SYNTAX_STRING = new String( "(equal,present,substring)" );
  
    /** <p><strong>Used in search filter to specify that comparison should be made against space alloc of this entry.</strong></p> */
    public static final String SPACEALLOC_FIELD         = "SpaceAlloc" ;
  
    /** <p><strong>Used in search filter to specify that comparison should be made against attributes for this entry.</strong></p> */
    public static final String ATTRIBUTES_FIELD         = "Attributes" ;
  
    /** <p><strong>Used in search filter to specify that comparison should be made against flags for this entry.</strong></p> */
    public static final String FLAGS_FIELD              = "Flags" ;
  
    /** <p><strong>Used in search filter to specify that comparison should be made against datastreamsize for this entry.</strong></p> */
    public static final String DATASTREAMSIZE_FIELD     = "DataStreamSize" ;
  
    /** <p><strong>Used in search filter to specify that comparison should be made against totalstreamsize for this entry.</strong></p> */
    public static final String TOTALSTREAMSIZE_FIELD    = "TotalStreamSize" ;
  
    /** <p><strong>Used in search filter to specify that comparison should be made against number of streams for this entry.</strong></p> */
    public static final String NUMBEROFSTREAMS_FIELD    = "NumberOfStreams" ;
  
    /** <p><strong>Used in search filter to specify that comparison should be made against creationtime for this entry.</strong></p> */
    public static final String CREATIONTIME_FIELD       = "CreationTime" ;
  
    /** <p><strong>Used in search filter to specify that comparison should be made against creationdate for this entry.</strong></p> */
    public static final String CREATIONDATE_FIELD       = "CreationDate" ;
  
    /** <p><strong>Used in search filter to specify that comparison should be made against creator for this entry.</strong></p> */
    public static final String CREATOR_FIELD            = "Creator" ;
  
    /** <p><strong>Used in search filter to specify that comparison should be made against modifytime for this entry.</strong></p> */
    public static final String MODIFYTIME_FIELD         = "ModifyTime" ;
  
    /** <p><strong>Used in search filter to specify that comparison should be made against modifydate for this entry.</strong></p> */
    public static final String MODIFYDATE_FIELD         = "ModifyDate" ;
  
    /** <p><strong>Used in search filter to specify that comparison should be made against modifier for this entry.</strong></p> */
    public static final String MODIFIER_FIELD           = "Modifier" ;
  
    /** <p><strong>Used in search filter to specify that comparison should be made against last access date for this entry.</strong></p> */
    public static final String LASTACCESSDATE_FIELD     = "LastAccessDate" ;
  
    /** <p><strong>Used in search filter to specify that comparison should be made against archive time for this entry.</strong></p> */
    public static final String ARCHIVETIME_FIELD        = "ArchiveTime" ;
  
    /** <p><strong>Used in search filter to specify that comparison should be made against archive date for this entry.</strong></p> */
    public static final String ARCHIVEDATE_FIELD        = "ArchiveDate" ;
  
    /** <p><strong>Used in search filter to specify that comparison should be made against archiver for this entry.</strong></p> */
    public static final String ARCHIVER_FIELD           = "Archiver" ;
  
    /** <p><strong>Used in search filter to specify that comparison should be made against inherited rights mask for this entry.</strong></p> */
    public static final String INHERITEDRIGHTSMASK_FIELD= "InheritedRightsMask" ;
  
    /** <p><strong>Used in search filter to specify that comparison should be made against directory entry number for this entry.</strong></p> */
    public static final String DIRENTNUM_FIELD          = "DirEntNum" ;
  
    /** <p><strong>Used in search filter to specify that comparison should be made the related DOS directory entry number for this entry.</strong></p> */
    public static final String DOSDIRNUM_FIELD          = "DosDirNum" ;
  
    /** <p><strong>Used in search filter to specify that comparison should be made against volume number for this entry.</strong></p> */
    public static final String VOLNUMBER_FIELD          = "VolNumber" ;
  
    /** <p><strong>Used in search filter to specify that comparison should be made against extended attribute data size for this entry.</strong></p> */
    public static final String EADATASIZE_FIELD         = "EADataSize" ;
  
    /** <p><strong>Used in search filter to specify that comparison should be made against extended attribute key count for this entry.</strong></p> */
    public static final String EAKEYCOUNT_FIELD         = "EAKeyCount" ;
  
    /** <p><strong>Used in search filter to specify that comparison should be made against extended attribute key size for this entry.</strong></p> */
    public static final String EAKEYSIZE_FIELD          = "EAKeySize" ;
  
    /** <p><strong>Used in search filter to specify that comparison should be made name space for this entry.</strong></p> */
    public static final String NSCREATOR_FIELD          = "NSCreator" ;
  
    /** <p><strong>Used in search filter to specify that comparison should be made against name length for this entry.</strong></p> */
    public static final String NAMELENGTH_FIELD         = "NameLength" ;
  
    /** <p><strong>Used in search filter to specify that comparison should be made against name for this entry.</strong></p> */
    public static final String ENTRYNAME_FIELD          = "EntryName" ;

    /** <p><strong>Used in search filter to specify that comparison should be made against modify search for this entry</strong></p> */
    public static final String MODIFYSEARCHATTRIBUTES_FIELD     = "ModifySearchAttributes" ;
  
    /** <p><strong>Used in search filter to specify that comparison should be made against modify mask for this entry</strong></p> */
    public static final String MODIFYMASK_FIELD = "ModifyMask" ;

    /** Transactional access allow none. */
    public static final int TA_NONE		= 0x0000;
    /** Transactional access allow read. */
    public static final int	TA_READ			= 0x0001;
    /** Transactional access allow write. */
    public static final int	TA_WRITE		= 0x0002;
    /** Transactional access allow old open. */
    public static final int	TA_OLD_OPEN		= 0x0004;
    /** Transactional access allow create. */
    public static final int	TA_CREATE		= 0x0008;
    /** Transactional access allow delete. */
    public static final int	TA_DELETE		= 0x0010;
    /** Transactional access allow ownership. */
    public static final int	TA_OWNERSHIP	= 0x0020;
    /** Transactional access allow search. */
    public static final int	TA_SEARCH		= 0x0040;
    /** Transactional access allow modify. */
    public static final int	TA_MODIFY		= 0x0080;
    /** Transactional access allow supervisor */
    public static final int	TA_SUPERVISOR	= 0x0100;
    /** Transactional access allow all 0x01ff. */
    public static final int	TA_ALL = (TA_READ + TA_WRITE +
                                      TA_OLD_OPEN + TA_CREATE +
                                      TA_DELETE + TA_OWNERSHIP +
                                      TA_SEARCH + TA_MODIFY+TA_SUPERVISOR);

    /** Normal */
    public static final int A_NORMAL            = 0x00000000;
    /** Read Only */
    public static final int A_READ_ONLY         = 0x00000001;
    /** Hidden */
    public static final int A_HIDDEN            = 0x00000002;
    /** System */
    public static final int A_SYSTEM            = 0x00000004;
    /** Execute Only */
    public static final int A_EXECUTE_ONLY      = 0x00000008;
    /** Directory */
    public static final int A_DIRECTORY         = 0x00000010;

    /** Needs Archived */
    public static final int A_NEEDS_ARCHIVED    = 0x00000020;
    /** Shareable */
    public static final int A_SHAREABLE         = 0x00000080;

    /** Transactional */
    public static final int A_TRANSACTIONAL     = 0x00001000;
    /** Indexed */
    public static final int A_INDEXED           = 0x00002000;
    /** Read Audit */
    public static final int A_READ_AUDIT        = 0x00004000;
    /** Write Audit */
    public static final int A_WRITE_AUDIT       = 0x00008000;
    /** Immediate Purge */
    public static final int A_IMMEDIATE_PURGE   = 0x00010000;
    /** Rename Inhibit */
    public static final int A_RENAME_INHIBIT    = 0x00020000;
    /** Delete Inhibit */
    public static final int A_DELETE_INHIBIT    = 0x00040000;
    /** Copy Inhibit */
    public static final int A_COPY_INHIBIT      = 0x00080000;
    /** File Migrated */
    public static final int A_FILE_MIGRATED     = 0x00400000;
    /** No Migrate, Do Not Migrate */
    public static final int A_DONT_MIGRATE      = 0x00800000;
    /** Immediate Compress */
    public static final int A_IMMEDIATE_COMPRESS    = 0x02000000;
    /** Compressed */
    public static final int A_FILE_COMPRESSED       = 0x04000000;
    /** Do No Compress */
    public static final int A_DONT_COMPRESS         = 0x08000000;
    /** Can't Compress */
    public static final int A_CANT_COMPRESS         = 0x20000000;

    /** DOS Name Space */
    public static final int NW_NS_DOS   = 0;
    /** MAC Name Space */
    public static final int NW_NS_MAC   = 1;
    /** NFS Name Space */
    public static final int NW_NS_NFS   = 2;
    /** FTAM Name Space */
    public static final int NW_NS_FTAM  = 3;
    /** OS2 Name Space */
    public static final int NW_NS_OS2   = 4;

    /** Hidden */
    public static final int SA_HIDDEN           = ( 0x0002 ); // DOS/Win hidden attrib
    /** System */
    public static final int SA_SYSTEM           = ( 0x0004 ); // DOS/Win system attrib
    /** Subdirectories Only */
    public static final int SA_SUBDIR_ONLY      = ( 0x0010 ); // subdirectories only
    /** Find only non-directory files */
    public static final int SA_SUBDIR_FILES     = ( 0x8000 );

    /** Attribute */
    public static final int    DM_ATTRIBUTES                   = 0x0002;
    /** Create Date */
    public static final int    DM_CREATE_DATE                  = 0x0004;
    /** Create Time */
    public static final int    DM_CREATE_TIME                  = 0x0008;
    /** Creator */
    public static final int    DM_CREATOR                      = 0x0010;
    /** Archive Date */
    public static final int    DM_ARCHIVE_DATE                 = 0x0020;
    /** Archive Time */
    public static final int    DM_ARCHIVE_TIME                 = 0x0040;
    /** Archiver */
    public static final int    DM_ARCHIVER                     = 0x0080;
    /** Modify Date */
    public static final int    DM_MODIFY_DATE                  = 0x0100;
    /** Modify Time */
    public static final int    DM_MODIFY_TIME                  = 0x0200;
    /** Modifier */
    public static final int    DM_MODIFIER                     = 0x0400;
    /** Last Access Date */
    public static final int    DM_LAST_ACCESS_DATE             = 0x0800;
    /** Inherited Rights Mask */
    public static final int    DM_INHERITED_RIGHTS_MASK        = 0x1000;

    private int         spaceAlloc;
    private int         attributes;
    private int         flags;
    private int         dataStreamSize;
    private int         totalStreamSize;
    private int         numberOfStreams;
    private int         creationTime;
    private int         creationDate;
    private String      creator;
    private int         modifyTime;
    private int         modifyDate;
    private String      modifier;
    private int         lastAccessDate;
    private int         archiveTime;
    private int         archiveDate;
    private String      archiver;
    private int         inheritedRightsMask;
    private int         dirEntNum;
    private int         DosDirNum;
    private int         volNumber;
    private int         EADataSize;
    private int         EAKeyCount;
    private int         EAKeySize;
    private int         NSCreator;
    private int         nameLength;
    private String      entryName;
    /**
     * Default search attributes are hidden, system and files-only: 0x0002 | 0x0004 | 0x8000 =
     * 0x8006. clone and copy reset to this same value.
     */
    private int         modifySearchAttributes = (SA_HIDDEN|SA_SYSTEM|SA_SUBDIR_FILES);
    private int         modifyMask = 0;

    /**
     * No constructor shown sets these. They are copied by clone and copy but left out of equals
     * and toString.
     */
    protected int         creatorID;
    protected int         modifierID;
    protected int         archiverID;
    /**
     * compareString, ssParser and firstParser together hold the filter used by equals. Change them
     * only through setCompareString so the three stay consistent.
     */
    private String      compareString;
    private Rfc1960Parser ssParser = null;
    private boolean     firstParser = true;

    /**
     * Default constructor.
     */
    public DirectoryEntryInformation()
    {
    }

    /**
     * Constructor used to create an information object for a file
     *
     * @param  spaceAlloc			the space allocated for the item
     * @param  attributes			the attributes of the item
     * @param  flags				the flags of the item
     * @param  dataStreamSize		the size of the data stream
     * @param  totalStreamSize		the size of the stream for the entry
     * @param  numberOfStreams		the number of streams for the entry
     * @param  creationTime			the creation time to use
     * @param  creationDate			the creation date to use
     * @param  creator				the DN of the creator of the item
     * @param  modifyTime			the modifyTime of the item
     * @param  modifyDate			the modifyDate of the item
     * @param  modifier				the DN of the modifier of the item
     * @param  lastAccessDate		the last access date
     * @param  archiveTime			the archieve time of the item
     * @param  archiveDate			the archieve date of the item
     * @param  archiver				the DN of the archiver of the item
     * @param  inheritedRightsMask	the namespace specific inherited rights mask
     * @param  dirEntNum			the namespace specific directory entry number
     * @param  dosDirNum			the related DOS namespace directory entry number
     * @param  volNumber			the volume number that this directory entry is on
     * @param  eaDataSize			the size of the extended attributes on the item
     * @param  eaKeyCount			the number of extended attribute keys on the item
     * @param  eaKeySize			the size of the extended attribute keys on the item
     * @param  nsCreator			the namespace that the item is from
     * @param  nameLength			the length of the tag (ASCII name)
     * @param  entryName			the name of the item
     * @param  modifySearchAttributes	the search attributes that this object was called for
     */
    public DirectoryEntryInformation ( int spaceAlloc,
				       int attributes,
				       int flags,
				       int dataStreamSize,
				       int totalStreamSize,
				       int numberOfStreams,
				       int creationTime,
				       int creationDate,
				       String creator,
				       int modifyTime,
				       int modifyDate,
				       String modifier,
				       int lastAccessDate,
				       int archiveTime,
				       int archiveDate,
				       String archiver,
				       int inheritedRightsMask,
				       int dirEntNum,
				       int dosDirNum,
				       int volNumber,
				       int eaDataSize,
				       int eaKeyCount,
				       int eaKeySize,
				       int nsCreator,
				       int nameLength,
				       String entryName,
				       int modifySearchAttributes )
    {
		// nameLength is stored as passed, not derived from entryName as setEntryName does. The
		// modify mask always starts at 0 in this constructor.
		this.spaceAlloc = spaceAlloc;
		this.attributes = attributes;
		this.flags = flags;
		this.dataStreamSize = dataStreamSize;
		this.totalStreamSize = totalStreamSize;
		this.numberOfStreams = numberOfStreams;
		this.creationTime = creationTime;
		this.creationDate = creationDate;
		this.creator = creator;
		this.modifyTime = modifyTime;
		this.modifyDate = modifyDate;
		this.modifier = modifier;
		this.lastAccessDate = lastAccessDate;
		this.archiveTime = archiveTime;
		this.archiveDate = archiveDate;
		this.archiver = archiver;
		this.inheritedRightsMask = inheritedRightsMask;
		this.dirEntNum = dirEntNum;
		DosDirNum = dosDirNum;
		this.volNumber = volNumber;
		EADataSize = eaDataSize;
		EAKeyCount = eaKeyCount;
		EAKeySize = eaKeySize;
		NSCreator = nsCreator;
		this.nameLength = nameLength;
		this.entryName = entryName;
		this.modifySearchAttributes = modifySearchAttributes;
		this.modifyMask = 0;
	}

    /**
     * Constructor used to create an information object for a file
     *
     * @param   attributes                  the attributes of the item
     * @param   creationDate                the creation date
     * @param   creationTime                the creation time
     * @param   creator                     the DN of the creator
     * @param   modifyDate                  the modifyDate
     * @param   modifyTime                  the modifyTime
     * @param   modifier                    the DN of the modifier
     * @param   archiveDate                 the archiveDate
     * @param   archiveTime                 the archiveTime
     * @param   archiver                    the DN of the archiver
     * @param   lastAccessDate              the lastAccessDate
     * @param   inheritedRightsMaskL       the low word of the inheritedRightsMask
     * @param   inheritedRightsMaskH       the high word of the inheritedRightsMask
     * @param   spaceAlloc			the allocated block count for this file
     * @param   modifySearchAttributes		the searchAttributes for this item
     * @param   modifyMask			the modifyMask for this item
     */
    public DirectoryEntryInformation ( int attributes,
				       int creationDate,
				       int creationTime,
				       String creator,
				       int modifyDate,
				       int modifyTime,
				       String modifier,
				       int archiveDate,
				       int archiveTime,
				       String archiver,
				       int lastAccessDate,
				       int inheritedRightsMaskL,
				       int inheritedRightsMaskH,
				       int spaceAlloc,
				       int modifySearchAttributes,
				       int modifyMask)
    {

	// Fields not passed here keep the Java defaults of 0 or null. These include flags, the stream
	// sizes, the entry and volume numbers, the EA fields, the name space, the name and the name
	// length.
	this.attributes = attributes;
	this.creationDate = creationDate;
	this.creationTime = creationTime;
	this.creator = creator;
	this.modifyDate = modifyDate;
	this.modifyTime = modifyTime;
	this.modifier = modifier;
	this.archiveDate = archiveDate;
	this.archiveTime = archiveTime;
	this.archiver = archiver;
	this.lastAccessDate = lastAccessDate;
	this.inheritedRightsMask = inheritedRightsMask;
	this.spaceAlloc = spaceAlloc;
	// The 32-bit mask is built from two words. The high word is shifted into bits 16 to 31, and
	// the low word is masked to 16 bits so a sign-extended or wider low value cannot spill into
	// the high word. Example: high 0x01ff and low 0xFFFF8021 give 0x01ff0000 | 0x8021 =
	// 0x01ff8021. Bits of the high argument above bit 15 are shifted out of the int.
	inheritedRightsMask = inheritedRightsMaskH;
	inheritedRightsMask = inheritedRightsMask << 16;
	inheritedRightsMask |= inheritedRightsMaskL & 0x0000FFFF;
	this.modifySearchAttributes = modifySearchAttributes;
	this.modifyMask = modifyMask;

    }

    /**
     * Returns a copy of this object. The search attributes of the copy are
     * reset to their default value and the copy gets its own search string parser.
     *
     * @return the copy of this object.
     */
    public Object clone( )
    {
		DirectoryEntryInformation myClone;

		try
		{
			// super.clone copies every field shallowly, so the String fields and the parser are
			// shared with this object until replaced below.
			myClone = (DirectoryEntryInformation)super.clone();
		}
		catch (CloneNotSupportedException ce)
		{
			// Cannot occur because this class implements Cloneable. The checked exception becomes
			// an error, so clone declares no exception.
			throw new InternalError ();
		}

		myClone.spaceAlloc = spaceAlloc;
		myClone.attributes = attributes;
		myClone.flags = flags;
		myClone.dataStreamSize = dataStreamSize;
		myClone.totalStreamSize = totalStreamSize;
		myClone.numberOfStreams = numberOfStreams;
		myClone.creationTime = creationTime;
		myClone.creationDate = creationDate;
		myClone.creator = creator;
		myClone.modifyTime = modifyTime;
		myClone.modifyDate = modifyDate;
		myClone.modifier = modifier;
		myClone.lastAccessDate = lastAccessDate;
		myClone.archiveTime = archiveTime;
		myClone.archiveDate = archiveDate;
		myClone.archiver = archiver;
		myClone.inheritedRightsMask = inheritedRightsMask;
		myClone.dirEntNum = dirEntNum;
		myClone.DosDirNum = DosDirNum;
		myClone.volNumber = volNumber;
		myClone.EADataSize = EADataSize;
		myClone.EAKeyCount = EAKeyCount;
		myClone.EAKeySize = EAKeySize;
		myClone.NSCreator = NSCreator;
		myClone.nameLength = nameLength;
		myClone.entryName = entryName;
		// The clone does not take the source's search attributes. It starts from the default
		// hidden, system and files-only set, 0x0002 | 0x0004 | 0x8000 = 0x8006.
		myClone.modifySearchAttributes = (SA_HIDDEN|SA_SYSTEM|SA_SUBDIR_FILES);
		myClone.modifyMask = modifyMask;
		myClone.creatorID = creatorID;
		myClone.modifierID = modifierID;
		myClone.archiverID = archiverID;
		myClone.compareString = compareString;
		myClone.ssParser = ssParser;
		myClone.firstParser = firstParser;
		// set new compareString in the clone to cause a parser cloning
		myClone.setCompareString( compareString );
		// Goes through the setter, so a subclass that overrides setModifyMask sees the copied
		// mask.
		myClone.setModifyMask( modifyMask );
		return myClone;
    }

    /**
     * This method is used to copy the state of the passed object
     * into the current object.  The passed object must either be a
     * DirectoryEntryInformation object or a subclass of DirectoryEntryInformation
     * 
     * @param  copyDirInfo         the DirectoryEntryInformation object to copy
     */
    public void copy ( DirectoryEntryInformation copyDirInfo )
    {
	// copyDirInfo must not be null. Every field, including the protected ID fields, is taken from
	// it; only the search attributes differ.
	spaceAlloc = copyDirInfo.spaceAlloc;
	attributes = copyDirInfo.attributes;
	flags = copyDirInfo.flags;
	dataStreamSize = copyDirInfo.dataStreamSize;
	totalStreamSize = copyDirInfo.totalStreamSize;
	numberOfStreams = copyDirInfo.numberOfStreams;
	creationTime = copyDirInfo.creationTime;
	creationDate = copyDirInfo.creationDate;
	creator = copyDirInfo.creator;
	modifyTime = copyDirInfo.modifyTime;
	modifyDate = copyDirInfo.modifyDate;
	modifier = copyDirInfo.modifier;
	lastAccessDate = copyDirInfo.lastAccessDate;
	archiveTime = copyDirInfo.archiveTime;
	archiveDate = copyDirInfo.archiveDate;
	archiver = copyDirInfo.archiver;
	inheritedRightsMask = copyDirInfo.inheritedRightsMask;
	dirEntNum = copyDirInfo.dirEntNum;
	DosDirNum = copyDirInfo.DosDirNum;
	volNumber = copyDirInfo.volNumber;
	EADataSize = copyDirInfo.EADataSize;
	EAKeyCount = copyDirInfo.EAKeyCount;
	EAKeySize = copyDirInfo.EAKeySize;
	NSCreator = copyDirInfo.NSCreator;
	nameLength = copyDirInfo.nameLength;
	entryName = copyDirInfo.entryName;
	// As in clone, the search attributes are reset to the default 0x8006 instead of being taken
	// from copyDirInfo.
	modifySearchAttributes =(SA_HIDDEN|SA_SYSTEM|SA_SUBDIR_FILES);
	modifyMask = copyDirInfo.modifyMask;
	creatorID = copyDirInfo.creatorID;
	modifierID = copyDirInfo.modifierID;
	archiverID = copyDirInfo.archiverID;
	compareString = copyDirInfo.compareString;
	// The parser object itself is shared with copyDirInfo; no new parser is built, unlike in
	// clone. Because firstParser is copied too, both objects may hand out that same instance from
	// getSearchStringParser.
	ssParser = copyDirInfo.ssParser;
	firstParser = copyDirInfo.firstParser;
    }

    /**
     * Whether this object and object specified are equal.  If the specified
     * object has a search string parser, it is used to evaluate this object;
     * if not, all the object fields are checked for equality.
     *
     * @param anObject the object to check.
     * @return true if the two objects are equal.
     */
    public boolean equals(Object anObject)
    {
		if ((anObject != null) && (anObject instanceof DirectoryEntryInformation))
		{
			boolean compared;
			String attributeId;
			SearchStringComponent comp;
			DirectoryEntryInformation obj = ((DirectoryEntryInformation) anObject);
			/*
			 * Get the parser for this object if one exists
			 */
			Rfc1960Parser parser = obj.getSearchStringParser();

			/*
			 * If a parser was returned then use the parser to evaluate
			 */
			if (parser != null)
			{          
				// Each filter component is checked against one field, and its result is recorded
				// back on the parser; parser.compared combines the recorded results at the end.
				while (parser.hasMoreElements())
				{
					comp = parser.next();
					attributeId = comp.getAttributeId ();
					if (attributeId.equals (SPACEALLOC_FIELD))
					{
						// With operand replacement, the value to compare comes from the argument's
						// own field. Otherwise the literal operand is used, and Integer.parseInt
						// throws NumberFormatException out of equals when the operand is not a
						// decimal int.
						if (comp.operandReplacement())
							compared = SearchStringComponent.compareInt(comp.getOperationType (),
											    obj.getSpaceAlloc (), spaceAlloc);
						else
							compared = SearchStringComponent.compareInt (comp.getOperationType (),
												     Integer.parseInt(comp.getOperand()), spaceAlloc);
					}
					else if (attributeId.equals (ATTRIBUTES_FIELD))
					{
						if (comp.operandReplacement())
							compared = SearchStringComponent.compareInt(comp.getOperationType (),
											    obj.getAttributes (), attributes);
						else
							compared = SearchStringComponent.compareInt (comp.getOperationType (),
												     Integer.parseInt (comp.getOperand()), attributes);
					}
					else if (attributeId.equals (FLAGS_FIELD))
					{
						if (comp.operandReplacement())
							compared = SearchStringComponent.compareInt(comp.getOperationType (),
											    obj.getFlags (), flags);
						else
							compared = SearchStringComponent.compareInt (comp.getOperationType (),
												     Integer.parseInt (comp.getOperand()), flags);
					}
					else if (attributeId.equals (DATASTREAMSIZE_FIELD))
					{
						if (comp.operandReplacement())
							compared = SearchStringComponent.compareInt(comp.getOperationType (),
											    obj.getDataStreamSize (), dataStreamSize);
						else
							compared = SearchStringComponent.compareInt (comp.getOperationType (),
												     Integer.parseInt (comp.getOperand()), dataStreamSize);
					}
					else if (attributeId.equals (TOTALSTREAMSIZE_FIELD))
					{
						if (comp.operandReplacement())
							compared = SearchStringComponent.compareInt(comp.getOperationType (),
											    obj.getTotalStreamSize (), totalStreamSize);
						else
							compared = SearchStringComponent.compareInt (comp.getOperationType (),
												     Integer.parseInt (comp.getOperand()), totalStreamSize);
					}
					else if (attributeId.equals (NUMBEROFSTREAMS_FIELD))
					{
						if (comp.operandReplacement())
							compared = SearchStringComponent.compareInt(comp.getOperationType (),
											    obj.getNumberOfStreams (), numberOfStreams);
						else
							compared = SearchStringComponent.compareInt (comp.getOperationType (),
												     Integer.parseInt (comp.getOperand()), numberOfStreams);
					}
					else if (attributeId.equals (CREATIONTIME_FIELD))
					{
						if (comp.operandReplacement())
							compared = SearchStringComponent.compareInt(comp.getOperationType (),
											    obj.getCreationTime (), creationTime);
						else
							compared = SearchStringComponent.compareInt (comp.getOperationType (),
												     Integer.parseInt (comp.getOperand()), creationTime);
					}
					else if (attributeId.equals (CREATIONDATE_FIELD))
					{
						if (comp.operandReplacement())
							compared = SearchStringComponent.compareInt(comp.getOperationType (),
											    obj.getCreationDate (), creationDate);
						else
							compared = SearchStringComponent.compareInt (comp.getOperationType (),
												     Integer.parseInt (comp.getOperand()), creationDate);
					}
					else if (attributeId.equals (CREATOR_FIELD))
					{
						// String fields use compareString instead of Integer.parseInt, so their
						// operands are never parsed as numbers. creator, modifier, archiver and
						// entryName all follow this pattern.
						if (comp.operandReplacement())
							compared = SearchStringComponent.compareString(comp.getOperationType (),
												       obj.getCreator (), creator, true);
						else
							compared = SearchStringComponent.compareString (comp.getOperationType (),
													comp.getOperand(), creator, true);
					}
					else if (attributeId.equals (MODIFYTIME_FIELD))
					{
						if (comp.operandReplacement())
							compared = SearchStringComponent.compareInt(comp.getOperationType (),
											    obj.getModifyTime (), modifyTime);
						else
							compared = SearchStringComponent.compareInt (comp.getOperationType (),
												     Integer.parseInt (comp.getOperand()), modifyTime);
					}
					else if (attributeId.equals (MODIFYDATE_FIELD))
					{
						if (comp.operandReplacement())
							compared = SearchStringComponent.compareInt(comp.getOperationType (),
											    obj.getModifyDate (), modifyDate);
						else
							compared = SearchStringComponent.compareInt (comp.getOperationType (),
												     Integer.parseInt (comp.getOperand()), modifyDate);
					}
					else if (attributeId.equals (MODIFIER_FIELD))
					{
						if (comp.operandReplacement())
							compared = SearchStringComponent.compareString(comp.getOperationType (),
												       obj.getModifier (), modifier, true);
						else
							compared = SearchStringComponent.compareString (comp.getOperationType (),
													comp.getOperand(), modifier, true);
					}
					else if (attributeId.equals (LASTACCESSDATE_FIELD))
					{
						if (comp.operandReplacement())
							compared = SearchStringComponent.compareInt(comp.getOperationType (),
											    obj.getLastAccessDate (), lastAccessDate);
						else
							compared = SearchStringComponent.compareInt (comp.getOperationType (),
												     Integer.parseInt (comp.getOperand()), lastAccessDate);
					}
					else if (attributeId.equals (ARCHIVETIME_FIELD))
					{
						if (comp.operandReplacement())
							compared = SearchStringComponent.compareInt(comp.getOperationType (),
											    obj.getArchiveTime (), archiveTime);
						else
							compared = SearchStringComponent.compareInt (comp.getOperationType (),
												     Integer.parseInt (comp.getOperand()), archiveTime);
					}
					else if (attributeId.equals (ARCHIVEDATE_FIELD))
					{
						if (comp.operandReplacement())
							compared = SearchStringComponent.compareInt(comp.getOperationType (),
											    obj.getArchiveDate (), archiveDate);
						else
							compared = SearchStringComponent.compareInt (comp.getOperationType (),
												     Integer.parseInt (comp.getOperand()), archiveDate);
					}
					else if (attributeId.equals (ARCHIVER_FIELD))
					{
						if (comp.operandReplacement())
							compared = SearchStringComponent.compareString(comp.getOperationType (),
												       obj.getArchiver (), archiver, true);
						else
							compared = SearchStringComponent.compareString (comp.getOperationType (),
													comp.getOperand(), archiver, true);
					}
					else if (attributeId.equals (INHERITEDRIGHTSMASK_FIELD))
					{
						// Both sides go through getInheritedRightsMask, so only the nine rights
						// bits take part and the high word is ignored.
						if (comp.operandReplacement())
							compared = SearchStringComponent.compareInt(comp.getOperationType (),
											    obj.getInheritedRightsMask (), getInheritedRightsMask ());
						else
							compared = SearchStringComponent.compareInt (comp.getOperationType (),
												     Integer.parseInt (comp.getOperand()), 
												     getInheritedRightsMask ());
					}
					else if (attributeId.equals (DIRENTNUM_FIELD))
					{
						if (comp.operandReplacement())
							compared = SearchStringComponent.compareInt(comp.getOperationType (),
											    obj.getDirEntNum (), dirEntNum);
						else
							compared = SearchStringComponent.compareInt (comp.getOperationType (),
												     Integer.parseInt (comp.getOperand()), dirEntNum);
					}
					else if (attributeId.equals (DOSDIRNUM_FIELD))
					{
						if (comp.operandReplacement())
							compared = SearchStringComponent.compareInt(comp.getOperationType (),
											    obj.getDosDirNum (), DosDirNum);
						else
							compared = SearchStringComponent.compareInt (comp.getOperationType (),
												     Integer.parseInt (comp.getOperand()), DosDirNum);
					}
					else if (attributeId.equals (VOLNUMBER_FIELD))
					{
						if (comp.operandReplacement())
							compared = SearchStringComponent.compareInt(comp.getOperationType (),
											    obj.getVolNumber (), volNumber);
						else
							compared = SearchStringComponent.compareInt (comp.getOperationType (),
												     Integer.parseInt (comp.getOperand()), volNumber);
					}
					else if (attributeId.equals (EADATASIZE_FIELD))
					{
						if (comp.operandReplacement())
							compared = SearchStringComponent.compareInt(comp.getOperationType (),
											    obj.getEADataSize (), EADataSize);
						else
							compared = SearchStringComponent.compareInt (comp.getOperationType (),
												     Integer.parseInt (comp.getOperand()), EADataSize);
					}
					else if (attributeId.equals (EAKEYCOUNT_FIELD))
					{
						if (comp.operandReplacement())
							compared = SearchStringComponent.compareInt(comp.getOperationType (),
											    obj.getEAKeyCount (), EAKeyCount);
						else
							compared = SearchStringComponent.compareInt (comp.getOperationType (),
												     Integer.parseInt (comp.getOperand()), EAKeyCount);
					}
					else if (attributeId.equals (EAKEYSIZE_FIELD))
					{
						if (comp.operandReplacement())
							compared = SearchStringComponent.compareInt(comp.getOperationType (),
											    obj.getEAKeySize (), EAKeySize);
						else
							compared = SearchStringComponent.compareInt (comp.getOperationType (),
												     Integer.parseInt (comp.getOperand()), EAKeySize);
					}
					else if (attributeId.equals (NSCREATOR_FIELD))
					{
						if (comp.operandReplacement())
							compared = SearchStringComponent.compareInt(comp.getOperationType (),
											    obj.getNSCreator (), NSCreator);
						else
							compared = SearchStringComponent.compareInt (comp.getOperationType (),
												     Integer.parseInt (comp.getOperand()), NSCreator);
					}
					else if (attributeId.equals (NAMELENGTH_FIELD))
					{
						if (comp.operandReplacement())
							compared = SearchStringComponent.compareInt(comp.getOperationType (),
											    obj.getNameLength (), nameLength);
						else
							compared = SearchStringComponent.compareInt (comp.getOperationType (),
												     Integer.parseInt (comp.getOperand()), nameLength);
					}
					else if (attributeId.equals (ENTRYNAME_FIELD))
					{
						if (comp.operandReplacement())
							compared = SearchStringComponent.compareString(comp.getOperationType (),
												       obj.getEntryName (), entryName, true);
						else
							compared = SearchStringComponent.compareString (comp.getOperationType (),
													comp.getOperand(), entryName, true);
					}
					else if (attributeId.equals (MODIFYSEARCHATTRIBUTES_FIELD))
					{
						// After clone or copy, this field holds the default 0x8006 rather than the
						// source's value, and that is what the filter sees.
						if (comp.operandReplacement())
							compared = SearchStringComponent.compareInt(comp.getOperationType (),
											    obj.getModifySearchAttributes (), modifySearchAttributes);
						else
							compared = SearchStringComponent.compareInt (comp.getOperationType (),
												     Integer.parseInt (comp.getOperand()), modifySearchAttributes);
					}
					else if (attributeId.equals (MODIFYMASK_FIELD))
					{
						if (comp.operandReplacement())
							compared = SearchStringComponent.compareInt(comp.getOperationType (),
											    obj.getModifyMask (), modifyMask);
						else
							compared = SearchStringComponent.compareInt (comp.getOperationType (),
												     Integer.parseInt (comp.getOperand()), modifyMask);
					}
					else
						compared = false;
					// An attribute name that matches no field arrives here with compared set to
					// false rather than throwing.
					parser.setCompareResult (comp, compared);
				}
				// In this branch the outcome depends only on the filter. No field-by-field check
				// and no identity shortcut are applied, so an object can compare unequal to itself
				// under a filter.
				return parser.compared();
			}
			else
			{
				// The identity shortcut applies only when the argument has no filter.
				if (anObject == this)
					return true;
				// Every field except nameLength and the three protected ID fields is compared.
				// creator, modifier and archiver of this object are dereferenced, so each must be
				// non-null here. entryName, which the sixteen-argument constructor leaves null, is
				// matched ignoring case, and the rights mask only by its nine low bits.
				if (((spaceAlloc == obj.getSpaceAlloc ()) &&
				     (attributes == obj.getAttributes ()) &&
				     (flags == obj.getFlags ()) &&
				     (dataStreamSize == obj.getDataStreamSize ()) &&
				     (totalStreamSize == obj.getTotalStreamSize ()) &&
				     (numberOfStreams == obj.getNumberOfStreams ()) &&
				     (creationTime == obj.getCreationTime ()) &&
				     (creationDate == obj.getCreationDate ()) &&
				     (creator.equals(obj.getCreator ())) &&
				     (modifyTime == obj.getModifyTime ()) &&
				     (modifyDate == obj.getModifyDate ()) &&
				     (modifier.equals(obj.getModifier ())) &&
				     (lastAccessDate == obj.getLastAccessDate ()) &&
				     (archiveTime == obj.getArchiveTime ()) &&
				     (archiveDate == obj.getArchiveDate ()) &&
				     (archiver.equals(obj.getArchiver ())) &&
				     (getInheritedRightsMask () == obj.getInheritedRightsMask ()) &&
				     (dirEntNum == obj.getDirEntNum ()) &&
				     (DosDirNum == obj.getDosDirNum ()) &&
				     (volNumber == obj.getVolNumber ()) &&
				     (EADataSize == obj.getEADataSize ()) &&
				     (EAKeyCount == obj.getEAKeyCount ()) &&
				     (EAKeySize == obj.getEAKeySize ()) &&
				     (NSCreator == obj.getNSCreator ()) &&
				     (SearchStringComponent.compareStringsEqualIgnoreCase(entryName, obj.getEntryName ())) &&
				     (SearchStringComponent.compareStringsEqual(compareString,obj.getCompareString())) &&
				     (modifySearchAttributes == obj.getModifySearchAttributes ()) &&
				     (modifyMask == obj.getModifyMask ()) ))
					return true;
				else
					return false;
			}
		}

		// Null and objects of other classes end here; instanceof already rejects null.
		return false;
    }

    /**
     * Returns the archive date of the entry.
     */
    public int getArchiveDate ()
    {
	return archiveDate;
    }

    /**
     * This method is used to get the archiveTime of the object
     */
    public int getArchiveTime ()
    {
	return archiveTime;
    } 

    /**
     * Gets the DN of the archiver of the entry.
     *
     * @return String the DN of the the archiver of the entry.
     */
    public String getArchiver ()
    {
	return archiver;
    } 

    /**
     * Returns the attributes of the entry.
     */
    public int getAttributes( )
    {
	return attributes;
    }

    /**
     * Gets the compare string

     * @return String the search filter used by the equals method
     */
    public String getCompareString ()
    {
	return compareString;
    }

    /**
     * Returns the creation date of the entry.
     */
    public int getCreationDate( )
    {
	return creationDate;
    }

    /**
     * Returns the creation time of the entry.
     */
    public int getCreationTime( )
    {
	return creationTime;
    }

    /**
     * Returns the creator of the entry.
     */
    public String getCreator( )
    {
	return creator;
    }

    /**
     * Returns the data stream size of the entry.
     */
    public int getDataStreamSize( )
    {
	return dataStreamSize;
    }

    /**
     * Returns the directory entry number of the entry.
     */
    public int getDirEntNum ()
    {
	return dirEntNum;
    }

    /**
     * Returns the related DOS directory entry number.
     *
     * @return int	the DOS directory entry
     */
    public int getDosDirNum ()
    {
	return DosDirNum;
    }

    /**
     * Returns the extended attribute data size of the entry.
     */
    public int getEADataSize ()
    {
	return EADataSize;
    }

    /**
     * Get the EA key count for this entry
     *
     * @return int the EA key count
     */
    public int getEAKeyCount ()
    {
	return EAKeyCount;
    }

    /**
     * Get the EA key size for this entry
     *
     * @return int the EA key size
     */
    public int getEAKeySize ()
    {
	return EAKeySize;
    }

    /**
     * Returns the name of the entry.
     */
    public String getEntryName ()
    {
	return entryName;
    }

    /**
     * Returns the flags of the entry.
     */
    public int getFlags( )
    {
	return flags;
    }

    /**
     * This method is used to get the inheritedRightsMask of the object
     * (only the low nine rights bits).
     */
    public int getInheritedRightsMask ()
    {
	// Only the low nine bits are returned, so the high word set by the constructor or
	// setInheritedRightsMask never reaches callers or equals. Example: a stored 0x01ff8021 reads
	// back as 0x021.
	return inheritedRightsMask & 0x000001ff;
    }

    /**
     * This method is used to get the lastAccessDate of the object
     */
    public int getLastAccessDate ()
    {
	return lastAccessDate;
    }

    /**
     * Gets the DN of the modifier of the entry.
     *
     * @return String the DN of the the modifier of the entry.
     */
    public String getModifier ()
    {
	return modifier;
    } 

    /**
     * Returns the modify date of the entry.
     */
    public int getModifyDate( )
    {
	return modifyDate;
    }

    /**
     * Returns the modify mask of the entry.
     */
    public int getModifyMask ()
    {
	return modifyMask;
    }

    /**
     * Returns the search attributes of the entry.
     */
    public int getModifySearchAttributes ()
    {
	return modifySearchAttributes;
    }

    /**
     * Returns the modify time of the entry.
     */
    public int getModifyTime( )
    {
	return modifyTime;
    }


    /**
     * Returns the name space that the entry is from.
     */
    public int getNSCreator ()
    {
	return NSCreator;
    }

    /**
     * Returns the name length of the entry.
     */
    public int getNameLength ()
    {
	return nameLength;
    }

    /**
     * Returns the number of streams of the entry.
     */
    public int getNumberOfStreams ()
    {
	return numberOfStreams;
    }

    /**
     * This method is used by the equals method to compare the object specified
     * against the search filter associated with the current object.
     * 
     * @return Rfc1960Parser the parser for the Search String
     */
    public Rfc1960Parser getSearchStringParser()
    {
	// The parser built in setCompareString is handed out once. Every later call parses
	// compareString again, so each equals call gets a parser whose components have not been
	// consumed. With no compare string set, this returns null on every call, including the first,
	// because ssParser is then null.
	if (firstParser)
	{
	    firstParser = false;
	    return ssParser;
	}
	else
	{
	    // A null return here makes equals use the field-by-field branch.
	    if (compareString == null)
		return null;
	    else
		return new Rfc1960Parser( compareString );
	}
    }

    /**
     * Returns the space allocated for the entry.
     */
    public int getSpaceAlloc( )
    {
	return spaceAlloc;
    }

    /**
     * Returns the total stream size of the entry.
     */
    public int getTotalStreamSize ()
    {
	return totalStreamSize;
    }

    /**
     * Returns the volume number of the entry.
     */
    public int getVolNumber( )
    {
	return volNumber;
    }

    /**
     * This method is used to set the archiveDate of the object.
     *
     * @param value	the archive date for the entry
     */
    public void setArchiveDate ( int value )
    {
	archiveDate = value;
    }

    /**
     * This method is used to set the archiveTime of the object
     *
     * @param value		the archive time for this entry
     */
    public void setArchiveTime ( int value )
    {
	archiveTime = value;
    }

    /**
     * This method is used to set the archiver of the object
     *
     * @param value		the archiver for this entry
     */
    public void setArchiver ( String value )
    {
	archiver = value;
    } 

    /**
     * Sets the attributes of the entry.
     */
    public void setAttributes( int value )
    {
	attributes = value;
    }

    /**
     * Sets the compare string.
     *
     * @param filterString		The compare string to use
     */
    public void setCompareString( String filterString )
    {
	// Re-arms the one-time hand-out in getSearchStringParser, so the next call returns the parser
	// built here.
	firstParser = true;
	if ( filterString != null )
	{
	    // The stored string is a separate copy, and the parser is built from the argument. Passing
	    // null clears both, after which equals falls back to field comparison.
	    compareString = new String( filterString );
	    ssParser = new Rfc1960Parser( filterString );
	}
	else
	{
	    compareString = null;
	    ssParser = null;
	}
    }

    /**
     * Sets the creation date of the entry.
     */
    public void setCreationDate( int value )
    {
	creationDate = value;
    }

    /**
     * Sets the creation time of the entry.
     */
    public void setCreationTime( int value )
    {
	creationTime = value;
    }

    /**
     * Sets the creator of the entry.
     */
    public void setCreator( String value )
    {
	creator = value;
    }

    /**
     * Sets the data stream size of the entry.
     */
    public void setDataStreamSize( int value )
    {
	dataStreamSize = value;
    }

    /**
     * Sets the directory entry number of the entry.
     */
    public void setDirEntNum( int value )
    {
	dirEntNum = value;
    }

    /**
     * Sets the related DOS directory entry number.
     */
    public void setDosDirNum( int value )
    {
	DosDirNum = value;
    }

    /**
     * Sets the extended attribute data size of the entry.
     */
    public void setEADataSize( int value )
    {
	EADataSize = value;
    }

    /**
     * Sets the extended attribute key count of the entry.
     */
    public void setEAKeyCount( int value )
    {
	EAKeyCount = value;
    }

    /**
     * Sets the extended attribute key size of the entry.
     */
    public void setEAKeySize( int value )
    {
	EAKeySize = value;
    }

    /**
     * Sets the name of the entry and updates the name length.
     */
    public void setEntryName ( String value )
    {
	entryName = value;
	// value must not be null. nameLength becomes the count of Java chars in the name.
	nameLength = entryName.length();
    }

    /**
     * Sets the flags of the entry.
     */
    public void setFlags( int value )
    {
	flags = value;
    }

    /**
     * This method is used to set the inheritedRightsMask of the object.
     * The high word is set to 0x01ff.
     */
    public void setInheritedRightsMask (int value )
    {
	// Only the nine rights bits (0x01ff, the same value as TA_ALL) are kept, and the high word is
	// always forced to 0x01ff. Example: 0x0fff becomes 0x01ff01ff, and 0x0021 becomes 0x01ff0021.
	inheritedRightsMask = value & 0x000001ff;
	inheritedRightsMask |= 0x01ff0000;
    }

    /**
     * This method is used to set the lastAccessDate of the object
     */
    public void setLastAccessDate (int value)
    {
	lastAccessDate = value;
    }

    /**
     * This method is used to set the modifier of the object
     *
     * @param value		the modifier that is the modifier of this object
     */
    public void setModifier ( String value )
    {
	modifier = value;
    } 

    /**
     * Sets the modify date of the entry.
     */
    public void setModifyDate( int value )
    {
	modifyDate = value;
    }


    /**
     * Sets the modify mask of the entry.
     */
    public void setModifyMask ( int value )
    {
	modifyMask = value;
    }

    /**
     * Sets the search attributes of the entry.
     */
    public void setModifySearchAttributes ( int value )
    {
	modifySearchAttributes = value;
    }

    /**
     * Sets the modify time of the entry.
     */
    public void setModifyTime( int value )
    {
	modifyTime = value;
    }


    /**
     * Sets the name space that the entry is from.
     */
    public void setNSCreator( int value )
    {
	NSCreator = value;
    }

    /**
     * Sets the name length of the entry.
     */
    public void setNameLength( int value )
    {
	nameLength = value;
    }

    /**
     * Sets the number of streams of the entry.
     */
    public void setNumberOfStreams( int value )
    {
	numberOfStreams = value;
    }

    /**
     * Sets the space allocated for the entry.
     */
    public void setSpaceAlloc( int value )
    {
	spaceAlloc = value;
    }

    /**
     * Sets the total stream size of the entry.
     */
    public void setTotalStreamSize( int value )
    {
	totalStreamSize = value;
    }

    /**
     * Sets the volume number of the entry.
     */
    public void setVolNumber( int value )
    {
	volNumber = value;
    }

    /**
     * This method is used to return the string representation of this
     * object
     *
     * @return String		the string value of this object
     */
    public String toString()
    {
	// nameLength, the protected ID fields and the parser state are not included in this text.
	StringBuffer str = new StringBuffer("spaceAlloc: ");
	str.append(spaceAlloc).append(", attributes: ").append(attributes);
	str.append(", flags: ").append(flags).append(", dataStreamSize: ");
	str.append(dataStreamSize).append(", totalStreamSize: ").append(totalStreamSize);
	str.append(", numberOfStreams: ").append(numberOfStreams).append(", creationTime: ");
	str.append(creationTime).append(", creationDate: ").append(creationDate);
	str.append(", creator: ").append(creator).append(", modifyTime: ");
	str.append(modifyTime).append(", modifyDate: ").append(modifyDate);
	str.append(", modifier: ").append(modifier).append(", lastAccessDate: ");
	str.append(lastAccessDate).append(", archiveTime: ").append(archiveTime);
	str.append(", archiveDate: ").append(archiveDate).append(", archiver: ");
	// Prints the raw mask including the high word, unlike getInheritedRightsMask. Example:
	// 0x01ff0021 prints as 33488929.
	str.append(archiver).append(", inheritedRightsMask: ").append(inheritedRightsMask);
	str.append(", dirEntNum: ").append(dirEntNum).append(", DosDirNum: ");
	str.append(DosDirNum).append(", volNumber: ").append(volNumber);
	str.append(", EADataSize: ").append(EADataSize).append(", EAKeyCount: ");
	str.append(EAKeyCount).append(", EAKeySize: ").append(EAKeySize);
	str.append(", NSCreator: ").append(NSCreator).append(", entryName: ");
	str.append(entryName).append(", modifySearchAttributes: ").append(modifySearchAttributes);
	str.append(", compareString: ").append(compareString).append(", modifyMask: ").append(modifyMask);

	return new String(str);
    }
}
