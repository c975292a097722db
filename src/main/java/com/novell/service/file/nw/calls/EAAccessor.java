/*
 * Streams the data of one extended attribute through a native handle, using the calls service
 * obtained from the session. The first read-type or write-type call fixes the mode. Reads pull
 * blocks of up to 512 bytes from the service into a double-size buffer and hand them out in order.
 * Writes only collect bytes in memory and send them to the service when close is called. Once the
 * mode is fixed, a call of the other kind throws, and close frees the handle in a finally block.
 */
package com.novell.service.file.nw.calls;

import com.novell.java.io.spi.DataAccessor;
import com.novell.service.jncp.NSIException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionException;
import com.novell.service.session.xplat.CallsService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class EAAccessor implements DataAccessor
{
    private final static String serviceKey = "com.novell.service." +
                                             "session.xplat.CallsService." +
                                             "4461766964";

    /**
     * Values kept in state; checkStatus and close depend on their order, with INIT below the two
     * active modes and CLOSED above them.
     */
    public static final int EA_INIT   = 0;
    public static final int EA_READ   = 1;
    public static final int EA_WRITE  = 2;
    public static final int EA_CLOSED = 3;

    /**
     * Bytes requested from the service per native read or write; the read buffer is twice this
     * size.
     */
    private final static int EA_BUF_SIZE = 512;

    CallsService service;

    /**
     * Native extended-attribute handle supplied by the caller; close passes it to closeEA and then
     * to freePtr.
     */
    int EAHandle;

    int state = EA_INIT;

    /**
     * One byte read ahead by length(); the next read returns it before any buffered data.
     */
    boolean savedByteValid = false;
    byte save = 0;

    /**
     * Unread bytes lie in readBuf from startBufPos up to endBufPos; totalReadSize holds the count
     * reported by the first native read.
     */
    byte[] readBuf;
    int startBufPos = 0;
    int endBufPos = 0;
    int totalReadSize = 0;

    /**
     * Set once a native read returns a nonzero code; after that, only bytes already buffered
     * remain.
     */
    boolean doneNativeReads = false;

    /**
     * Collects every written byte until close sends them to the service.
     */
    ByteArrayOutputStream writeStream;

    public EAAccessor(int EAHandle, Session session)
        throws IOException
    {
        super();
        try {
            this.EAHandle = EAHandle;
            // A SessionException from the lookup is rethrown as an IOException with the same
            // message.
            service = (CallsService)session.getService(serviceKey);
        }
        catch (SessionException e) {
            throw new IOException(e.getMessage());
        }
    }

    public int available()
        throws IOException
    {
        checkStatus(EA_READ);
        // Counts only buffered bytes, not the byte held back by length() or data not yet read from
        // the service.
        return endBufPos - startBufPos;
    }

    /**
     * On first use it fixes the mode and allocates that mode's buffer. After that, any other mode
     * throws, so reads after writes fail, and reads or writes after close fail.
     */
    private synchronized void checkStatus(int newState)
        throws IOException
    {
        if (state > EA_INIT) {
            if (state != newState) {
                throw new IOException();
            }
        }
        else {
            if (newState == EA_READ) {
                readBuf = new byte[EA_BUF_SIZE * 2];
            }
            else if (newState == EA_WRITE) {
                writeStream = new ByteArrayOutputStream();
            }
            state = newState;
        }
    }

    public synchronized void close()
        throws IOException
    {
        // A second close throws; closing directly from INIT still closes the handle and frees it.
        if (state < 0 || state >= EA_CLOSED) {
            throw new IOException();
        }
        try {
            if (state == EA_WRITE) {
                byte[] ba = writeStream.toByteArray();
                int bufStart = 0;
                int err = 0;
                int[] bufUsed = new int[1];

                // Each call passes the full length with a moving start offset. Code 1 ends the
                // loop normally; any other nonzero code fails, and the handle is freed below.
                while (err == 0) {
                    try {
                        err = 0;
                        service.writeEA(EAHandle, ba.length, ba, bufStart,
                                        EA_BUF_SIZE, bufUsed);
                    }
                    catch (NSIException e) {
                        err = e.getCCode();
                        if (err != 0 && err != 1) {
                            throw new IOException(Integer.toString(err));
                        }
                    }
                    // The service reports in bufUsed how many bytes it consumed, which moves the
                    // start offset for the next call.
                    bufStart += bufUsed[0];
                }
            }
            else if (state == EA_READ) {
                // make sure that native read operations are complete
                // before closing the native stream
                int br = 0;
                while (br != -1) {
                    br = read(readBuf);
                }
            }

            service.closeEA(EAHandle);
        }
        catch (SessionException e) {
            throw new IOException(e.getMessage());
        }
        finally {
            // Runs whether or not the write or closeEA above failed; the state becomes closed only
            // if freePtr succeeds.
            try {
                service.freePtr(EAHandle);
            }
            catch (SessionException e) {
                throw new IOException(e.getMessage());
            }
            state = EAAccessor.EA_CLOSED;
        }
    }

    public void finalize()
        throws IOException
    {
        // Closes an accessor that is still open; a closed one is skipped, because a second close
        // would throw.
        if (state < EA_CLOSED) {
            close();
        }
    }

    public void flush()
        throws IOException
    {
        // Only fixes the mode as write; the buffered data still goes out at close.
        checkStatus(EA_WRITE);
    }

    public long length()
        throws IOException
    {
        checkStatus(EA_READ);
        // The size is known only after a native read, so one byte is read ahead and held in save,
        // and the next read returns it first. If the first native read reported zero, later calls
        // read ahead again.
        if (totalReadSize == 0) {
            byte[] buf = new byte[1];
            int br = this.read(buf);
            if (br != -1) {
                save = buf[0];
                savedByteValid = true;
            }
        }
        return totalReadSize;
    }

    public void mark(int readLimit)
    {
    }

    public boolean markSupported()
    {
        return false;
    }

    public int read() throws IOException
    {
        byte[] ba = new byte[1];
        int br = readBytes(ba, 0, 1);
        if (br == -1) {
            return -1;
        }
        // Masks negative bytes so that, for example, -1 becomes 255, and -1 stays reserved for end
        // of data.
        if (ba[0] < 0) {
            return (ba[0] & 0x000000FF);
        }
        else {
            return (int)ba[0];
        }
    }

    public int read(byte[] b)
        throws IOException
    {
        return readBytes(b, 0, b.length);
    }

    public int read(byte[] b, int off, int len)
        throws IOException
    {
        return readBytes(b, off, len);
    }

    private synchronized int readBytes(byte[] b, int off, int len)
        throws IOException
    {
        checkStatus(EA_READ);
        // End of data applies only when native reads are done, the buffer is empty and no byte is
        // held back.
        if (state == EA_CLOSED ||
            (doneNativeReads && startBufPos == endBufPos && !savedByteValid)) {

            return -1;
        }
        if (len == 0) {
            return 0;
        }

        boolean fulfilledRequest = false;
        int br = 0;
        int numBytes = 0;

        int i = off;
        // The held-back byte goes first; br counts it separately from the bytes copied from the
        // buffer.
        if (savedByteValid && len > 0) {
            b[i++] = save;
            len--;
            br++;
            savedByteValid = false;
            if (len == 0) {
                return br;
            }
        }

        int readIncrement = 0;

        while (!fulfilledRequest) {
            int toRead = len - readIncrement;
            int availableBytes = endBufPos - startBufPos;

            if (toRead > availableBytes) {
                toRead = availableBytes;
            }
            if (toRead > 0) {
                System.arraycopy(readBuf, startBufPos, b,
                                 i + readIncrement, toRead);

                readIncrement += toRead;

                startBufPos += toRead;

                // An emptied buffer restarts at 0. When unread bytes begin in the upper half, they
                // are moved to the front. For example, start 600 and end 700 become start 0 and
                // end 100.
                if (startBufPos == endBufPos) {
                    startBufPos = endBufPos = 0;
                }
                else if (startBufPos >= readBuf.length / 2) {
                    int numToShift = endBufPos - startBufPos;
                    for (int z = 0; z < numToShift; z++) {
                        readBuf[z] = readBuf[startBufPos + z];
                    }
                    startBufPos = 0;
                    endBufPos = numToShift;
                }

                if (readIncrement != len &&
                    (endBufPos - startBufPos) > 0) {

                    // stay in this loop - there is still data in the buf
                    continue;
                }
            }

            // if the request is not fulfilled yet and the native stream
            // is not exhausted, go through a native read operation
            if (readIncrement != len && !doneNativeReads) {
                try {
                    if (!doneNativeReads) {
                        int[] numBytesRead = new int[1];
                        int[] bufUsed = new int[1];
                        try {
                            // Appends up to 512 bytes at endBufPos; the byte counts come back
                            // through one-element arrays.
                            service.readEA(EAHandle, readBuf, endBufPos,
                                           EA_BUF_SIZE, numBytesRead, bufUsed);
                        }
                        catch (NSIException e) {
                            // Any nonzero code stops further native reads. Code 1 is a normal end,
                            // and its reported bytes are still appended below; any other nonzero
                            // code throws.
                            int err = e.getCCode();
                            if (err != 0) {
                                doneNativeReads = true;
                            }
                            if (err != 0 && err != 1) {
                                throw new IOException(Integer.toString(err));
                            }
                        }
                        // Only the first native read sets totalReadSize, which length() returns.
                        if (totalReadSize == 0) {
                            totalReadSize = numBytesRead[0];
                        }

                        endBufPos += bufUsed[0];
                    }
                }
                catch (SessionException e) {
                    throw new IOException(e.getMessage());
                }

                // stay in this loop
                continue;
            }

            // the return value is the saved byte (if any) plus the number
            // of bytes copied from the buffer (only up to the amount
            // requested - any data above the requested amount remains in
            // the buf for future reads)
            numBytes = br + readIncrement;
            fulfilledRequest = true;
        }

        // No bytes means the stream ended during this call, so -1 is returned even though len was
        // positive.
        if (numBytes == 0) {
            return -1;
        }

        else {
            return numBytes;
        }
    }

    public void reset()
        throws IOException
    {
        // Repositioning and resizing are not supported, and these three methods always throw.
        throw new IOException();
    }

    public long seek(long pos)
        throws IOException
    {
        throw new IOException();
    }

    public void setLength(long newLength)
        throws IOException
    {
        throw new IOException();
    }

    public long skip(long n)
        throws IOException
    {
        // skips by reading and discarding the bytes
        byte[] buf = new byte[(int)(n & ~0x10000000L)];
        return read(buf);
    }

    public void write(int b)
        throws IOException
    {
        checkStatus(EA_WRITE);
        // Bytes only go into memory here; nothing reaches the service before close.
        writeStream.write(b);
    }

    public void write(byte[] b)
        throws IOException
    {
        checkStatus(EA_WRITE);
        writeStream.write(b);
    }

    public void write(byte[] b, int off, int len)
        throws IOException
    {
        checkStatus(EA_WRITE);
        writeStream.write(b, off, len);
    }
}
