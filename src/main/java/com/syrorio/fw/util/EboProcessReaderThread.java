/*
 * Copies one process stream to an output stream in 1024-byte chunks until end of stream, then
 * hands the stream back to its EboProcessReader, which closes it and counts it as finished.
 */
package com.syrorio.fw.util;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class EboProcessReaderThread extends Thread
{
    private EboProcessReader m_pr;

    private String m_name;
    private InputStream m_in;
    private OutputStream m_out;

    public void run()
    {
        try
        {
            StringBuffer sb = new StringBuffer();
            byte buff[] = new byte[1024];
            int c;

            // read returns -1 at end of stream, which ends the loop.
            while((c = m_in.read(buff)) > 0)
                m_out.write(buff, 0, c);

            // Reached only when copying ends without an exception, so only then does the reader
            // count this stream.
            m_pr.doneWithStream(m_in);
        }
        catch(Exception ex)
        {
            System.out.println("An error occurred while trying to access the process " + m_name + ".");
            System.out.println(ex);
        }
    }

    EboProcessReaderThread(EboProcessReader pr, InputStream in, OutputStream out, String name)
    {
        m_pr = pr;

        m_in =  new BufferedInputStream(in);
        m_out = out;

        m_name = name;
    }
}
