package com.novell.service.file.nw;

public class DataAccessableParameters implements Cloneable{
	/**
	 * Qualified names let this refer to READ and WRITE, which are declared further down. Both are
	 * compile-time constants, so the value is 1|2 = 3.
	 */
	public static final int READ_WRITE = DataAccessableParameters.READ|DataAccessableParameters.WRITE;
    
    /***The default open file open flags to use when only read access is needed.*/
    public static final int DEFAULT_INPUT_OPENFLAGS = DataAccessableParameters.READ;
    
    /***The default open file open flags to use when only write access is needed.*/
    public static final int DEFAULT_OUTPUT_OPENFLAGS = DataAccessableParameters.WRITE;
    
    // The EA stream selector.
    public static final int EA_STREAM_SELECTOR = 255;
    
    // Default data selector (to be used when the data selector is not needed or wanted).
    public static final int DEFAULT_DATASELECTOR = -1;

	/**
	 * Each flag is a distinct bit so flags can be ORed together. For example, READ|DENY_WRITE =
	 * 1|8 = 9.
	 */
	public static final int READ = 1;
	public static final int WRITE = 2;
	public static final int DENY_READ = 4;
	public static final int DENY_WRITE = 8;
	public static final int COMPATABILITY = 16;
	public static final int WRITE_THROUGH = 64;
	public static final int OPEN_COMPRESSED = 256;
	public static final int DELETE_FILE_CLOSE = 1024;

	private int openFlags;
	private int dataSelector;
	/***************************************************************************
	 * Constructor
	 **************************************************************************/
	public DataAccessableParameters(int openFlagsIn, int dataSelectorIn){
		openFlags = openFlagsIn;
		dataSelector = dataSelectorIn;
	}
	/***************************************************************************
	 * Resolves a defaulted data selector for the name space and upper-cases
	 * the path where required.
	 **************************************************************************/
	public String checkParameters(String pathIn, String nameSpace){
		// This method may overwrite dataSelector. Once the default -1 is resolved to 0 or 1, later
		// calls keep that value even if a different name space is passed.
		String path = pathIn;

		// If defaulting the data stream...
		if (dataSelector == DataAccessableParameters.DEFAULT_DATASELECTOR)
		{
			// Determine if we are using name space number 1.
			if (nameSpace.compareTo(NameSpace.numberToName(1)) == 0)
			{
				// Use data stream 1.
				dataSelector = 1;
			}
			else
			{
				// Use data stream 0.
				dataSelector = 0;
			}
		}

		// If using name space number 0 and not using the EA stream selector...
		if (nameSpace.compareTo(NameSpace.numberToName(0)) == 0 &&
            dataSelector != EA_STREAM_SELECTOR && path != null)
        {
            // Convert the name to upper case.
            path = path.toUpperCase();
            
		}
		// The path comes back unchanged, and may be null, unless the upper-casing branch ran.
		return path;

	}
    public Object clone() {
        Object clone = null;

        try {
            clone = super.clone();
        }
        catch (CloneNotSupportedException e) {
            // Invalid as CloneNotSupportException is not thrown
            throw new InternalError();
        }

        // Object.clone has already copied both int fields; the assignments below leave them
        // unchanged.
        DataAccessableParameters nwDirStats = (DataAccessableParameters) clone;

        // 2. Clone/copy mutable members (primitive types)
        nwDirStats.openFlags = this.openFlags;
        nwDirStats.dataSelector = this.dataSelector;

        return clone;
    }
	/**
	 * Equality uses only the open flags and the data selector.
	 */
	public boolean equals(Object paramsObj){
		if( (paramsObj instanceof DataAccessableParameters) == false) {
			return false;
		}

		DataAccessableParameters otherParams =
				(DataAccessableParameters)paramsObj;

		if(otherParams.getOpenFlags() != this.openFlags) {
			return false;
		}

		if(otherParams.getDataSelector() != this.dataSelector) {
			return false;
		}

		return true;
	}
	public int getDataSelector(){
		return dataSelector;
	}
	public int getOpenFlags(){
		return openFlags;
	}
	/***************************************************************************
	 * toString
	 **************************************************************************/
	public String toString(){
		StringBuffer rc = new StringBuffer("openFlags: ");
		rc.append(openFlags);
		rc.append(", dataSelector: ");
		rc.append(dataSelector);
		return new String(rc);
	}

}
