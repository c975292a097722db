package com.novell.service.qms;

import com.novell.java.io.spi.DataAccessor;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The data of a submitted queue job: bytes written go to the job's queue file, and closing the
 * stream starts the job (QMSAccessor.close).
 */
public class QMSOutputStream extends OutputStream
{
    private DataAccessor accessor;

    public QMSOutputStream(DataAccessor accessor)
    {
        this.accessor = accessor;
    }

    public void write(int b) throws IOException
    {
        accessor.write(b);
    }

    public void write(byte[] b, int off, int len) throws IOException
    {
        accessor.write(b, off, len);
    }

    public void flush() throws IOException
    {
        accessor.flush();
    }

    /**
     * Closing hands control to the accessor, which starts the job. Writes and flushes before that
     * only fill the job's queue file.
     */
    public void close() throws IOException
    {
        accessor.close();
    }
}
