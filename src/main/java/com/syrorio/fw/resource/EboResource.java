package com.syrorio.fw.resource;

import com.syrorio.fw.api.EbiArtifact;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.resource.api.EbiResource;
import com.syrorio.fw.resource.api.EbiResourceSearch;
import com.syrorio.fw.resource.api.EbiValidator;
import com.syrorio.fw.resource.factory.EboFactory;
import com.syrorio.fw.resource.search.EboResourceElementComparator;
import com.syrorio.fw.util.EbiStateChangeListener;
import com.syrorio.fw.util.EboEvent;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboState;
import com.syrorio.fw.util.EboStateChangeSupport;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

// Resource = ResourceSet = ResourcePath

public class EboResource implements EbiResource, EbiStateChangeListener, Serializable
{
  // ----- static reference to the loaded ResourceSets -----
  private static String RESOURCE_BUNDLE = "com.syrorio.fw.resource.EboResourceBundle";

  private static ResourceBundle resourceBundle;

  private static EbiLog log;

  /**
   * Falls back to the first loaded set by name order when unset; see getCurrent.
   */
  private static transient EboResource current;

  /**
   * Registry of loaded sets keyed by name; a TreeMap, so iteration runs in name order.
   */
  private static transient Map loaded;

  // ----- permanent listeners -----
  private static transient Map delayedListeners;

  private transient EboResourceMeta meta;

  private transient boolean serverMode = true;

  private transient boolean invisible = false;

  /**
   * Stays false while the constructor loads paths, so putPrimary fires no create/update events and
   * putSecondary queues every element instead of building keys.
   */
  private transient boolean booted = false;

  private transient String resourceSetRootDirectory;

  // --- dispatcher for state change events
  private transient EboStateChangeSupport stateChangeDispatcher;

  private transient EbiContext tempContext;

  private transient Map directories;

  private transient Map uuids;

  /**
   * Elements whose secondary keys were queued before boot, mapped to their directory name; drained
   * by the secondary key processor.
   */
  private transient Map delayedSecondaries;

  private transient String classPath;

  // -------------------------------------------------------
  // private methods
  // -------------------------------------------------------

  private static ResourceBundle getResourceBundle()
  {
    // Lazy and unsynchronized; two threads racing here both load the bundle, which is harmless
    // since both get the same one.
    if (resourceBundle == null)
    {
      EboRsrcBundleMgr mgr = getRsrcBundleMgr();
      resourceBundle = EboRsrcBundleMgr.getResourceBundle(RESOURCE_BUNDLE, getRsrcBundleMgr().getLocale());
    }

    return resourceBundle;
  }

  private static EbiLog getLog()
  {
    if (log == null)
    {
      log = EboLogFactory.getLog(EboLogFactory.FW);
    }

    return log;
  }

  // ----------------------------------------
  // static methods
  // -----------------------------------------

  /*
   * Answers {@link com.syrorio.fw.resource.api.EbiResourceElement} that matches the
   * given diskPath, using the current
   * {@link com.syrorio.fw.resource.api.EbiResource}.
   * 
   * @param diskPath the path string to match.
   * 
   * @return EbiResourceElement a matching element, or <code>null</code>
   */

  public static EboResourceElement findResourceElement(String diskPath)
  {
    // A null current set makes the search run over every loaded set in name order.
    return findResourceElement(diskPath, getCurrent());
  }

  /*
   * Answers {@link com.syrorio.fw.resource.api.EbiResourceElement} that matches the
   * given diskPath, using the specified
   * {@link com.syrorio.fw.resource.api.EbiResource}.
   * 
   * @param diskPath the path string to match.
   * 
   * @param resource the resource to use.
   * 
   * @return EbiResourceElement a matching element, or <code>null</code>
   */

  public static EboResourceElement findResourceElement(String diskPath, EboResource resource)
  {
    try
    {

      //-- create a new EbiResourceSearch via the
      //-- Factory
      EbiResourceSearch search = EboFactory.createResourceSearch();

      EboResourceElementComparator comparator = new EboResourceElementComparator();

      //--set the comparator
      search.setComparator(comparator);

      //-- fill in the template values
      search.getTemplate().setDiskPath(diskPath);

      //
      // SHORT CIRCUIT
      //
      //-- now see if we can match it
      if (resource == null)
      {
        // With no resource given, the first set in name order with a match wins.
        Iterator iter = EboResource.getLoadedIterator();

        while (iter.hasNext())
        {
          // -- do the search on each resource set
          Vector answers = search.search(EboResource.getLoaded((String) iter.next()));

          if (!answers.isEmpty())
          {
            return (EboResourceElement) answers.elementAt(0);
          }
        }
      }
      else
      {
        //-- do the search

        Vector answers = search.search(resource);

        if (!answers.isEmpty())
        {
          return (EboResourceElement) answers.elementAt(0);
        }
      }

      //
      // FORCED CIRCUIT
      //

      //-- first break up the diskPath

      EbiArtifact iFile = com.syrorio.fw.factory.EboFactory.getArtifact(diskPath);
      com.syrorio.fw.factory.EboFactory.createEbiContext();

      String parentPath = iFile.getParent();

      String rootPath = null;
      String directoryName = null;
      String fileName = iFile.getName();

      //-- first determine if this is a file of interest
      if (!((parentPath.indexOf("\\resource-source\\") != -1) || (parentPath.indexOf("\\data\\") != -1)))
      {
        return null;
      }

      int index = -1;
      int offset = -1;

      // A .java file also needs "\resource-source\", else index stays -1 and directoryName falls
      // back to the file name.
      if (diskPath.endsWith(".java"))
      {
        index = parentPath.indexOf("\\resource-source\\");

        if (index != -1)
        {
          // 17 is the length of "\resource-source\", so the directory name starts right after
          // the marker.
          offset = 17;
        }
      }
      else
      {
        // -- must be a data artifact

        index = parentPath.indexOf("\\data\\");

        if (index != -1)
        {
          // 6 is the length of "\data\", so the directory name starts right after the marker. For
          // "C:\p\data\a\b" it is "a/b".
          offset = 6;
        }
      }

      // Both are -1 together or neither is, so one test would do.
      if ((index == -1) && (offset == -1))
      {
        //-- does not contain a heuristic, use a single level directoryName
        directoryName = fileName;
      }
      else
      {
        //-- derive the directory name from the path (heuristics)
        directoryName = parentPath.substring(index + offset, parentPath.length()).replace('\\', '/');
      }

      //-- now see if we can determine the ResourceSet Name
      EboResource rSet = null;

      rootPath = null;

      // The set name is the directory just above the marker. For "C:\work\shop\data\x" it is
      // "shop".
      if (offset == 17)
      {
        rootPath = parentPath.substring(0, parentPath.indexOf("\\resource-source"));
        rootPath = rootPath.substring(rootPath.lastIndexOf("\\") + 1, rootPath.length());
      }
      else
      {
        // Also reached when offset is -1; the earlier filter ensures "\data" or "\resource-source"
        // appears, but if only the latter does, indexOf here gives -1 and substring throws, which
        // the outer catch turns into null.
        rootPath = parentPath.substring(0, parentPath.indexOf("\\data"));
        rootPath = rootPath.substring(rootPath.lastIndexOf("\\") + 1, rootPath.length());
      }

      rSet = EboResource.getLoaded(rootPath);

      // No set has that name, so any set whose root directory appears in the path is accepted; the
      // last match in name order wins.
      if (rSet == null)
      {
        //-- try to match it by the root directory of each resource set
        Iterator iter = EboResource.getLoadedIterator();

        while (iter.hasNext())
        {
          EboResource testSet = EboResource.getLoaded((String) iter.next());

          if (testSet != null)
          {

            String pp = testSet.getResourceSetRootDirectory();

            if (pp != null)
            {
              //-- now see if the diskPath contains this string

              if (diskPath.indexOf(com.syrorio.fw.factory.EboFactory.getArtifact(pp).toString()) != -1)
              {
                rSet = testSet;
              }

            }
          }
        }
      }

      if (rSet == null)
      {
        return null;
      }
      else
      {
        //-- search by fileName and directoryName

        search.getTemplate().setDiskPath(null);
        search.getTemplate().setFileName(fileName);
        search.getTemplate().setDirectoryName(directoryName);

        Vector answers = search.search(rSet);

        if (!answers.isEmpty())
        {
          return (EboResourceElement) answers.elementAt(0);
        }
      }
    }
    catch (Exception e)
    {
      // Any failure, including a null parent from getArtifact, is printed and the method returns
      // null.
      System.out.println(e);
    }

    // -- no match found
    return null;
  }

