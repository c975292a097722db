package com.novell.service.file.nw.naming;

import com.novell.service.file.nw.NameSpace;
import com.novell.service.jncp.NSIException;

import java.util.NoSuchElementException;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * NameClassPair enumeration object returned by the list() and
 * listBinding() methods in Netware Volume directory contex. It object is of type VolumeDirContext 
 * 
 * @see javax.naming.Context#list(java.lang.String)
 * @see javax.naming.Context#listBindings(java.lang.String)
 * @see VolumeDirContext
 */
class VolumeNCEnumerator implements NamingEnumeration
{
  //////////////////////////////////////////////////
  // Public Constructors
  //////////////////////////////////////////////////
  
  public VolumeNCEnumerator(String[] volume, int[][] nameSpaces) throws NamingException
  {
    // This uses the same volume and name space layout as VolumeBindingEnumerator, but it needs no
    // default name spaces because it only builds names.
    volNames = volume;
    volNameSpaces = nameSpaces;
    done = volNames.length == 0;
  }

  /**
   * @see javax.naming.NamingEnumeration#close()
   */
  public void close() throws NamingException
  {
  }

  /**
   * @see javax.naming.NamingEnumeration#hasMore()
   */
  public boolean hasMore() throws NamingException
  {
    return !done;
  }

  /**
   * @see java.util.Enumeration#hasMoreElements()
   */
  public boolean hasMoreElements()
  {
    return !done;
  }

  /**
   * @see javax.naming.NamingEnumeration#next()
   */
  public Object next() throws NamingException
  {
    if (done)
      throw new NoSuchElementException();

    String bindingName = null;
    // On the first pass, the plain volume name is used.
    if (!doneNoNSScan)
      bindingName = volNames[counter++];
    else
    {
      // On the second pass, the name is the volume name, "+", and the name space name. The volume
      // needs at least one name space entry.
      bindingName = volNames[counter] + "+" + NameSpace.numberToName(volNameSpaces[counter][counterNS++]);
      if (counterNS >= volNameSpaces[counter].length)
      {
        counterNS = 0;
        counter++;
      }
    }
    // After the last volume of the first pass, the counter restarts at 0 for the second pass. The
    // end of the second pass sets done.
    if (counter >= volNames.length)
      if (!doneNoNSScan)
      {
        doneNoNSScan = true;
        counter = 0;
      }
      else
        done = true;

    // Every entry reports VolumeDirContext as its class name, and the name is relative to the
    // listed context.
    return new NameClassPair(bindingName, className, true);
  }

  /**
   * @see java.util.Enumeration#nextElement()
   */
  public Object nextElement()
  {
      // nextElement cannot throw a checked exception. An NSIException root cause is rethrown as it
      // is, and anything else is wrapped in a RuntimeException that keeps only the message.
      try
      {
          return next();
      }
      catch (NamingException ne)
      {
          Throwable thr = ne.getRootCause();
          if (thr instanceof NSIException)
          {
              throw (NSIException)thr;
          }
          throw new RuntimeException(ne.getMessage());
      }
  }
  
  
  //////////////////////////////////////////////////
  // Private Instance Fields
  //////////////////////////////////////////////////

  /**
   * The class coresponding to a Directory Context
   */
  private static String className = "com.novell.service.file.nw.naming.VolumeDirContext";

  /**
   * Array of all the volumes enumerated by this object
   */
  private String[] volNames;

  /**
   * Array of the volume's name spaces enumerated by this object
   */
  private int[][] volNameSpaces;

  /**
   * Counter for volNames array
   */
  private int counter = 0;

  /**
   * Counter for the name spaces of the current volume
   */
  private int counterNS = 0;

  /**
   * Indicates if the all the volumes were enumerated with the default
   * name space
   */
  private boolean doneNoNSScan = false;

  /**
   * Indicates if the all the volumes were enumerated
   */
  private boolean done;
}
