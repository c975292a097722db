package com.syrorio.fw.api;

/**
 * <p>The <code>EbiWhiteboardEraser</code> is a cleanup task attached to a
 * whiteboard entry, with a `life` and a counter.</p>
 *
 * <p>Erasers are created and attached to whiteboard entries via
 * {@link EbiWhiteboard#addEraser}. Erasers reference
 * their whiteboard through the property <code>whiteboard</code>.</p>
 *
 */
public interface EbiWhiteboardEraser
{
    /**
     * An eraser keeps a reference back to its whiteboard so that erase can remove entries from it.
     */
    public EbiWhiteboard getWhiteboard();
    public void setWhiteboard( EbiWhiteboard whiteboard );

    public Thread getThread();
    public void setThread( Thread thread );

    /**
     * getRunning and isRunning both read the running flag; stop ends the loop in run.
     */
    public boolean getRunning();
    public void setRunning( boolean running );

    public boolean isRunning();
    public void stop();

    public String getEraserName();
    public void setEraserName( String eraserName );

    public int getLife();
    public void setLife( int life );

    /**
     * This returns true once the current counter passes the maximum counter;
     * incrementCurrentCounter moves it toward that limit.
     */
    public boolean isCounterExceeded();

    public int getMaxCounter();
    public void setMaxCounter( int maxCounter );
    public void incrementCurrentCounter();
    public int getCurrentCounter();
    public void setCurrentCounter( int currentCounter );

    /**
     * run is the body of the eraser's thread, and erase does the removal itself.
     */
    public void run();
    public void erase();

    public String toString();
}