  /*
   * Answers {@link com.syrorio.fw.resource.api.EbiResourceElement} that matches the
   * given path to a file, using the current
   * {@link com.syrorio.fw.resource.api.EbiResource}.
   * 
   * @param file the file whose path is to match.
   * 
   * @return EbiResourceElement a matching element, or <code>null</code>
   */

  public static EboResourceElement findResourceElement(File file)
  {
    return findResourceElement(file, getCurrent());
  }

  /*
   * Answers {@link com.syrorio.fw.resource.api.EbiResourceElement} that matches the
   * given path to a file, using the specified
   * {@link com.syrorio.fw.resource.api.EbiResource}.
   * 
   * @param file the file whose path is to match.
   * 
   * @param resource the resource to use.
   * 
   * @return EbiResourceElement a matching element, or <code>null</code>
   */

  public static EboResourceElement findResourceElement(File file, EboResource resource)
  {
    return findResourceElement(file.getAbsolutePath(), resource);
  }

  // --------------------------------------
  // --- Listener Support -----------------
  // --------------------------------------

  public void stateChanged(EboEvent evt)
  {
    // --based on the events type and state take whatever action is
    // --appropriate

    EboResourceEvent event = (EboResourceEvent) evt;

    // The state codes here match those set by EboResourceEvent: 102 registered, 103 unregistered,
    // 110 created, 113 updated.
    int state = event.getState();

    // -- resource set registered
    if (state == EboState.REGISTERED)
    {
      // Registration and unregistration are read but not acted on.
      event.getResource().getName();
    }

    // -- resource set unregistered
    if (state == EboState.UNREGISTERED)
    {
      event.getResource().getName();
    }

    // -- element created
    if (state == EboState.CREATE)
    {
      // Created and updated elements are both passed to addResourceElement; putPrimary replaces an
      // existing entry only when lastModified differs.
      addResourceElement(event.getResourceElement());
    }

    // -- element updated
    if (state == EboState.UPDATE)
    {
      addResourceElement(event.getResourceElement());
    }
  }

  /**
   * Adds the given listener to the dispatcher that is associated with all loading
   * resource sets.
   */
  public static void addStateChangeListener(EbiStateChangeListener listener)
  {
    addStateChangeListener(null, listener);
  }

  /**
   * A null name means every set, now and later, so the listener is also parked under "*ALL*" for
   * sets loaded in future.
   */
  public static void addStateChangeListener(String resourceName, EbiStateChangeListener listener)
  {
    // if the name given is in the loaded list, go ahead and register it

    EboResource resource = EboResource.getLoaded(resourceName);

    if (resource != null)
    {
      resource.getStateChangeDispatcher().addStateChangeListener(listener);

      // A listener added to a loaded set gets a registered event right away, as if it had seen the
      // set load.
      listener.stateChanged(EboResourceEvent.registeredEvent(resource));
    }
    else
    {
      // to register with a named set not yet started
      if (resourceName == null)
      {
        // Parked first, so a set that loads while this loop runs still picks up the listener.
        addDelayedListener("*ALL*", listener);

        Iterator iter = EboResource.getLoadedIterator();

        String name = null;

        while (iter.hasNext())
        {
          name = (String) iter.next();
          addStateChangeListener(name, listener);
        }
      }
      else
      {
        addDelayedListener(resourceName, listener);
      }
    }
  }

  /**
   * Sends the given event to every registered set
   */
  public static void fireStateChange(EboEvent event)
  {
    String name = null;

    Iterator iter = EboResource.getLoadedIterator();

    while (iter.hasNext())
    {
      name = (String) iter.next();

      fireStateChange(name, event);
    }
  }

  public static void fireStateChange(String name, EboEvent event)
  {
    EboResource resource = EboResource.getLoaded(name);

    // Invisible sets never dispatch events, though listeners can still be added to them.
    if ((resource != null) && !resource.getInvisible())
    {
      resource.getStateChangeDispatcher().fireStateChange(event);
    }
  }

  /**
   * 
   * @param listener
   */
  public static void removeStateChangeListener(EbiStateChangeListener listener)
  {
    String name = null;

    Iterator iter = EboResource.getLoadedIterator();

    while (iter.hasNext())
    {
      name = (String) iter.next();

      removeStateChangeListener(name, listener);
    }
  }

  /**
   * 
   * @param name
   * @param listener
   */
  public static void removeStateChangeListener(String name, EbiStateChangeListener listener)
  {
    // Also removes the listener from "*ALL*", whatever name is given, so sets loaded later will
    // not pick it up again.
    EboResource resource = EboResource.getLoaded(name);

    if (resource != null)
    {
      resource.getStateChangeDispatcher().removeStateChangeListener(listener);
    }

    // remove the listener from the delayed *ALL* listeners as well

    if (EboResource.getDelayedListeners().containsKey("*ALL*"))
    {
      Vector v = (Vector) EboResource.getDelayedListeners().get("*ALL*");

      // Vector.remove drops only the first occurrence; a listener added twice stays once.
      if (v.contains(listener))
      {
        v.remove(listener);
      }
    }
  }

  /**
   * Does not store the fallback, so after a set is removed the next call picks the new first one.
   */
  public static EboResource getCurrent()
  {
    if ((current == null) && (EboResource.getLoaded().size() > 0))
    {
      // The first value of the TreeMap, that is, the set whose name sorts lowest.
      return (EboResource) EboResource.getLoaded().values().toArray()[0];
    }

    return current;
  }

  public static void setCurrent(EboResource rset)
  {
    EboResource.current = rset;
  }

  /**
   * Register a permanent listener. Used when a ResourceSet is referenced but not
   * yet started.
   */
  private static void addDelayedListener(String resourceName, EbiStateChangeListener listener)
  {
    // Duplicates are not checked; adding the same listener twice registers it twice.
    if (EboResource.getDelayedListeners().containsKey(resourceName))
    {
      ((Vector) EboResource.getDelayedListeners().get(resourceName)).addElement(listener);
    }
    else
    {
      Vector v = new Vector();

      v.addElement(listener);

      EboResource.getDelayedListeners().put(resourceName, v);
    }
  }

  private static Map getDelayedListeners()
  {
    if (delayedListeners == null)
    {
      setDelayedListeners(new TreeMap());
    }

    return delayedListeners;
  }

  private static void setDelayedListeners(Map delayedListeners)
  {
    EboResource.delayedListeners = delayedListeners;
  }

  private static Map getLoaded()
  {
    if (loaded == null)
    {
      setLoaded(new TreeMap());
    }

    return loaded;
  }

  public static Iterator getLoadedIterator()
  {
    return new EboResourceIterator(getLoaded().keySet());
  }

  private static void setLoaded(Map loaded)
  {
    EboResource.loaded = loaded;
  }

  /**
   * The name is also written to the config under "resourceset/<name>". A config failure is printed
   * and ignored; the set stays registered.
   */
  private static void putLoaded(String name, EboResource resource)
  {
    EboResource.getLoaded().put(name, resource);

    try
    {
      com.syrorio.fw.factory.EboFactory.getConfig()
          .setProperty(new StringBuffer("resourceset/").append(name).toString(), name);
    }
    catch (Exception e)
    {
      System.out.println(e);

      // give up do not propagate this is not that important

    }
  }

