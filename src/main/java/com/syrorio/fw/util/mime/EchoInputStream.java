package com.syrorio.fw.util.mime;

import com.syrorio.fw.util.EboUnsyncInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a stream so every byte it hands back is also copied to standard output.
 */
class EchoInputStream extends EboUnsyncInputStream
{
   public int read() throws IOException
   {
      int retVal = super.read();

      // nothing to echo at end of stream
      if (retVal != -1)
         System.out.write(retVal);

      return retVal;
   }

   public int read(byte[] b) throws IOException
   {
      int retVal = super.read(b);

      System.out.write(b);

      return retVal;
   }

   public int read(byte[] b, int off, int len) throws IOException
   {
      // Only the count actually returned is echoed, starting at off, so unfilled slots of b are
      // never printed.
      int retVal = super.read(b, off, len);

      // nothing to echo at end of stream
      if (retVal > 0)
         System.out.write(b, off, retVal);

      return retVal;
   }

   public void unmarkAt(int bookmark)
   {
      // Echoes the bookmark - m_markpos buffered bytes from m_markpos; mark 10 and bookmark 14
      // print four bytes.
      System.out.write(m_buf, m_markpos, (bookmark - m_markpos));

      super.unmarkAt(bookmark);
   }

    EchoInputStream(java.io.InputStream in)
    {
        super(in);
    }
}
