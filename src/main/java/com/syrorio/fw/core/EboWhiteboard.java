package com.syrorio.fw.core;

import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.api.EbiWhiteboardEraser;

import java.io.Serializable;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class is the base class for all whiteboards. Concrete classes
 * are specialized for each scope that the whiteboard represents.
 */
public abstract class EboWhiteboard implements EbiWhiteboard, Serializable
{
  /**
   * Transient, so after deserialisation a fresh group is created on demand.
   */
  private transient ThreadGroup threadOwner;

  /**
   * Notifies the eraser of the named value, if any. Subclasses override this
   * to return the actual value, e.g. EboWhiteboardEbiSession.
   */
  public Object getValue(String name)
  {
    // Each read counts against the eraser's maxCounter and may erase the value before a subclass
    // reads it.
    if (hasEraser(name))
    {
      // Notify eraser
      EbiWhiteboardEraser eraser = getEraser(name);
      eraser.incrementCurrentCounter();
    }
    return null;
  }

  public abstract void clear();
  public abstract void setValue(String name, Object value);
  public abstract void removeValue(String name);
  public abstract boolean hasValue(String name);
  public abstract String[] getValueNames();
  public abstract Enumeration getAttributeNames();

  public void dump(Writer writer)
  {
  }

  public void removeAllValues()
  {
    // Erasers are stopped before the values are cleared, so no eraser thread acts on a cleared
    // board.
    removeAllErasers();
    clear();
  }
  
  public ThreadGroup getThreadGroup()
  {
    if (threadOwner == null)
    {
      String name = "ERASERS";
      setThreadGroup(new ThreadGroup(name));
    }
    return threadOwner;
  }

  public void setThreadGroup(ThreadGroup tg)
  {
    threadOwner = tg;
  }

  public void removeAllErasers()
  {
      ThreadGroup tg = getThreadGroup();
      // The field is cleared first so later erasers start in a new group instead of the
      // interrupted one.
      threadOwner = null;
      tg.interrupt();
  }

  /**
   * Subclasses should not use this method for anything else but implementing the getValue method.
   */
  protected abstract Object getPrim(String name);

  /**
   * Returns the named eraser or null if the named eraser doesn't exist.
   * @param name String
   * @return EbiWhiteboardEraser or null if the named eraser doesn't exist
   */
  public EbiWhiteboardEraser getEraser(String name)
  {
    // The eraser table itself lives as a whiteboard value under "ERASERS", so clear() also
    // discards it.
    Object obj = getErasers().get(name);
    if (obj != null)
    {
      return (EbiWhiteboardEraser)obj;
    }
    return null;
  }

  public boolean hasEraser(String name)
  {
    return getErasers().containsKey(name);
  }

  public EbiWhiteboardEraser addEraser(String name)
  {
    EbiWhiteboardEraser x = getEraser(name);
    if(x == null)
    {
      // At most one eraser per name; adding an existing name returns the existing eraser
      // unchanged.
      x = new EboWhiteboardEraser(this, name);
      putEraser(x);
    }
    return x;
  }

  public void removeEraser(String name)
  {
    EbiWhiteboardEraser eraser = getEraser(name);
    if (eraser != null)
    {
      eraser.stop();
      getErasers().remove(name);
    }
  }

  public void setEraserLife(String name, int life)
  {
    EbiWhiteboardEraser eraser = getEraser(name);
    if (eraser != null)
    {
      // Each call with life above zero starts another timer thread; an earlier one exits unerased.
      eraser.setLife(life);
    }
  }

  public void setEraserMaxCounter(String name, int maxCounter)
  {
    EbiWhiteboardEraser eraser = getEraser(name);
    if (eraser != null)
    {
      eraser.setMaxCounter(maxCounter);
    }
  }
  
  public void log()
  {
    System.out.println(this);
  }

  public String toString()
  {
    String str = "ERASERS";
    Enumeration enumeration = getErasers().elements();

    int counter = 0;
    while(enumeration.hasMoreElements())
    {
      counter++;
      str = new StringBuffer().append(str).append(" (").append(enumeration.nextElement()).append(")").toString();
    }
    return str;
  }

  private void putEraser(EbiWhiteboardEraser eraser)
  {
    getErasers().put(eraser.getEraserName(), eraser);
  }

  /**
   * Sets wb erasers
   * @param eb Hashtable
   */
  protected void setErasers(Hashtable eb)
  {
    setValue("ERASERS", eb);
  }

  /**
   * Gets wb erasers
   * @return Hashtable
   */
  protected Hashtable getErasers()
  {
    // Reads through getPrim, not getValue, so fetching the table never triggers eraser counting.
    Object obj = getPrim("ERASERS");
    if (obj == null)
    {
        Hashtable h = new Hashtable();
        setErasers(h);
        return h;
    }
    return (Hashtable)obj;
  }

  public abstract void setScopedValue(String name, Object value);
  public abstract Object getScopedValue(String name);
  public abstract void removeScopedValue(String name);
  public abstract boolean hasScopedValue(String name);
  public abstract Enumeration getScopedAttributeNames();
}