  /**
   * Unregistered event goes out before the set leaves the map so its own listeners still receive
   * it; after that its indexes, listeners and dispatcher are dropped.
   */
  protected static void removeLoaded(String directorResourceName)
  {
    try
    {
      EboResource loaded = getLoaded(directorResourceName);

      if (loaded != null)
      {
        // --Fire off the unRegister State Change Event
        fireStateChange(EboResourceEvent.unregisteredEvent(loaded));

        EboResource.getLoaded().remove(directorResourceName);

        // -- stop any running processes
        loaded.getMeta().stop();
        // Index maps are set to null, not cleared; the getters recreate empty maps if the instance
        // is used again.
        loaded.setUUIDs(null);
        loaded.setDirectories(null);
        loaded.removeDelayedListeners(directorResourceName);
        loaded.setStateChangeDispatcher(null);
        loaded.booted = false;

        // If no current set was chosen, getCurrent returns the first loaded set, so this may clear
        // a fallback that was never stored; setting null is harmless then.
        if ((EboResource.getCurrent() != null) && (EboResource.getCurrent().equals(loaded)))
        {
          EboResource.setCurrent(null);
        }
      }
    }
    catch (Exception e)
    {
      System.out.println(e);

      // give up do not propagate this is not that important

    }
  }

  /**
   * A null or unknown name yields null.
   */
  public static EboResource getLoaded(String name)
  {
    if ((name != null) && EboResource.getLoaded().containsKey(name))
    {
      return (EboResource) EboResource.getLoaded().get(name);
    }
    else
    {
      return null;
    }
  }

  // -------------------------
  // ----instance Fields/Methods
  // ------------------------------------

  /**
   * Starts a secondary key processing thread and immediately returns. The thread
   * posts keys for elements whose secondary keys were delayed. The new thread
   * uses the current thread's context classLoader.
   */
  public void startSecondaryKeyProcessor()
  {
    //-- only if there is something to do
    if (getDelayedSecondaries().size() > 0)
    {
      EboResourceSecondaryKeyProcessor processor = new EboResourceSecondaryKeyProcessor(this);

      Thread thread = new Thread(processor, getName() + " EboResourceSecondaryKeyProcessor");

      // Lowest priority so key building yields to request threads.
      thread.setPriority(Thread.MIN_PRIORITY);

      // The worker uses the caller's context loader so that it resolves classes the same way the
      // caller does.
      thread.setContextClassLoader(Thread.currentThread().getContextClassLoader());

      thread.start();
    }
  }

  /**
   * Add the newly created/updated {@link
   * com.syrorio.fw.resource.EboResourceElement} to this ResourceSet
   */
  public void addResourceElement(EboResourceElement element)
  {
    //-- get directory index
    Indexes index = getDirectoryIndexes(element.getDirectoryName());

    if (index != null)
    {
      index.put(element.getDirectoryName(), element.getDiskPath(), element.getFileName(), element.getBytes(), element
          .getLastModified());
    }
  }

  /**
   * Add the given diskPath to this resource set.
   * 
   * @param diskPath
   * @throws Exception
   */
  public void addDiskPathEntry(String diskPath)
      throws Exception
  {
    // Backslashes become forward slashes before the heuristic runs; the whole path is passed as
    // both root and directory.
    diskPath = flip(diskPath);

    EbiArtifact src = com.syrorio.fw.factory.EboFactory.getArtifact(diskPath);

    //-- get the directoryName
    String directoryName = getMeta().getDirectoryNameFromHeuristic(diskPath, diskPath);

    //-- get the index
    Indexes index = getDirectoryIndexes(directoryName);

    if (index != null)
    {
      String fileName = getElementName(src.getAbsolutePath());

      long lastModified = src.getLastModified(getTempContext());

      index.put(directoryName, src.getAbsolutePath(), fileName, readDiskDirectoryEntry(src), lastModified);
    }
  }

  private void addDelayedListeners()
  {
    // Listeners waiting on this set's name are added and then dropped from the delayed map, since
    // they were for this set only.
    addDelayedListeners(true, getName());

    //
    // ** NOTE ** the *ALL* listeners are kept when one set registers
    //

    addDelayedListeners(false, "*ALL*");
  }

  private void addDelayedListeners(boolean remove, String resourceSet_p)
  {

    if (getDelayedListeners().containsKey(resourceSet_p))
    {
      Vector v = (Vector) getDelayedListeners().get(resourceSet_p);

      EbiStateChangeListener listener = null;

      Enumeration e = v.elements();

      while (e.hasMoreElements())
      {
        listener = (EbiStateChangeListener) e.nextElement();

        // Each add goes through addStateChangeListener, which fires a registered event at the
        // listener.
        addStateChangeListener(getName(), listener);
      }

      if (remove)
      {
        getDelayedListeners().remove(resourceSet_p);
      }
    }
  }

  /* Remove any StateChangeListeners registered to this ResourceSet. */
  private void removeDelayedListeners(String resourceSet_p)
  {

    if (getDelayedListeners().containsKey(resourceSet_p))
    {
      Vector v = (Vector) getDelayedListeners().get(resourceSet_p);

      EbiStateChangeListener listener = null;

      Enumeration e = v.elements();

      while (e.hasMoreElements())
      {
        listener = (EbiStateChangeListener) e.nextElement();

        removeStateChangeListener(getName(), listener);
      }

      getDelayedListeners().remove(resourceSet_p);
    }
  }

  private EboStateChangeSupport getStateChangeDispatcher()
  {
    if (stateChangeDispatcher == null)
    {
      setStateChangeDispatcher(new EboStateChangeSupport(this));
    }

    return stateChangeDispatcher;
  }

  private void setStateChangeDispatcher(EboStateChangeSupport stateChangeDispatcher)
  {
    this.stateChangeDispatcher = stateChangeDispatcher;
  }

  private boolean hasMeta()
  {
    return (getMeta() != null);
  }

  public EboResourceMeta getMeta()
  {
    return meta;
  }

  public void setMeta(EboResourceMeta meta)
  {
    // Links the meta back to this set before storing it; a null meta throws here.
    meta.setResourceSet(this);

    this.meta = meta;
  }

  /**
   * Validates this ResourceSet with the standard validator and any custom
   * {@link EbiValidator} implementations found in it.
   */
  public void validate()
      throws Exception
  {
    if (getVerbose())
    {
      System.out.println("Validating ResourceSet " + getName());
    }

    // The standard validator runs first. A custom validator that fails to load or throws is
    // printed and skipped, so the others still run.
    new EboValidator().validate(this);

    EboResourceClassLoader classLoader = EboResourceClassLoader.getClassLoader(getName(), Thread.currentThread()
        .getContextClassLoader());

    //
    // check to see if the user has impl's of the EbiValidator interface
    // and invoke them if found
    //

    String name = EbiValidator.class.getName();

    //
    // class names as strings so the classes are not loaded yet
    //

    String[] validatorClasses = getClassesAsString(name);

    // getClassesAsString returns null when discovery fails, and then no custom validator runs.
    if ((validatorClasses != null) && (validatorClasses.length != 0))
    {

      if (getVerbose())
      {
        System.out.println("Found " + validatorClasses.length + " Custom Validaters");
      }

      for (int i = 0; i < validatorClasses.length; i++)
      {
        String validatorClassName = validatorClasses[i];

        try
        {
          EbiValidator validator = (EbiValidator) Class.forName(validatorClassName, true, classLoader).newInstance();

          if (getVerbose())
          {
            System.out.println("");
          }

          if (getVerbose())
          {
            System.out.println("invoking " + validatorClassName);
          }

          validator.validate(this);
        }
        catch (Exception e)
        {
          System.out.println(e);
        }
      }
    }

    if (getVerbose())
    {
      System.out.println("Validating ResourceSet " + getName() + " completed");
    }
  }

  /**
   * Answers the names of the classes in the <code>ResourceSet</code> which
   * subclass or implements the given class or interface.
   * 
   * @return String[] An array of names of such classes, or <code>null</code>
   * if the discovery fails.
   * @param classOrInterfaceName java.lang.String The name of a class or
   * interface. The class or interface must be available to
   * <code>EboResourceSet</code>.
   */
  public String[] getClassesAsString(String classOrInterfaceName)
  {
    return getClassesAsString(classOrInterfaceName, true);
  }

