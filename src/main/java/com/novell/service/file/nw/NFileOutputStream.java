package com.novell.service.file.nw;

import com.novell.java.io.DataAccessable;
import com.novell.java.io.spi.DataAccessor;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a named stream of an entry: a file in a directory (created or replaced as the open
 * flags say), or with the EA stream selector an extended attribute.
 */
public class NFileOutputStream extends OutputStream
{
    /**
     * Set once by a constructor; every write, flush and close goes straight to it.
     */
    private DataAccessor accessor;

    public NFileOutputStream(String name, DataAccessable entry) throws IOException
    {
        accessor = entry.openStream(name, DataAccessable.WRITE);
    }

    public NFileOutputStream(String name, DataAccessable entry, int openFlags) throws IOException
    {
        // Uses the default data selector, so the entry's main data is written, not an extended
        // attribute.
        this(name, entry, openFlags, DataAccessableParameters.DEFAULT_DATASELECTOR);
    }

    public NFileOutputStream(String name, DataAccessable entry, int openFlags, int dataSelector) throws IOException
    {
        // WRITE is always added to openFlags, whatever the caller passes.
        accessor = entry.openStream(name, DataAccessable.WRITE,
                                    new DataAccessableParameters(openFlags | DataAccessableParameters.WRITE, dataSelector));
    }

    public void write(int b) throws IOException
    {
        accessor.write(b);
    }

    /**
     * Passes the whole block in one call. Without this override, OutputStream would send the bytes
     * one at a time through write(int).
     */
    public void write(byte[] b, int off, int len) throws IOException
    {
        accessor.write(b, off, len);
    }

    public void flush() throws IOException
    {
        accessor.flush();
    }

    public void close() throws IOException
    {
        accessor.close();
    }
}
