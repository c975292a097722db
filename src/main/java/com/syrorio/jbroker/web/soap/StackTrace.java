package com.syrorio.jbroker.web.soap;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The printed stack trace of an exception, sent in the detail of a SOAP fault (see
 * mapping.StackTraceMapping).
 */
public class StackTrace implements java.io.Serializable
{
  private String _stackTrace;

  /** Holds the printed stack trace of the throwable. */
  public StackTrace(Throwable t)
  {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    t.printStackTrace(pw);
    // Flushes the PrintWriter so every printed line reaches the StringWriter before its text is
    // taken.
    pw.flush();
    _stackTrace = sw.toString();
  }

  /** Holds a stack trace read back from a message. */
  public StackTrace(String stackTrace)
  {
    // Stored as given; null is kept.
    _stackTrace = stackTrace;
  }

  public String getStackTrace()
  {
    return _stackTrace;
  }

  public String toString()
  {
    return _stackTrace;
  }
}