  /**
   * Returns null if discovery throws, not an empty array.
   */
  public String[] getClassesAsString(String classOrInterfaceName, boolean includeSubimplementers)
  {
    EboClassDiscovery classChecker = new EboClassDiscovery(this);

    String[] classes = null;

    try
    {
      classes = classChecker.getClassesAsStringArray(classOrInterfaceName, false, includeSubimplementers);
    }
    catch (Exception e)
    {
      System.out.println(e);
    }

    return classes;
  }

  /**
   * 
   * Answers the names of the classes in the <code>ResourceSet</code> which
   * subclass or implements the given class or interface.
   * 
   * @return Collection A collection of names of such classes.
   * @param classOrInterfaceName java.lang.String The name of a class or
   * interface. The class or interface must be available to
   * <code>EboResourceSet</code>.
   */
  public Collection getClassesAsCollection(String classOrInterfaceName)
  {
    return getClassesAsCollection(classOrInterfaceName, true);
  }

  /**
   * 
   * Answers the names of the classes in the <code>ResourceSet</code> which
   * subclass or implements the given class or interface. The optional boolean
   * parameter includeSubimplementers determines if classes which themselves
   * extend the returned classes are included.
   * 
   * @return Collection A collection of names of such classes.
   * @param classOrInterfaceName java.lang.String The name of a class or
   * interface. The class or interface must be available to
   * <code>EboResourceSet</code>.
   * @param includeSubimplementers boolean answers whether to include subclasses
   * of the searched--for class.
   */
  public Collection getClassesAsCollection(String classOrInterfaceName, boolean includeSubimplementers)
  {
    EboClassDiscovery classChecker = new EboClassDiscovery(this);

    Vector classes = new Vector();

    try
    {
      //-- pass thru flag

      EboClassDiscovery.VERBOSE = getVerbose();

      classes = (Vector) classChecker.getClasses(classOrInterfaceName, includeSubimplementers);
    }
    catch (Exception e)
    {
      System.out.println(e);
    }

    return classes;
  }

  // -- this should take a fully qualified classname
  public byte[] getClassBytes(String cls)
  {
    // Returns null for a null or blank name. "a.b.C" is read as the resource "a/b/C.class".
    byte[] b = null;

    if ((cls == null) || (cls.trim().equals("")))
    {
      return b;
    }
    else
    {
      if (getVerbose())
      {
        System.out.println(getMeta().getName() + " classLoader clazz: " + cls);
      }

      b = getResourceBytes(new StringBuffer(cls.replace('.', '/')).append(".class").toString());
    }

    return b;
  }

  /**
   * Maps "a.b.C" to directory "a/b" and file "C.class", and a class with no package to "_root".
   * Nested "$" names are not split.
   */
  public boolean doesClassExist(String className)
  {
    try
    {
      String fullClassName = className.replace('.', '/');

      String directoryName = null;
      String fileName = null;

      int lastIndexOf = fullClassName.lastIndexOf('/');

      if (lastIndexOf != -1)
      {
        directoryName = fullClassName.substring(0, lastIndexOf);
        fileName = fullClassName.substring(lastIndexOf + 1);

        // add the class stuff back on

        fileName = fileName + ".class";
      }
      else
      {
        directoryName = "_root";
        fileName = className + ".class";
      }

      return (getElementBytes(directoryName, fileName) != null);
    }
    catch (Exception e)
    {
      System.out.println(e);
    }

    return false;
  }

  /**
   * Reads the whole resource through this set's class loader into memory. Null for a null or blank
   * name or one not found; a read error keeps the bytes read so far.
   */
  public byte[] getResourceBytes(String resourceName)
  {
    byte[] b = null;

    final byte[] DEFAULT_BUFFER = new byte[1024];

    if ((resourceName == null) || (resourceName.trim().equals("")))
    {
      return b;
    }

    byte[] buffer = new byte[DEFAULT_BUFFER.length];

    InputStream is = null;

    // Uses the loader that loaded this class as parent, where validate uses the thread context
    // loader.
    ClassLoader classLoader = EboResourceClassLoader.getClassLoader(getName(), this.getClass().getClassLoader());

    is = classLoader.getResourceAsStream(resourceName);

    if (is != null)
    {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();

      try
      {
        for (;;)
        {
          int numBytes = is.read(buffer);

          if (numBytes == -1)
          {
            break;
          }

          baos.write(buffer, 0, numBytes);
        }
      }
      catch (Exception e)
      {
        System.out.println(e);
      }
      finally
      {
        try
        {
          if (baos != null)
          {
            b = baos.toByteArray();
            baos.close();
            is.close();
          }
        }
        catch (Exception e1)
        {
          System.out.println(e1);
        }

      }
    }
    else
    {
      b = null;
    }

    return b;
  }

  /*
   * Answers the <code>java.net.URL</code> to the given resource name from this
   * resourceSet, or <code>null</code> if the <code>URL</code> cannot be created
   * for any reason.
   * 
   * @param resourceName <code>java.lang.String</code> The "path" of the resource
   * in the <code>ResourceSet</code>.
   * 
   * @return URL The URL for the resource, which can be used to open a stream on
   * the resource.
   */

  public URL getS3ResourceURL(String resourceName)
  {
    if (resourceName == null)
    {
      return null;
    }

    ClassLoader classLoader = EboResourceClassLoader.getClassLoader(getName(), this.getClass().getClassLoader());

    // The cast holds only if EboResourceClassLoader.getClassLoader returns that type; otherwise it
    // throws ClassCastException.
    return ((EboResourceClassLoader) classLoader).getS3ResourceURL(resourceName);
  }

  /*
   * Answers the <code>java.net.URL</code> to the given resource name from this
   * resourceSet, or <code>null</code> if the <code>URL</code> cannot be created
   * for any reason.
   * 
   * @param resourceName <code>java.lang.String</code> The "path" of the resource
   * in the <code>ResourceSet</code>.
   * 
   * @return URL The URL for the resource, which can be used to open a stream on
   * the resource.
   */

  public URL getResourceURL(String resourceName)
  {
    if (resourceName == null)
    {
      return null;
    }

    ClassLoader classLoader = EboResourceClassLoader.getClassLoader(getName(), this.getClass().getClassLoader());

    return classLoader.getResource(resourceName);
  }

  /**
   * Refresh this ResourceSet.
   */
  public void reload()
  {
    loadResourcePath(getResourcePath(), getMeta().getResourcePathExts(), getMeta().getResourcePathFilters());
    loadLibPath(getMeta().getLibPath(), getMeta().getLibPathExts(), getMeta().getLibPathFilters());
  }

  /**
   * Add the jar to the resource path
   */
  public void loadJar(String jarName)
  {
    try
    {
      loadJarToResourcePath(jarName);
      loadJarToLibPath(jarName);
    }
    catch (Exception e)
    {
      System.out.println(e);
    }
  }

  /** Add a jar to the class path. */
  public void loadJarToLibPath(String diskPath)
  {
    process(diskPath, getMeta().getLibPathExts(), getMeta().getLibPathFilters());
  }

  /** Add a Resource path entry into the Resource Store. */
  public void loadJarToResourcePath(String diskPath)
  {
    process(diskPath, getMeta().getResourcePathExts(), getMeta().getResourcePathFilters());
  }

  private void loadResourcePath(String resourcePath, String[] extensions, String[] filters)
  {
    if (getVerbose())
    {
      System.out.println("exteNd Director");
      System.out.println("exteNd Director " + getName() + " resource path parsing : " + resourcePath);
      System.out.println("exteNd Director");
    }

    if (resourcePath == null)
    {
      return;
    }

    // --clear the directories
    setDirectories(null);

    setUUIDs(null);

    // Entries are separated by ';'. Empty entries are skipped by StringTokenizer.
    StringTokenizer st = new StringTokenizer(resourcePath, ";");

    String path = null;

    while (st.hasMoreTokens())
    {
      path = st.nextToken();

      process(path, extensions, filters);
    }

    if (getVerbose())
    {
      System.out.println("exteNd Director");
      System.out.println("exteNd Director " + getName() + " resource path parsing complete");
      System.out.println("exteNd Director");
    }
  }

