/*
 * Copies a child process's output and error streams to the given print streams on two threads and
 * records the process exit value once both streams end. The constructor starts one
 * EboProcessReaderThread per stream, and each thread calls doneWithStream when its stream is
 * exhausted. The second such call waits for the process and stores its exit code. done and
 * exitValue share the object lock with doneWithStream, so they can be polled from another thread.
 */
package com.syrorio.fw.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

public class EboProcessReader
{
    private Process m_process;
    private String m_name;
    /**
     * Counts drained streams; reaching 2 means both output and error streams have ended.
     */
    private int m_done;
    /**
     * Stays 0 until the second stream finishes and waitFor returns.
     */
    private int m_exitValue;

    public synchronized void doneWithStream(InputStream in)
    {
        try
        {
            in.close();
        }
        catch(IOException ioe)
        {
        }

        m_done++;

        // Both the output and the error stream have been drained.
        if(m_done == 2)
        {
            // The process may not have terminated yet even though both streams are closed, so wait
            // for it.
            try
            {
                m_exitValue = m_process.waitFor();
            }
            catch(InterruptedException ie)
            {
                // Restores the interrupt flag; m_exitValue then keeps its earlier value of 0, so
                // nothing is printed.
                Thread.currentThread().interrupt();
            }
            if(m_exitValue != 0)
                System.out.println("Process " + m_name + " exited with value " + m_exitValue + ".");
        }
    }

    public synchronized boolean done()
    {
        return (m_done == 2);
    }

    public synchronized int exitValue()
    {
        return m_exitValue;
    }

    public EboProcessReader(Process p, String name, PrintStream System_err, PrintStream System_out)
    {
        m_name = name;
        m_process = p;

        try
        {
            // read process output
            Thread threadStream = new EboProcessReaderThread(this, m_process.getInputStream(), System_out, m_name);
            // The process's input stream is its standard output, so it is copied to System_out;
            // its error stream goes to System_err.
            Thread threadStreamErr = new EboProcessReaderThread(this, m_process.getErrorStream(), System_err, m_name);

            threadStream.start();
            threadStreamErr.start();
        }
        catch(Exception ex)
        {
            System.out.println("An error occurred while trying to access the process " + m_name + ".");
            System.out.println(ex);
        }
    }
}
