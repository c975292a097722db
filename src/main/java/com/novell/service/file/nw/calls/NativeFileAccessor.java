package com.novell.service.file.nw.calls;

import com.novell.service.file.nw.DataAccessableParameters;
import com.novell.service.session.Session;

import java.io.IOException;

/**
 * The data stream of an open file: a device accessor on the file's handle. A file opened for
 * reading only is never flushed.
 */
public class NativeFileAccessor extends NativeDeviceAccessor
{
    public NativeFileAccessor(int fileHandle, int openFlags, Session session) throws IOException
    {
        // True only when the WRITE bit is clear in openFlags. The other flag bits play no part in
        // it.
        super(fileHandle, session, (openFlags & DataAccessableParameters.WRITE) == 0);
    }
}