  private void loadLibPath(String libPath, String[] extensions, String[] filters)
  {
    try
    {
      if (getVerbose())
      {
        System.out.println("exteNd Director");
        System.out.println("exteNd Director " + getName() + " lib path parsing : " + libPath);
        System.out.println("exteNd Director");
      }

      if (libPath == null)
      {
        return;
      }

      StringTokenizer st = new StringTokenizer(libPath, ";");

      String path = null;

      while (st.hasMoreTokens())
      {
        path = st.nextToken();
        process(path, extensions, filters);
      }

      if (getVerbose())
      {
        System.out.println("exteNd Director");
        System.out.println("exteNd Director " + getName() + " lib path parsing complete");
        System.out.println("exteNd Director");
      }
    }
    catch (Exception e)
    {
      System.out.println(e);
    }
  }

  public EboResourceElement getElementByUUID(String uuid)
  {
    // UUIDs are recorded only when an element is first added to primary, never when updated.
    if (getUUIDs().containsKey(uuid))
    {
      return (EboResourceElement) getUUIDs().get(uuid);
    }
    else
    {
      return null;
    }
  }

  public LinkedList getElementByKey(String directoryName, String secondaryKeyValue, String secondaryKey)
  {
    try
    {
      // A missing directory or key gives null; a null directory name also gives null, through the
      // NullPointerException being caught.
      return getDirectoryIndexes(directoryName).getElementByKey(secondaryKeyValue, secondaryKey);
    }
    catch (Exception e)
    {
      // -- no match found bail out
      return null;
    }
  }

  public String getElement(String directoryName, String fileName)
  {
    try
    {
      // A null directory name throws, and the catch turns that into null.
      directoryName = removeLeadingSlash(directoryName);

      if (getDirectories().containsKey(directoryName))
      {
        Map directory = getDirectory(directoryName);

        if (directory.containsKey(fileName))
        {
          return ((EboResourceElement) directory.get(fileName)).getElementString();
        }
        else
        {
          return null;
        }
      }
      else
      {
        return null;
      }
    }
    catch (Exception e)
    {
      return null;
    }
  }

