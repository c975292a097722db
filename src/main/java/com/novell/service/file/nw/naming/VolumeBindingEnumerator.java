package com.novell.service.file.nw.naming;

import com.novell.service.file.nw.NameSpace;
import com.novell.service.jncp.NSIException;

import java.util.Hashtable;
import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * VolumeBindingEnumerator object returned by the list() and listBinding() methods in Netware
 * Volume directory context. It returns a Binding object which  name is the pathname for a volume and 
 * it object is the a VolumeDirContext for that volume.
 * 
 * @see javax.naming.Context#list(java.lang.String)
 * @see javax.naming.Context#listBindings(java.lang.String)
 * @see VolumeDirContext
 */
class VolumeBindingEnumerator implements NamingEnumeration
{
  //////////////////////////////////////////////////
  // Public Constructors
  //////////////////////////////////////////////////

  /**
   * Constructs a VolumeBindingEnumerator. All volumes are first enumerated
   * with their default name space, then once more for each of their
   * name spaces, in which case the binding name is the volume name
   * followed by "+" and the name space name.
   *  
   * @param volume The volume names
   * @param nameSpaces The name spaces of each volume
   * @param defaultNameSpaces The default name space of each volume
   * @param srv The server name
   * @param env The environment
   */
  public VolumeBindingEnumerator(String[] volume, int[][] nameSpaces, int[] defaultNameSpaces, String srv, Hashtable env)
  {
    // The arrays are stored, not copied. nameSpaces[i] and defaultNameSpaces[i] belong to
    // volume[i], and both must have at least volume.length entries.
    volNames = volume;
    volNameSpaces = nameSpaces;
    this.defaultNameSpaces = defaultNameSpaces;
    serverName = srv;
    // An empty volume list makes the enumeration finish at once.
    done = volNames.length == 0;
    this.env=env;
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
    // Once the enumeration is exhausted, next throws the unchecked NoSuchElementException, not a
    // NamingException.
    if (done)
      throw new NoSuchElementException();

    String volumeName = volNames[counter];
    String bindingName = volumeName;
    String ns = null;
    // On the first pass, each volume is bound once under its plain name, using its default name
    // space.
    if (!doneNoNSScan)
    {
      ns = NameSpace.numberToName(defaultNameSpaces[counter++]);
    }
    else
    {
      // On the second pass, each volume is bound once per name space, as the volume name, "+", and
      // the name space name. Each volume here needs at least one name space entry.
      ns = NameSpace.numberToName(volNameSpaces[counter][counterNS++]);
      
      bindingName+="+"+ns;
      
      if (counterNS >= volNameSpaces[counter].length)
      {
        counterNS = 0;
        counter++;
      }
    }

    // When the counter passes the last volume, the first pass restarts at volume 0 for the second
    // pass, and the second pass sets done. For example, two volumes with 2 and 1 name spaces yield
    // 2 + 3 = 5 bindings.
    if (counter >= volNames.length)
      if (!doneNoNSScan)
      {
        doneNoNSScan = true;
        counter = 0;
      }
      else
        done = true;

    // Each binding gets its own FSEnvironment built from env and bound to this server, name space
    // and volume.
    FSEnvironment env1 = new FSEnvironment(env, serverName);
    env1.setNSandVolume(ns, volumeName);
    VolumeDirContext nextDirContext = (VolumeDirContext)ContextFactoryImpl.getContextInstance(null, null, env1, 0);    

    return new Binding(bindingName, nextDirContext, true);
  }
  
  /**
   * @see java.util.Enumeration#nextElement()
   */
  public Object nextElement()
  {
      // nextElement cannot throw a checked exception. An NSIException root cause is rethrown as it
      // is, and any other NamingException becomes a RuntimeException that keeps only the message.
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
   * Array of all the volumes enumerated by this object
   */
  private String[] volNames;

  /**
   * Array of the volume's name spaces enumerated by this object
   */
  private int[][] volNameSpaces;

  /**
   * Array of the volume's default name space enumerated by this object
   */
  private int[] defaultNameSpaces;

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

  /**
   * Name of the server the enumeration is.
   */
  private String serverName;
  
  /**
   * Environment 
   */
  private Hashtable env;
}
