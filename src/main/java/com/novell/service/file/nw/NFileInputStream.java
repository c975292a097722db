package com.novell.service.file.nw;

import com.novell.java.io.DataAccessable;
import com.novell.java.io.NInputStream;

import java.io.IOException;

/**
 * Reads a NetWare file: the data of a file entry, or a named stream of an entry (a file in a
 * directory, or with the EA stream selector an extended attribute).
 */
public class NFileInputStream extends NInputStream
{
    public NFileInputStream(DataAccessable file) throws IOException
    {
        super(file);
    }

    public NFileInputStream(String name, DataAccessable entry) throws IOException
    {
        super(name, entry);
    }

    public NFileInputStream(String name, DataAccessable entry, int openFlags, int dataSelector) throws IOException
    {
        // No super constructor is named, so the no-argument one runs first and the accessor is set
        // here. READ is always added to openFlags.
        accessor = entry.openStream(name, DataAccessable.READ,
                                    new DataAccessableParameters(openFlags | DataAccessableParameters.READ, dataSelector));
    }
}