  public EboResourceElement getResourceElement(String directoryName, String fileName)
  {
    try
    {
      directoryName = removeLeadingSlash(directoryName);

      if (getDirectories().containsKey(directoryName))
      {
        Map directory = getDirectory(directoryName);

        if (directory.containsKey(fileName))
        {
          return (EboResourceElement) directory.get(fileName);
        }
        else
        {
          return null;
        }
      }
      else
      {
        return null;
      }
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /**
   * 
   * Answers the <code>EbiResourceElement</code> from the given diskPath.
   * 
   * @return EbiResourceElement The element which has the diskPath.
   * @param path java.lang.String A diskPath for a resourceElement.
   */

  public EboResourceElement getResourceElement(String path)
  {
    String directoryName = null;
    String fileName = null;

    if (path != null)
    {
      // One leading slash is dropped. "/a/b/x.xml" gives directory "a/b" and file "x.xml"; a bare
      // "X.class" or "X.java" goes to "_root"; any other bare name gets a null directory and
      // returns null.
      if (path.startsWith("/"))
      {
        path = path.substring(1);
      }

      int lastIndexOf = path.lastIndexOf("/");

      if (lastIndexOf != -1)
      {
        directoryName = path.substring(0, lastIndexOf);
        fileName = path.substring(lastIndexOf + 1);
      }
      else
      {
        fileName = path;

        if (path.trim().endsWith(".class"))
        {
          directoryName = "_root";
        }
        else
        {
          if (path.trim().endsWith(".java"))
          {
            directoryName = "_root";
          }
        }
      }
    }

    return getResourceElement(directoryName, fileName);
  }

  /**
   * A path with no slash is used wholly as the directory and the file name is null, so "x.xml"
   * does not find the element "_root/x.xml".
   */
  public byte[] getElementBytes(String path)
  {
    String dName = null;
    String fName = null;

    if (path != null)
    {
      if (path.startsWith("/"))
      {
        path = path.substring(1);
      }

      int lastIndexOf = path.lastIndexOf("/");

      if (lastIndexOf != -1)
      {
        dName = path.substring(0, lastIndexOf);
        fName = path.substring(lastIndexOf + 1);
      }
      else
      {
        dName = path;
      }
    }

    return getElementBytes(dName, fName);
  }

  public byte[] getElementBytes(String directoryName, String fileName)
  {
    try
    {
      directoryName = removeLeadingSlash(directoryName);

      if (getDirectories().containsKey(directoryName))
      {
        Map directory = getDirectory(directoryName);

        if (directory.containsKey(fileName))
        {
          return ((EboResourceElement) directory.get(fileName)).getBytes();
        }
        else
        {
          return null;
        }
      }
      else
      {
        return null;
      }
    }
    catch (Exception e)
    {
      System.out.println(e);
      return null;
    }
  }

  /**
   * The text is stored as UTF-8 bytes; no disk path is recorded.
   */
  public boolean setElement(String directoryName, String fileName, String fileData, long lastModified_p)
  {
    try
    {
      // Text
      // directoryName - up to the last /
      // fileName - everything after the last /
      // fileData - stored as UTF-8 bytes

      return setElement(null, directoryName, fileName, fileData.getBytes("UTF-8"), lastModified_p);
    }
    catch (UnsupportedEncodingException e)
    {
      if (EboResource.getLog().isError())
      {
        EboResource.getLog().error(e);
      }

      return false;
    }
  }

  /**
   * diskPathType is set but never read.
   */
  public boolean setElement(String diskPath, String directoryName, String fileName, byte[] bytes, long lastModified)
  {
    boolean flag = false;

    String diskPathType = "DISK";

    if (diskPath != null)
    {
      if (diskPath.endsWith(".jar"))
      {
        diskPathType = "JAR";
      }
    }

    try
    {
      EboResourceElement element = null;

      // Directory missing is created by getDirectoryIndexes; a null name makes it null and the
      // NullPointerException gives false.
      Indexes directory = getDirectoryIndexes(directoryName);

      // An existing entry is changed in place without an event or secondary key update, unlike
      // putPrimary, whatever its lastModified.
      if (directory.containsKey(fileName))
      {
        element = (EboResourceElement) directory.get(fileName);

        if (diskPath != null)
        {
          element.setDiskPath(diskPath);
        }

        element.setLastModified(lastModified);
        element.setBytes(bytes);

        //-- because the underlying data has changed we
        //-- null out the document
        element.setDocument(null);
      }
      else
      {
        element = directory.put(directoryName, diskPath, fileName, bytes, lastModified);
      }

      flag = true;

    }
    catch (Exception e)
    {
      flag = false;
    }

    return flag;
  }

  public boolean containsDirectory(String directoryName)
  {
    return getDirectories().containsKey(directoryName);
  }

  public String getDirectoriesXML()
  {
    try
    {
      StringBuffer contentsSB = new StringBuffer();

      // Names are inserted unescaped, so a name holding '<', '&' or '"' yields malformed XML.
      contentsSB.append("<directories>");

      Iterator iter = getDirectoryNames().iterator();

      while (iter.hasNext())
      {
        contentsSB.append(getDirectoryXML((String) iter.next()));
      }

      contentsSB.append("</directories>");

      return contentsSB.toString();
    }
    catch (Exception e)
    {
      return null;
    }
  }

  public String getDirectoryXML(String directoryName)
  {
    try
    {
      StringBuffer contentsSB = new StringBuffer();

      Map isContents = getDirectory(directoryName);
      Iterator iter = isContents.keySet().iterator();
      String fileName = null;

      contentsSB.append("<directory name=\"");
      contentsSB.append(directoryName);
      contentsSB.append("\">");

      while (iter.hasNext())
      {
        fileName = (String) iter.next();
        contentsSB.append(new StringBuffer().append("<element>").append(fileName).append("</element>").toString());
      }

      contentsSB.append("</directory>");

      return contentsSB.toString();
    }
    catch (Exception e)
    {
      return null;
    }
  }

  public void setClassPath(String classPath_p)
  {
    classPath = classPath_p;
  }

  public String getClassPath()
  {
    return classPath;
  }

  public Map getDirectory(String directoryName)
  {
    // Creates an empty directory as a side effect when the name is unknown; a null name throws.
    return getDirectoryIndexes(directoryName).getPrimary();
  }

  /**
   * Add a {@link com.syrorio.fw.resource.EboResourceElement} to the
   * delayedSecondaries for later processing
   * 
   * @param element
   * @param directory
   */
  public void addDelayedSecondary(EboResourceElement element, String directory)
  {
    getDelayedSecondaries().put(element, directory);
  }

  public Map getDelayedSecondaries()
  {
    if (delayedSecondaries == null)
    {
      // A large initial capacity because at load time every element may be queued here.
      setDelayedSecondaries(new java.util.HashMap(2048));
    }

    return delayedSecondaries;
  }

  protected void setDelayedSecondaries(HashMap delayedSecondaries)
  {
    this.delayedSecondaries = delayedSecondaries;
  }

  /**
   * Creates and registers the directory on first lookup, so plain reads also add empty
   * directories. Leading slash is stripped.
   */
  public Indexes getDirectoryIndexes(String directoryName)
  {
    if (directoryName != null)
    {
      directoryName = removeLeadingSlash(directoryName);

      if (getDirectories().containsKey(directoryName))
      {
        return (Indexes) getDirectories().get(directoryName);
      }
      else
      {
        Indexes tmpDir = new Indexes(directoryName);

        getDirectories().put(directoryName, tmpDir);

        return tmpDir;
      }
    }
    else
    {
      return null;
    }
  }

  /**
   * Call removeLoaded passing this instance's name.
   */
  public void stop()
  {
    removeLoaded(getName());
  }

  public boolean getVerbose()
  {
    return getMeta().getVerbose();
  }

  public Set getDirectoryNames()
  {
    return getDirectories().keySet();
  }

  /**
   * A null list accepts every file; an empty list accepts none. Matching is a plain suffix test.
   */
  public boolean isValidExtension(String fileName_p, String[] validExtensions_p)
  {
    if (validExtensions_p == null)
    {
      return true;
    }

    String validExtension = null;

    for (int i = 0; i < validExtensions_p.length; i++)
    {
      validExtension = validExtensions_p[i];

      if (fileName_p.endsWith(validExtension))
      {
        return true;
      }
    }

    return false;
  }

  /**
   * A filter matches anywhere in the directory name, so "test" also drops "latest/x".
   */
  public boolean isFilteredOut(String directoryName_p, String[] filters_p)
  {
    if (filters_p == null)
    {
      return false;
    }

    String filter = null;

    for (int i = 0; i < filters_p.length; i++)
    {
      filter = filters_p[i];

      if (directoryName_p.indexOf(filter) != -1)
      {
        return true;
      }
    }

    return false;
  }

  // --
  // -- Utility methods.
  // --

  public String getName()
  {
    return getMeta().getName();
  }

  /**
   * Counts directories, not elements.
   */
  public int size()
  {
    return getDirectories().size();
  }

  public String toString()
  {
    StringBuffer strBuffer = new StringBuffer();

    strBuffer.append(super.toString());
    strBuffer.append(" ( ");
    strBuffer.append(size());
    strBuffer.append(" entries )");

    return strBuffer.toString();
  }

  // --------------------------
  // -- internal methods -------
  // --------------------------

  private void checkForExisting(String name)
  {
    // The old set of this name is unregistered and stopped before the new one is put in its place.
    if (getLoaded(name) != null)
    {
      // -- remove the already loaded ResourceSet of the same name
      removeLoaded(name);
    }
  }

  /**
   * Reads to end of stream without closing it; the caller owns the stream. A read error keeps the
   * bytes read so far.
   */
  private byte[] getInputStreamBytes(InputStream is)
  {
    final byte[] DEFAULT_BUFFER = new byte[1024];

    byte[] b = null;

    if (is != null)
    {
      b = new byte[DEFAULT_BUFFER.length];

      ByteArrayOutputStream baos = new ByteArrayOutputStream();

      try
      {
        for (;;)
        {
          int numBytes = is.read(b);

          if (numBytes == -1)
          {
            break;
          }

          baos.write(b, 0, numBytes);
        }
      }
      catch (Exception e)
      {
        System.out.println(e);
      }
      finally
      {
        try
        {
          if (baos != null)
          {
            b = baos.toByteArray();
            baos.close();
          }
        }
        catch (Exception e1)
        {
          System.out.println(e1);
        }

      }
    }

    return b;
  }

  protected void process(String entry, String[] extensions, String[] filters)
  {
    try
    {
      if (getVerbose())
      {
        System.out.println(getName() + " processing entry : " + entry);
      }

      // Entries ending in ".jar" are read as archives; anything else is walked as a directory.
      // Failures are printed and the entry skipped.
      if (entry.endsWith(".jar"))
      {
        readJar(entry, extensions, filters);
      }
      else
      {
        EbiArtifact file = com.syrorio.fw.factory.EboFactory.getArtifact(entry);
        readDiskDirectory(entry, file, extensions, filters);
      }

    }
    catch (Exception e)
    {
      System.out.println(e);
    }
  }

  private Map getDirectories()
  {
    if (directories == null)
    {
      setDirectories(new java.util.TreeMap());
    }

    return directories;
  }

  private void setDirectories(Map directories)
  {
    this.directories = directories;
  }

  /**
   * Strips one leading slash only; a null path throws.
   */
  private String removeLeadingSlash(String path)
  {
    if (path.startsWith("/"))
    {
      return path.substring(1);
    }

    return path;
  }

  private String flip(String path)
  {
    return ((path != null) ? path.replace('\\', '/') : path);
  }

  /**
   * A path with no '/' is used as both directory name and file name.
   */
  public EboResourceElement createResourceElement(String absolutePath_p)
  {
    //-- create the element
    EboResourceElement element = new EboResourceElement();

    //-- the resource Set this belongs to
    element.setResourceSetName(this.getName());

    //-- set the diskPath
    element.setDiskPath(absolutePath_p);

    //-- get the diskPath as stored by the element
    String diskPath = element.getDiskPath();

    //-- get the index on the last /
    int lastFWD_SLASH = diskPath.lastIndexOf("/");

    //-- if there is a root to this path then
    //-- we will apply the directory name Heuristic
    if (lastFWD_SLASH != -1)
    {
      String dir = diskPath.substring(0, lastFWD_SLASH);
      element.setDirectoryName(getMeta().getDirectoryNameFromHeuristic(diskPath, dir));
    }
    else
    {
      element.setDirectoryName(diskPath);
    }

    //-- fix the name
    element.setFileName(getElementName(diskPath));

    return element;
  }

  /**
   * Returns everything after the last '/', after backslashes are flipped. "a\b\c.xml" gives
   * "c.xml".
   */
  public String getElementName(String diskPath)
  {
    String eName = flip(diskPath);

    int lastFWD_SLASH = eName.lastIndexOf("/");

    if (lastFWD_SLASH != -1)
    {
      eName = eName.substring(lastFWD_SLASH);
    }

    lastFWD_SLASH = eName.lastIndexOf("/");

    if (eName.startsWith("/"))
    {
      eName = eName.substring(1);
    }

    return eName;
  }

  protected void readDiskDirectory(String rootDir, EbiArtifact directory, String[] extensions, String[] filters)
  {
    String elementName = null;
    String directoryName = null;

    try
    {
      // A non-directory is only reported; listArtifacts then decides whether anything is read.
      if (!(directory.isDirectory(getTempContext())) && getVerbose())
      {
        System.out.println(getName() + " ERROR invalid Disk Directory : " + directory.getAbsolutePath());
      }

      EbiArtifact[] files = directory.listArtifacts(getTempContext());

      String name = null;

      InputStream fis = null;

      // The directory name comes from the heuristic applied to the root and this subdirectory, so
      // nested files keep their path relative to it.
      directoryName = getMeta().getDirectoryNameFromHeuristic(rootDir, directory.getAbsolutePath());

      if (getVerbose())
      {
        System.out.println(getName() + " loading Disk Directory : " + directory.getAbsolutePath() + " : " + directoryName);
      }

      if (files != null)
      {
        EbiArtifact file = null;

        for (int i = 0; i < files.length; i++)
        {
          file = files[i];

          if (file.isDirectory(getTempContext()))
          {
            readDiskDirectory(rootDir, file, extensions, filters);
          }
          else
          {
            // Always true, since getDirectory creates missing directories; even empty directories
            // end up in the index.
            if ((getDirectory(directoryName) != null))
            {
              elementName = getElementName(file.getAbsolutePath());

              if (isValidExtension(elementName, extensions) && !isFilteredOut(directoryName, filters))
              {
                if (getVerbose())
                {
                  System.out.println(getName() + " put " + elementName + " in " + directoryName);
                }

                // The file bytes are read in full into memory here.
                setElement(file.getAbsolutePath(), directoryName, elementName, readDiskDirectoryEntry(file), file
                    .getLastModified(getTempContext()));
              }
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      System.out.println(e);
    }
  }

  protected byte[] readDiskDirectoryEntry(EbiArtifact file)
  {
    byte[] bytes = null;

    try
    {
      bytes = file.getContent(getTempContext());
    }
    catch (Exception e)
    {
      System.out.println(e);
    }

    return bytes;
  }

  private EbiContext getTempContext()
  {
    // Made once per set and named after it; if creation fails it stays null and is retried on the
    // next call.
    if (tempContext == null)
    {
      try
      {

        tempContext = com.syrorio.fw.factory.EboFactory.createEbiContext();

        tempContext.setValue("com.novell.afw.ContextName", getName());
      }
      catch (Exception e)
      {
        System.out.println(e);

      }
    }

    return tempContext;
  }

  private void readJar(String entry, String[] extensions, String[] filters)
  {
    InputStream is = null;

    try
    {
      if (getVerbose())
      {
        System.out.println(getName() + " loading JAR : " + entry);
      }

      // A "http:" entry is opened as a URL; a file that exists is read from disk; anything else is
      // resolved through the servlet context with a leading '/'.
      if (entry.indexOf("http:") != -1)
      {
        is = new URL(entry).openStream();
      }
      else if (new File(entry).exists())
      {
        is = new FileInputStream(entry);
      }
      else
      {
        if (!entry.startsWith("/"))
        {
          entry = new StringBuffer("/").append(entry).toString();
        }

        is = getMeta().getServletContext().getResourceAsStream(entry);
      }

      readJar(entry, is, extensions, filters);
    }
    catch (Exception e)
    {
      // Only failures to open are reported, and only in verbose mode; an error while reading is
      // dropped silently.
      if (is == null)
      {
        if (getVerbose())
        {
          System.out.println(getName() + " ERROR invalid JAR : " + entry);
        }
      }
    }
    finally
    {
      try
      {
        if (is != null)
        {
          is.close();
        }
      }
      catch (Exception e)
      {
        System.out.println(e);
      }
    }
  }

  private void readJar(String jarName, InputStream is, String[] extensions, String[] filters)
      throws Exception
  {
    // JarInputStream moves to each entry in turn; an entry's bytes must be read before the next
    // getNextJarEntry call.
    JarInputStream jis = new JarInputStream(is);

    JarEntry jarEntry = null;

    while ((jarEntry = jis.getNextJarEntry()) != null)
    {
      readJarEntry(jarName, jis, jarEntry, extensions, filters);
    }

    // Closing the jar stream also closes the stream passed in; readJar closes it again in finally.
    jis.close();
  }

  private void readJarEntry(String jarName, JarInputStream jis, JarEntry jarEntry, String[] extensions, String[] filters)
      throws Exception
  {
    //-- if it is not a directory
    if (!jarEntry.isDirectory())
    {
      //-- get the directoryName
      String directoryName = getMeta().getDirectoryNameFromHeuristicJar(jarEntry.getName());

      //-- if the directory already exists
      if (getDirectory(directoryName) != null)
      {
        //-- get the element name
        String elementName = getElementName(jarEntry.getName());

        //-- if we are allowed to process this file
        if (isValidExtension(elementName, extensions) && !isFilteredOut(directoryName, filters))
        {
          try
          {
            // The buffer wraps the jar stream without being closed, so reading stops at the end of
            // the current entry and the jar stays open.
            byte[] bytes = getInputStreamBytes(new BufferedInputStream(jis));

            if (bytes != null)
            {
              // The jar name becomes the disk path of every element read from it; lastModified is
              // the entry time, -1 when the entry has none.
              setElement(jarName, directoryName, elementName, bytes, jarEntry.getTime());

              if (getVerbose())
              {
                System.out.println(getName() + " put " + elementName + " in " + directoryName);
              }
            }
            else
            {
              if (getVerbose())
              {
                System.out.println(getName() + " FAILED to put " + elementName + " in " + directoryName);
              }
            }
          }
          catch (Exception e)
          {
            System.out.println(e);
          }
        }
      }
    }
  }

  private String getResourcePath()
  {
    return getMeta().getResourcePath();
  }

  private void setUUIDs(Map uuids)
  {
    this.uuids = uuids;
  }

  private Map getUUIDs()
  {
    if (uuids == null)
    {
      setUUIDs(new HashMap());
    }

    return uuids;
  }

  public boolean getServerMode()
  {
    return serverMode;
  }

  private void setServerMode(boolean server)
  {
    this.serverMode = server;
  }

  public boolean getInvisible()
  {
    return invisible;
  }

  private void setInvisible(boolean invisible)
  {
    this.invisible = invisible;
  }

  public void setResourceSetRootDirectory(String root)
  {
    this.resourceSetRootDirectory = root;
  }

  public String getResourceSetRootDirectory()
  {
    return resourceSetRootDirectory;
  }

  public ClassLoader getProjectClassLoader()
  {
    ClassLoader classLoader = null;

    // In server mode this class's own loader is used; otherwise a new URLClassLoader is built from
    // the class path with no explicit parent.
    if ((this.serverMode == true))
    {
      classLoader = this.getClass().getClassLoader();
    }
    else
    {
      classLoader = null;

      try
      {
        Vector pathEntries = new Vector();
        Vector projectClassPathV = pathToArray(getClassPath(), ";");

        if (projectClassPathV != null)
        {
          pathEntries.addAll(projectClassPathV);
        }

        URL urls[] = vectorToURLs(pathEntries);

        classLoader = new URLClassLoader(urls);
      }
      catch (Exception e)
      {
        System.out.println(e);
      }
    }

    return classLoader;
  }

  private Vector pathToArray(String stringPath, String delimeter)
  {
    Vector vector = new Vector();

    if (stringPath == null)
    {
      return vector;
    }

    if (stringPath.indexOf(delimeter) > -1)
    {
      // we have a bunch of entries
      StringTokenizer tok = new StringTokenizer(stringPath, delimeter, false);

      // Unreachable, since the path holds the delimiter, but returns null only if the path is
      // nothing but delimiters, and the caller checks that.
      if (tok.countTokens() < 1)
      {
        return null;
      }

      Object elem = null;

      while (tok.hasMoreElements())
      {
        elem = tok.nextElement();
        vector.add(new java.io.File((String) elem).toString());
      }

      return vector;
    }
    else
    {
      // only one entry
      vector.add(new java.io.File(stringPath).toString());
    }

    return vector;
  }

  private URL[] vectorToURLs(Vector vector)
  {
    URL[] outArray = new URL[vector.size()];
    String element = null;

    for (int i = 0; i < vector.size(); i++)
    {
      try
      {
        element = (String) vector.get(i);

        // URLClassLoader treats a URL as a directory only when it ends in '/'; without it the
        // entry would be read as a jar.
        if (new java.io.File(element).isDirectory())
        {
          // we have to be sure and postfix a slash
          element = new StringBuffer(element).append("/").toString();
        }

        // A URL that cannot be made leaves null in that slot.
        outArray[i] = new java.net.URL("file", "", element);
      }
      catch (MalformedURLException e)
      {
        System.out.println(e);
      }
    }

    return outArray;
  }

  protected static EboRsrcBundleMgr getRsrcBundleMgr()
  {
    return EboRsrcBundleMgr.getResourceBundleManager();
  }

  // START CONSTRUCTOR SECTION

  protected EboResource()
  {
  }

  public EboResource(EboResourceMeta meta_p, boolean server)
  {
    this(false, meta_p, server);
  }

  /**
   * Any failure during loading is printed and swallowed, but putLoaded has already run, so a
   * partly loaded set stays registered.
   */
  public EboResource(boolean invisible_p, EboResourceMeta meta_p, boolean server)
  {
    try
    {
      long start = System.currentTimeMillis();

      // A null meta is replaced with a default EboResourceMeta.
      if (meta_p != null)
      {
        setMeta(meta_p);
      }
      else
      {
        setMeta(new EboResourceMeta());
      }

      //-- Log this
      System.out.println("exteNd Director ResourceSet " + getName() + " loading");

      //-- determine if the ResourceSet is to be VISIBLE
      setInvisible(invisible_p);

      setServerMode(server);

      //-- remove a resource set of the same name if already loaded

      checkForExisting(getName());

      //-- now put a reference to this in the cache

      putLoaded(getName(), this);

      //-- read in the resource path
      loadResourcePath(getResourcePath(), getMeta().getResourcePathExts(), getMeta().getResourcePathFilters());

      //-- read in lib path / classes
      loadLibPath(getMeta().getLibPath(), getMeta().getLibPathExts(), getMeta().getLibPathFilters());

      // Validation runs before delayed listeners are added, so they get no events from it.
      if (getMeta().getValidate())
      {
        validate();
      }

      //-- check the persistent listeners for delayed registration
      //-- of listeners
      addDelayedListeners();

      long finished = System.currentTimeMillis();

      System.out.println("exteNd Director ResourceSet " + getName() + " completed (" + (finished - start) + "ms)");

      //-- start vultures if necessary
      getMeta().startVultures();

      //-- set the isBooted flag
      booted = true;

      //-- start the secondary key processor

      startSecondaryKeyProcessor();
    }
    catch (Exception e)
    {
      System.out.println("exteNd Director ResourceSet " + getName() + " FAILED");
      System.out.println(e);
    }
  }

  /**
   * One directory's index: primary maps file name to element; secondary maps key name to key value
   * to the list of matching elements.
   */
  class Indexes implements Serializable
  {
    private String indexName;

    private Map primary;

    private Map secondary;

    private String LOOKUPNAME = "lookup-name";

    private Map getPrimary()
    {
      if (primary == null)
      {
        primary = new TreeMap();
      }

      return primary;
    }

    private Map getSecondary()
    {
      if (secondary == null)
      {
        secondary = new TreeMap();
      }

      return secondary;
    }

    /**
     * An existing element is updated in place only when lastModified differs, so a reload of
     * unchanged files fires no events.
     */
    private void putPrimary(String key, EboResourceElement value)
    {
      // -- check whether an entry exists and only update it
      // -- when its lastModified differs

      EboResourceElement inUse = (EboResourceElement) getPrimary().get(key);

      if (inUse != null)
      {

        // The existing element object is kept so references held elsewhere and in secondary lists
        // stay valid.
        if (inUse.getLastModified() != value.getLastModified())
        {
          inUse.setBytes(value.getBytes());
          inUse.setDiskPath(value.getDiskPath());
          inUse.setDocument(null);
          inUse.setLastModified(value.getLastModified());

          // -- re-add the secondary keys

          putSecondary(inUse);

          // -- Fire off an UPDATE event

          if (booted)
          {
            EboResourceEvent event = EboResourceEvent.updateEvent(inUse);
            EboResource.fireStateChange(EboResource.this.getName(), event);
          }

          if (EboResource.this.getVerbose())
          {
            System.out.println("EboResource.putPrimary updated " + inUse);
          }
        }
      }
      else
      {
        //-- it does not exist so add it.

        getPrimary().put(key, value);

        //-- now put in the UUIDS

        EboResource.this.getUUIDs().put(value.getUUID(), value);

        //-- now put the secondary keys

        putSecondary(value);

        // -- Fire off a Create event

        if (booted)
        {
          EboResourceEvent event = EboResourceEvent.createEvent(value);

          EboResource.fireStateChange(EboResource.this.getName(), event);
        }
      }
    }

    /**
     * The first map level is key name; the parameter names are swapped with respect to that.
     */
    private LinkedList getElementByKey(String secondaryKeyValue, String secondaryKey)
    {
      Map map = (Map) getSecondary().get(secondaryKeyValue);

      if (map == null)
      {
        return null;
      }

      LinkedList linkedList = (LinkedList) map.get(secondaryKey);

      return linkedList;
    }

    /**
     * Before boot, and for non-XML elements, the element is queued; non-XML elements are queued
     * even after boot.
     */
    protected void putSecondary(EboResourceElement element)
    {
      if (booted && element.isXML())
      {
        Map keyMap = EboResource.this.getMeta().getSecondaryKeys(element, getIndexName(), element.getBytes());

        if (keyMap != null)
        {
          String key = null;

          String[] secDirectories = null;

          Iterator iter = keyMap.keySet().iterator();

          Map secKeyToValsMap = null;

          while (iter.hasNext())
          {

            key = (String) iter.next();

            secKeyToValsMap = (Map) getSecondary().get(key);

            if (secKeyToValsMap == null)
            {
              secKeyToValsMap = new TreeMap();
              getSecondary().put(key, secKeyToValsMap);
            }

            secDirectories = (String[]) keyMap.get(key);

            String secKeyValue = null;

            for (int i = 0; i < secDirectories.length; i++)
            {

              secKeyValue = secDirectories[i];

              LinkedList secKeysLL = (LinkedList) secKeyToValsMap.get(secKeyValue);

              if (secKeysLL == null)
              {
                secKeysLL = new LinkedList();
                secKeyToValsMap.put(secKeyValue, secKeysLL);
              }

              // lastIndexOf uses equals on the element, so an element already listed is refreshed
              // in place instead of added again.
              int foundIndex = secKeysLL.lastIndexOf(element);

              // -- check if the List contains a version of the document

              if (foundIndex != -1)
              {
                // -- update the data

                EboResourceElement found = (EboResourceElement) secKeysLL.get(foundIndex);

                found.setBytes(element.getBytes());
                found.setLastModified(element.getLastModified());
                found.setDocument(null);
              }
              else
              {
                // -- not found so put it in

                if (EboResource.this.getVerbose())
                {
                  System.out.println("Directory ( " + getIndexName() + " ) added to key linkedList ( " + key
                      + " ) secondary keyValue( " + secKeyValue + " ) for " + element.getFileName());
                }

                secKeysLL.addLast(element);
              }
            }
          }
        }
      }
      else
      {
        // -- secondary keys can not be built yet, so the element
        // -- is queued for the secondary key processor

        EboResource.this.addDelayedSecondary(element, getIndexName());
      }
    }

    /**
     * Reads a fixed window of the string up to index 96; a string shorter than that throws.
     */
    private String getSecondaryKey(String securityindex_p)
    {

      String answer = null;

      String cat = securityindex_p.toString();

      int offset = cat.indexOf(LOOKUPNAME);

      if (offset != -1)
      {
        String tmp = cat.substring(offset + LOOKUPNAME.length() + 2, 96);

        answer = tmp.substring(0, tmp.indexOf("\"")).trim();
      }

      return answer;
    }

    private boolean containsKey(String key)
    {
      return getPrimary().containsKey(key);
    }

    private Object get(String fileName)
    {
      return getPrimary().get(fileName);
    }

    public EboResourceElement put(String dName, String lookupName, String key, byte[] bytes, long lastModified)
    {
      EboResourceElement obj = new EboResourceElement(EboResource.this.getName(), dName, lookupName, key, bytes);

      obj.setLastModified(lastModified);

      putPrimary(key, obj);

      return obj;
    }

    private String getIndexName()
    {
      return indexName;
    }

    private void setIndexName(String indexName)
    {
      this.indexName = indexName;
    }

    private Indexes(String indexName)
    {
      setIndexName(indexName);
    }
  }
}
