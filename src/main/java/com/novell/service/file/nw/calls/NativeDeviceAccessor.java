/*
 * Adapts the DataAccessor stream and random-access operations to a DeviceAccessService, fetched
 * from a Session, for one device handle given at construction. Every method that touches the
 * device first checks the closed flag, then calls the service with that handle, and turns any
 * SessionException into an IOException carrying the same message. Byte data passes to and from the
 * service as whole arrays, while position changes go through getPosition and setPosition with a
 * seek origin code. close runs flush before releasing the handle, and the doNotFlush flag turns
 * flush into a no-op, which also affects close and length. All methods that touch state are
 * synchronized on the instance.
 */
package com.novell.service.file.nw.calls;

import com.novell.java.io.spi.DataAccessor;
import com.novell.service.session.Session;
import com.novell.service.session.SessionException;
import com.novell.service.session.xplat.DeviceAccessService;

import java.io.IOException;

/**
 * Data accessor for a device handle, backed by the session's DeviceAccessService.
 */
public class NativeDeviceAccessor implements DataAccessor {
    /**
     * Origin codes passed as the second argument of setPosition: seek uses SEEK_SET, skip uses
     * SEEK_CUR.
     */
    private static final int SEEK_SET = 0;
    private static final int SEEK_CUR = 1;
    private static final int SEEK_END = 2;
    /**
     * Key handed to Session.getService in the constructor to obtain the DeviceAccessService.
     */
    private static final String serviceKey = "com.novell.service.session.xplat.DeviceAccessService.4461766964";

    /**
     * Passed to every service call; it is set once in the constructor and never reassigned.
     */
    protected int handle;
    /**
     * Set to true only in close's finally block; every I/O method except mark, markSupported and
     * reset checks it first.
     */
    protected boolean closed;

    private DeviceAccessService service;
    /**
     * When true, flush returns without calling the service, so close and length skip flushing too.
     */
    private boolean doNotFlush;

    public NativeDeviceAccessor(int deviceHandle, Session s, boolean doNotFlush) throws IOException {
        try {
            closed = false;
            // A SessionException from the lookup becomes an IOException, so construction fails
            // instead of yielding an accessor with no service.
            service = (DeviceAccessService) s.getService(serviceKey);
            handle = deviceHandle;
            this.doNotFlush = doNotFlush;
        } catch (SessionException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public synchronized int available() throws IOException {
        if (closed) {
            throw new IOException("NativeDeviceAccessor::available-closed");
        }
        try {
            // Bytes left from the current position, e.g. length 100 at position 40 gives 60;
            // unlike length(), this does not flush first.
            return service.getLength(handle) - service.getPosition(handle);
        } catch (SessionException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public synchronized void close() throws IOException {
        if (closed) {
            return;
        }

        // If flush throws, service.close is never reached and closed stays false, so a later close
        // tries again.
        flush();

        try {
            service.close(handle);
        } catch (SessionException e) {
            throw new IOException(e.getMessage());
        } finally {
            // Marked closed even when service.close fails, so a repeated close returns at once
            // instead of closing the handle twice.
            closed = true;
        }
    }

    @Override
    protected synchronized void finalize() throws IOException {
        if (!closed) {
            close();
        }
    }

    @Override
    public synchronized void flush() throws IOException {
        if (closed) {
            throw new IOException("NativeDeviceAccessor::flush-closed");
        }
        // flushing can be disabled for this accessor
        if (doNotFlush == true) {
            return;
        }

        try {
            service.flush(handle);
        } catch (SessionException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public synchronized long length() throws IOException {
        if (closed) {
            throw new IOException("NativeDeviceAccessor::length-closed");
        }
        // Flushes first unless doNotFlush is set; a flush failure propagates before the length is
        // read.
        flush();

        try {
            return service.getLength(handle);
        } catch (SessionException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public void mark(int readlimit) {
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public synchronized int read() throws IOException {
        if (closed) {
            throw new IOException("NativeDeviceAccessor::read-closed");
        }

        try {
            byte[] xb = service.read(handle, 1);
            // The service returns at most one byte; an empty array means end of data (-1),
            // otherwise the byte is masked to 0..255, so byte -1 becomes 255.
            return xb.length == 0 ? -1 : (xb[0] & 0xFF);
        } catch (SessionException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public synchronized int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public synchronized int read(byte[] b, int off, int len) throws IOException {
        if (closed) {
            throw new IOException("NativeDeviceAccessor::read-closed");
        }

        // A zero or negative length returns 0 without calling the service.
        if (len <= 0) {
            return 0;
        }

        try {
            // Returns the number of bytes the service gave back, or -1 when it gave none; e.g. len
            // 10 with 4 bytes returned copies them to b[off..off+3] and returns 4.
            byte[] xb = service.read(handle, len);
            System.arraycopy(xb, 0, b, off, xb.length);
            return xb.length == 0 ? -1 : xb.length;
        } catch (SessionException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        // Always fails, matching markSupported returning false and mark doing nothing.
        throw new IOException();
    }

    @Override
    public synchronized long seek(long position) throws IOException {
        if (closed) {
            throw new IOException("NativeDeviceAccessor::seek-closed");
        }

        try {
            // Absolute move from the start; the position is narrowed to int, and the value
            // returned is the requested position, not one read back from the service.
            service.setPosition(handle, SEEK_SET, (int) position);
            return position;
        } catch (SessionException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public synchronized void setLength(long newsize) throws IOException {
        if (closed) {
            throw new IOException("NativeDeviceAccessor::setLength-closed");
        }

        try {
            service.setLength(handle, (int) newsize);
        } catch (SessionException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public synchronized long skip(long n) throws IOException {
        if (closed) {
            throw new IOException("NativeDeviceAccessor::skip-closed");
        }

        try {
            // The distance really moved is measured by reading the position before and after a
            // relative move; e.g. going from 10 to 15 returns 5, whatever n was.
            int ofs = service.getPosition(handle);
            service.setPosition(handle, SEEK_CUR, (int) n);
            return service.getPosition(handle) - ofs;
        } catch (SessionException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public synchronized void write(int b) throws IOException {
        if (closed) {
            throw new IOException("NativeDeviceAccessor::write-closed");
        }

        try {
            // Only the low 8 bits of b are written.
            service.write(handle, new byte[] { (byte) (b) });
        } catch (SessionException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public synchronized void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) throws IOException {
        if (closed) {
            throw new IOException("NativeDeviceAccessor::write-closed");
        }

        try {
            // The requested slice is copied into an array of exactly len bytes because
            // service.write takes a whole array.
            byte[] xb = new byte[len];
            System.arraycopy(b, off, xb, 0, len);
            service.write(handle, xb);
        } catch (SessionException e) {
            throw new IOException(e.getMessage());
        }
    }
}
