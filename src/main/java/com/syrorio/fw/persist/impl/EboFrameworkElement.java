/*
 * Base for persisted elements whose identity is a UUID string: equals and hashCode use
 * getElementUUID, and isEqualTo also requires matching last-modified data. Metadata is resolved
 * per type through EboFactory and cached in the static g_meta map, which all instances share. The
 * element's contents live in a memento. getMemento builds one from the type and its metadata on
 * first use, unless initialize(EbiElementMemento) has already set one.
 */
package com.syrorio.fw.persist.impl;

import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.util.EboMisc;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class EboFrameworkElement implements EbiFrameworkElement {

	/**
	 * Shared by every element of every type; all access synchronizes on the map itself, and a null
	 * lookup result is cached like any other.
	 */
	protected static HashMap g_meta = new HashMap(89);

	protected String            m_type;
	protected boolean						m_readonly;
  protected EbiElementMemento m_memento;

  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new EboApplicationException(e, "");
    }
  }

	public String getType() {
		return m_type;
	}

	public abstract String getElementUUID();

	public EbiElementMeta getElementMeta() {
		return getElementMeta(m_type);
	}

	public int hashCode() {
		return getElementUUID().hashCode();
	}

	public boolean equals(Object o) {
		boolean result = false;

		if (o==null || !(o instanceof EbiFrameworkElement))
			return false;

		EbiFrameworkElement e = (EbiFrameworkElement) o;
		String uuid = this.getElementUUID();
		// A null UUID is never equal to anything, not even to the same instance.
		if (uuid == null) {
			return false;
		}

		result = uuid.equals(e.getElementUUID());
		return result;

	}

  public boolean isEqualTo(Object o) {
    boolean ret_val = false;

    // The element must first pass equals (same UUID) and then the modification check below.
    if (o instanceof EbiFrameworkElement) {
      EbiFrameworkElement e = (EbiFrameworkElement) o;

      if (this.equals(e)) {
        // The timestamps are compared in both cases; when both modifiers are set, they must also
        // be equal. A null getLastModified() throws in the first branch.
        if ((this.getLastModified().equals(e.getLastModified()) && 
             this.getLastModifiedBy() == null &&
             e.getLastModifiedBy() == null) ||
            (this.getLastModifiedBy() != null &&
             e.getLastModifiedBy() != null &&
             this.getLastModifiedBy().equals(e.getLastModifiedBy()) &&
             EboMisc.equals(this.getLastModified(), e.getLastModified()))) {
          ret_val = true;
        }
      }
    }

    return ret_val;
  }

	public boolean isReadOnly() {
		return m_readonly;
	}

	public void resetReadOnly() {
		m_readonly = false;
	}

	public void setReadOnly() {
		m_readonly = true;
	}

  public abstract Timestamp getLastModified();

  public abstract void setLastModified();

  public abstract String getLastModifiedBy();

  public abstract void setLastModifiedBy(String user);

  public void initialize(Map props) {}

  public void initialize(List p) {}

  /**
   * This method does initialization of an element from a memento
   *
   *@param  m  The memento from which to initialize
   */
  public void initialize(EbiElementMemento m) {
    m_memento = m;
  }

  /**
   * This method does initialization of an element using the element's meta data
   * This initialization does not use a Memento.
   */
  public void initialize() {
    // Replaces any memento set earlier with a new one that carries this element's type and
    // metadata.
    m_memento = new EboElementMemento();
    m_memento.setElementType(getType());
    m_memento.setElementMeta(getElementMeta());
    m_memento.initModified(true);
  }

   /**
   * This method returns a memento that represents this element and its contents.
   *
   *@return    a memento that represents this element and its contents.
   */
  public EbiElementMemento getMemento() {
    // Without a memento from initialize(EbiElementMemento), the first call builds one here and
    // later calls reuse it.
    if (m_memento == null) {
      initialize();
    }
    return m_memento;
  }

  /**
   * Here these accessors return null and the setters do nothing.
   */
  public Object[][] getPropertiesMeta() {
		return null;
	}

	public Map getProperties() {
		return null;
	}

  public Map getProperties(String type) {
    return null;
  }

  public Timestamp getTimestamp() {
    return null;
  }

  public void setTimestamp() {}

  public String getUpdateUser() {
    return null;
  }

  public void setUpdateUser(String userName) {}

	/**
	 * Generates a UUID
	 */
	public String generateUUID() {
		try {
			// The checked EboException is rewrapped as EboRuntimeException, so callers need not
			// declare it.
			return EboFactory.getAppServer().generateUUID().toString();
		} catch(EboException e) {
			throw new EboRuntimeException(e, "");
		}
	}
	protected EbiElementMeta getElementMeta(String type) {

		synchronized (g_meta) {
			if (g_meta.containsKey(type)) {
				return (EbiElementMeta) g_meta.get(type);
			}
		}

		// The factory call runs outside the lock, so two threads that both miss the cache for one
		// type may each call it; the last put is the one kept.
		EbiElementMeta elementMeta = null;

		// A null type skips the factory and is stored under the null key, so later calls return
		// null straight from the cache.
		if (type == null) {
			elementMeta = null;
		} else {
			try {
				elementMeta = EboFactory.getElementMeta(type);
			} catch (EboFactoryException e) {
				throw new EboRuntimeException(e, "");
			}
		}

		synchronized (g_meta) {
			g_meta.put(type, elementMeta);
		}

		return elementMeta;
	}

	public EboFrameworkElement(String type) {
		m_type = type;
	}

	protected EboRsrcBundleMgr getRsrcBundleMgr() {
		return EboRsrcBundleMgr.getResourceBundleManager();
	}

}
