/*
 * Wraps the file handle of a queue job so that writes go through NativeDeviceAccessor, and keeps
 * the queue ID and job number needed when the file is closed. The calls service is looked up once,
 * in the constructor. close flushes and then passes all three values to
 * closeFileAndStartQueueJob2.
 */
package com.novell.service.qms;

import com.novell.service.file.nw.calls.NativeDeviceAccessor;
import com.novell.service.session.Session;
import com.novell.service.session.SessionException;
import com.novell.service.session.xplat.CallsService;

import java.io.IOException;

/**
 * Data accessor of a queue job's file: the file handle given by createQueueFile2. Closing it
 * closes the file and starts the job in its queue.
 */
public class QMSAccessor extends NativeDeviceAccessor
{
    private int queueID;
    private int jobNumber;
    private CallsService calls;

    public QMSAccessor(int fileHandle, Session session, int queueID, int jobNumber) throws IOException
    {
        super(fileHandle, session, false);
        this.queueID = queueID;
        this.jobNumber = jobNumber;
        try {
            calls = (CallsService) session.getService("com.novell.service.session.xplat.CallsService.4461766964");
        } catch (Exception e) {
            // A failed service lookup surfaces as an IOException that carries only the original
            // message.
            throw new IOException(e.getMessage());
        }
    }

    public int getJobNumber()
    {
        return jobNumber;
    }

    public synchronized void close() throws IOException
    {
        if (closed) {
            return;
        }
        // Flushing first sends any data the accessor still holds to the file before the job is
        // started.
        flush();
        try {
            calls.closeFileAndStartQueueJob2(queueID, jobNumber, handle);
        } catch (SessionException e) {
            throw new IOException(e.getMessage());
        } finally {
            // closed is set even when the call fails, so a later close returns at once and never
            // tries again to start the job.
            closed = true;
        }
    }
}
