package com.syrorio.fw.security.core;

import com.syrorio.fw.api.EbiConstants;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.security.acl.EboPermission;
import com.syrorio.fw.security.api.EbiPermissionMeta;
import com.syrorio.fw.util.EboEditBuffer;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboXmlHelper;

import java.io.IOException;
import stubs.java.security.acl.Permission;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This class is used to define permission meta for the system. It will keep
 * track of permissions by name and map them to permission objects. Permission
 * ids are assigned as permissions are added to the map. The built-in
 * permissions hold ids 1 to 10, custom permissions are assigned the following
 * id's in sequential order.
 */
public class EboPermissionMeta extends EboFrameworkElement implements EbiPermissionMeta, EbiConstants
{
  /** track the highest permission id currently assigned */
  private static int g_maxID;

  /** position where id is stored in map for each permission */
  private static final int IDX_PROP_PERM_ID = 0;

  /** position where description is stored in map for each permission */
  private static final int IDX_PROP_PERM_DESCR = 1;

  /** string repr for READ permission */
  public static final String READ = "READ";

  /** string repr for WRITE permission */
  public static final String WRITE = "WRITE";

  /** string repr for PROTECT permission */
  public static final String PROTECT = "PROTECT";

  /** string repr for a SELECT permission */
  public static final String SELECT = "SELECT";

  /** string repr for an EXECUTE permission */
  public static final String EXECUTE = "EXECUTE";

  /** string repr for a LIST permission */
  public static final String LIST = "LIST";

  /** string repr for a PUBLISH permission */
  public static final String PUBLISH = "PUBLISH";

  /** string repr for a CREATE permission */
  public static final String CREATE = "CREATE";

  /** string repr for an UPDATE permission */
  public static final String UPDATE = "UPDATE";

  /** string repr for a DELETE permission */
  public static final String DELETE = "DELETE";

  public static final String[] READ_DESCR =
  {
    "1", "Read Permission"
  };

  public static final String[] WRITE_DESCR =
  {
    "2", "Write Permission"
  };

  public static final String[] PROTECT_DESCR =
  {
    "3", "Protect Permission"
  };

  public static final String[] SELECT_DESCR =
  {
    "4", "Select Permission"
  };

  public static final String[] EXECUTE_DESCR =
  {
    "5", "Execute Permission"
  };

  public static final String[] LIST_DESCR =
  {
    "6", "List Permission"
  };

  public static final String[] PUBLISH_DESCR =
  {
    "7", "Publish Permission"
  };

  public static final String[] CREATE_DESCR =
  {
    "8", "Create Permission"
  };

  public static final String[] UPDATE_DESCR =
  {
    "9", "Update Permission"
  };

  public static final String[] DELETE_DESCR =
  {
    "10", "Delete Permission"
  };

  /** map of string name representation to its id and description */
  private static Object[] g_permMap =
  {
    READ, READ_DESCR, WRITE, WRITE_DESCR, PROTECT, PROTECT_DESCR, SELECT, SELECT_DESCR, EXECUTE, EXECUTE_DESCR, LIST, LIST_DESCR, PUBLISH, PUBLISH_DESCR, CREATE, CREATE_DESCR, UPDATE, UPDATE_DESCR, DELETE, DELETE_DESCR
  };

  /** built-in permissions with their id matching array index + 1 */
  private static final String[] g_builtInTypes =
  {
    READ, WRITE, PROTECT, SELECT, EXECUTE, LIST, PUBLISH, CREATE, UPDATE, DELETE
  };

  /* XML entities and properties */
  private static final String ENTITY_PERM_META = "permission-meta";

  private static final String ENTITY_PERM_ENTRY = "permission";

  private static final String PROP_PERM_NAME = "perm-name";

  private static final String PROP_PERM_DESCR = "perm-description";

  private static final String PROP_PERM_ID = "perm-id";

  /* String characters */
  private static final String LBRACKET = "<";

  private static final String RBRACKET = ">";

  private static final String LBRACKET_SLASH = "</";

  /* Additional common constants */
  private static final String g_xml_header = "<?xml version=\"1.0\"?>";

  private static final boolean DEBUG = false;

  /* Instance variables */
  /** Map of string name representation names to EboPermission objects */
  private HashMap m_permissions;

  /** Map of string name representation names to their underlying meta */
  private HashMap m_permissionMeta;

  /** Permission ids to string name representation labels */
  private ArrayList m_permissionNames = new ArrayList(89);

  /** Custom permissions added to the default (built-in) permissions */
  private HashMap m_custPermMeta;

  /**
   * Flag to indicate if the meta has been initialized with defaults +
   * permissions from the memento
   */
  private boolean m_initialized;

  /** Flag to indicate if updates have been made to the permission meta */
  private boolean m_updated;

  /* helper instance vars */
  private transient EboRsrcBundleMgr m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();

  private String m_bdlid = EboSecurityExceptionRsrc.BUNDLE_ID;

  private String m_bdlid2 = EboSecurityMsgRsrc.BUNDLE_ID;

  private transient EbiLog m_log;

  /**
   * Default constructor
   */
  public EboPermissionMeta()
  {
    super("com.syrorio.fw.security.api.EbiPermissionMeta");
  }

  /**
   * @see com.syrorio.fw.persist.impl.EboFrameworkElement#initialize(EbiElementMemento)
   */
  public void initialize(EbiElementMemento p_memento)
  {
    // Initialization from a memento runs once per instance. A second call does not add the
    // built-in or parsed entries again.
    if (!m_initialized)
    {
      // The superclass keeps the memento first, so that parsePermissionMeta can read its stored
      // XML.
      super.initialize(p_memento);
      // The built-ins must be placed at indexes 0 to 9 before custom entries are parsed, because
      // custom entries are inserted at index id minus one.
      initializeBuiltinPermissions();
      // parse the 'custom' permission information and add it to the current
      // definitions
      parsePermissionMeta();
      // rebuild the permission map so that it holds the parsed entries as well
      m_permissions = null;
      getPermissionList();

      m_initialized = true;
    }
  }

  /**
   * @see com.syrorio.fw.persist.impl.EboFrameworkElement#initialize()
   */
  public void initialize()
  {
    super.initialize();
    // Records the element type key that getElementUUID later reads back.
    getMemento().setProperty("SECURITYPERMISSIONMETA.FWELEMENTTYPE", "_EB_PERMISSION_META_KEY_");

    // A new meta starts with only the built-in permissions and no custom XML.
    initializeBuiltinPermissions();
  }

  /**
   * @see com.syrorio.fw.persist.impl.EboFrameworkElement#getMemento()
   */
  public EbiElementMemento getMemento()
  {
    // The custom XML is written back into the memento only after a change. Otherwise the memento
    // is returned unchanged by the superclass.
    if (m_memento != null && m_updated)
    {
      String permissionMetaXML = getPermissionMetaXML();
      m_memento.setProperty("SECURITYPERMISSIONMETA.PERMISSIONMETA", permissionMetaXML);
      return m_memento;
    }

    return super.getMemento();
  }

  /**
   * The N lowest permission ids (1 to N) where N is the number of built-in
   * permissions are reserved for use by the framework. Permission ids for
   * custom permissions start at N+1.
   * 
   * @return highest permission id
   */
  public static int getHigherstPermissionID()
  {
    // Returns a value shared by all instances, because the field is static.
    return g_maxID;
  }

  /**
   * Retrieves the uuid for the persistent meta associated with the meta.
   * 
   * @return the uuid for the meta
   */
  public String getElementUUID()
  {
    String uuid = null;
    if (m_memento != null)
    {
      uuid = (String) m_memento.getProperty("SECURITYPERMISSIONMETA.FWELEMENTTYPE");
    }

    return uuid;
  }

  /**
   * Check default (built-in) meta for the existence of 'custom' permissions.
   * 
   * @return true if custom meta exists, else false.
   */
  public boolean hasCustomPermissions()
  {
    // Only entries added through addPermission or read from the memento count; built-ins are never
    // in this map.
    if (m_custPermMeta.size() > 0)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Add a new permission definition to the repository.
   * 
   * @param p_permissionName
   *          permission name.
   * @param p_permissionDescr
   *          permission description (optional).
   * @return true if added or already defined.
   */
  public boolean addPermission(String p_permissionName, String p_permissionDescr)
  {
    if (isReadOnly())
    {
      // Any change to a read-only meta is rejected before anything is touched.
      throw new EboApplicationException(null, getResourceManager(), m_bdlid, "3");
    }

    if (p_permissionName == null || p_permissionName.length() == 0)
    {
      throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");
    }

    // Adding a name that already exists, whether built-in or custom, succeeds without taking a new
    // id or changing its description.
    if (m_permissionMeta.containsKey(p_permissionName))
    {
      // exists, don't need to re-add to meta
      return true;
    }

    // assign id to permission
    int newID = ++g_maxID;
    // The list index is always the id minus one, and getPermissionName relies on that. With the
    // ten built-ins at indexes 0 to 9, the first custom permission gets id 11 and is stored at
    // index 10.
    m_permissionNames.add(newID - 1, p_permissionName);

    String[] permId =
    {
      new Integer(newID).toString(), p_permissionDescr
    };

    // An empty or null description falls back to the permission name.
    if (p_permissionDescr != null && p_permissionDescr.length() > 0)
    {
      permId[IDX_PROP_PERM_DESCR] = p_permissionDescr;
    }
    else
    {
      // default description is permission name
      permId[IDX_PROP_PERM_DESCR] = p_permissionName;
    }

    // add to map of entries by name/id
    m_permissionMeta.put(p_permissionName, permId);
    // The same array is held in both maps, so a later change to the description shows in both.
    m_custPermMeta.put(p_permissionName, permId);
    EboPermission permission = new EboPermission(p_permissionName, newID);
    // The Permission object is added directly because getPermissionList keeps a map once built.
    m_permissions.put(p_permissionName, permission);

    // Marks the meta so that the next getMemento call writes the custom XML.
    m_updated = true;

    return true;
  }

  /**
   * Modify an existing permission meta.
   * <p>
   * Currently, only the description associated with the permission can be
   * modified.
   * </p>
   * 
   * @param p_permissionName
   *          permission name.
   * @param p_permissionDescr
   *          permission description.
   * @return true if modified.
   */
  public boolean modifyPermission(String p_permissionName, String p_permissionDescr)
  {
    if (isReadOnly())
    {
      throw new EboApplicationException(null, getResourceManager(), m_bdlid, "3");
    }

    if (p_permissionName == null || p_permissionName.length() == 0)
    {
      throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");
    }

    // get the permission meta
    String[] permId = (String[]) m_custPermMeta.get(p_permissionName);

    // Only custom permissions can be modified. Built-in and unknown names both fail here.
    if (permId == null)
    {
      throw new EboApplicationException(null, getResourceManager(), m_bdlid, "15", p_permissionName, null);
    }

    if (p_permissionDescr != null && p_permissionDescr.length() > 0)
    {
      permId[IDX_PROP_PERM_DESCR] = p_permissionDescr;
    }
    else
    {
      // default description is permission name
      permId[IDX_PROP_PERM_DESCR] = p_permissionName;
    }

    // The array in both maps is already the one just changed. These puts keep the maps consistent
    // if that ever changes.
    m_permissionMeta.put(p_permissionName, permId);
    m_custPermMeta.put(p_permissionName, permId);
    // update permission collection (set)
    getPermissionList();

    m_updated = true;

    return true;
  }

  /**
   * Remove an existing permission from the repository and associated
   * permissionCollection.
   * 
   * @param p_permissionName
   */
  public void removePermission(String p_permissionName)
  {
    if (isReadOnly())
    {
      throw new EboApplicationException(null, getResourceManager(), m_bdlid, "3");
    }

    // Built-in names get a different error from unknown names, so callers can tell the two cases
    // apart.
    if (!m_custPermMeta.containsKey(p_permissionName))
    {
      if (isPermissionBuiltIn(p_permissionName))
      {
        throw new EboApplicationException(null, getResourceManager(), m_bdlid, "53", p_permissionName, null);
      }
      else
      {
        throw new EboApplicationException(null, getResourceManager(), m_bdlid, "15", p_permissionName, null);
      }
    }

    String[] idArr = (String[]) m_permissionMeta.get(p_permissionName);
    if (idArr != null)
    {
      // The id is read before the entry is removed, so it can be compared with the highest id
      // afterwards.
      int currID = Integer.parseInt(idArr[IDX_PROP_PERM_ID]);

      // remove from collections/meta
      m_permissionMeta.remove(p_permissionName);
      m_custPermMeta.remove(p_permissionName);

      // empty its slot in the ordered list, so the later ids keep their index
      int i;
      boolean found = false;
      // Names are matched here ignoring case, while the maps above use exact-case keys.
      for (i = 0; i < m_permissionNames.size(); i++)
      {
        if (p_permissionName.equalsIgnoreCase((String) m_permissionNames.get(i)))
        {
          found = true;
          break;
        }
      }

      if (found)
      {
        m_permissionNames.set(i, null);
      }

      // see if we need to reset the max id
      if (currID == g_maxID)
      {
        --g_maxID;
      }

      m_updated = true;

      // update permissions list/map
      m_permissions = null;
      getPermissionList();
    }
  }

  /**
   * Return the unique id assigned to all defined permissions.
   * 
   * @return unique int id for each permission.
   */
  public int[] getPermissionIDs()
  {
    // The ids are returned in list order, one for each name in m_permissionNames.
    String[] names = getPermissionNames();
    int permId[] = new int[names.length];

    for (int i = 0; i < names.length; i++)
    {
      permId[i] = Integer.parseInt(((String[]) m_permissionMeta.get(names[i]))[IDX_PROP_PERM_ID]);
    }

    return permId;
  }

  /**
   * Return an array containing each permission name referenced within the
   * system.
   * 
   * @return a string array containing the permission names.
   */
  public String[] getPermissionNames()
  {
    // Empty slots, left where persisted ids have a gap, are not names.
    ArrayList names = new ArrayList(m_permissionNames);
    names.removeAll(Collections.singleton(null));
    String[] permName = new String[names.size()];
    names.toArray(permName);
    return permName;
  }

  /**
   * Retrieve a permission based on it's permission name.
   * 
   * @return a permission object.
   */
  public Permission getPermission(String p_permissionName)
  {
    // The map is built on first use from the current names and meta.
    if (m_permissions == null)
    {
      getPermissionList();
    }

    return (Permission) m_permissions.get(p_permissionName);
  }

  /**
   * Retrieve a permission based on it's permission id.
   * 
   * @param p_id
   *          permission id.
   * 
   * @return a permission object.
   */
  public Permission getPermission(int p_id)
  {
    // An unknown id gives a null name, which is then looked up and yields null.
    String permName = getPermissionName(p_id);
    return getPermission(permName);
  }

  public String getPermissionDescription(String p_permissionName)
  {
    String desc = null;
    String[] idArr = (String[]) m_permissionMeta.get(p_permissionName);
    if (idArr != null)
    {
      desc = idArr[IDX_PROP_PERM_DESCR];
    }

    return desc;
  }

  /**
   * Get permission ID for a specified permission name.
   * 
   * @return the permissions unique id.
   */
  public int getPermissionIdentifier(String p_permissionName)
  {
    // -1 means the name is not defined.
    int id = -1;
    String[] idArr = (String[]) m_permissionMeta.get(p_permissionName);
    if (idArr != null)
    {
      id = Integer.parseInt(idArr[IDX_PROP_PERM_ID]);
    }

    return id;
  }

  public String getPermissionName(int p_permId)
  {
    String permName = null;

    // Valid ids run from 1 to the number of names. Any other id gives null.
    if (p_permId < 1 || p_permId > m_permissionNames.size())
    {
      return permName;
    }
    else
    {
      permName = (String) m_permissionNames.get(p_permId - 1);
    }

    return permName;
  }

  /**
   * Determine if a permission is built-in to the framework
   * 
   * @param p_permissionName
   *          name of permission to check.
   * 
   * @return true if permission is built-in
   */
  public boolean isPermissionBuiltIn(String p_permissionName)
  {
    boolean isDefinedPerm = false;

    // A name counts as built-in only if it is defined and is not one of the custom entries.
    if (m_permissionMeta.containsKey(p_permissionName))
    {
      if (!m_custPermMeta.containsKey(p_permissionName))
      {
        isDefinedPerm = true;
      }
    }

    return isDefinedPerm;
  }

  /**
   * Determine if a permission is defined within the meta.
   * 
   * @param p_permissionName
   *          permission name.
   * 
   * @return true if permission exists, else false.
   */
  public boolean isPermissionValid(String p_permissionName)
  {
    return m_permissionMeta.containsKey(p_permissionName);
  }

  /**
   * Cleanup current custom permissions, if any, and re-define permissions to
   * it's defaults.
   */
  public void cleanupCustomPermissions()
  {
    // throw away the custom permissions and re-create from internal, built-in
    // definitions
    m_custPermMeta = null;
    m_permissionMeta = null;
    m_permissions = null;
    m_permissionNames.clear();
    initializeBuiltinPermissions();
    // update permission collection (set)
    getPermissionList();
  }

  /**
   * Default initialization of permissions.
   */
  public void initializeBuiltinPermissions()
  {
    // The map is created only once. The built-in entries are put into it again on every call.
    if (m_permissionMeta == null)
    {
      m_permissionMeta = new HashMap();
    }

    // add framework default permissions
    for (int i = 0; i < g_builtInTypes.length; i++)
    {
      // The built-ins occupy indexes 0 to 9, so each index plus one equals its id.
      m_permissionNames.add(i, g_builtInTypes[i]);
    }

    // g_permMap alternates a name and its {id, description} array, so it is read in steps of two.
    for (int i = 0; i < g_permMap.length; i += 2)
    {
      m_permissionMeta.put((String) g_permMap[i], (String[]) g_permMap[i + 1]);
    }

    // track highest permission id
    g_maxID = g_builtInTypes.length;

    if (m_custPermMeta == null)
    {
      m_custPermMeta = new HashMap();
    }

    // update permission collection (set)
    getPermissionList();
  }

  /**
   * Retrieve xml representation of permission meta for custom permissions
   * 
   * @return custom permission meta as an XML string
   */
  public String getPermissionMetaXML()
  {
    // When there are no custom permissions, null is returned and no XML is produced.
    if (m_custPermMeta == null || m_custPermMeta.size() == 0)
    {
      // nothing to persist
      return null;
    }

    EboEditBuffer permToPersist = new EboEditBuffer();

    permToPersist.append(LBRACKET);
    permToPersist.append(ENTITY_PERM_META);
    permToPersist.append(RBRACKET);
    permToPersist.append("\n");

    // The keys come from a HashMap, so the entries are written in no fixed order. Each entry keeps
    // its own id, so order is not needed to restore the ids.
    Object permNames[] = m_custPermMeta.keySet().toArray();

    for (int i = 0; i < permNames.length; i++)
    {
      String permissionName = (String) permNames[i];
      String[] permId = (String[]) m_custPermMeta.get(permissionName);

      String permIDStr = permId[IDX_PROP_PERM_ID];
      String permDescrStr = permId[IDX_PROP_PERM_DESCR];

      permToPersist.append("  ");
      permToPersist.append(LBRACKET);
      permToPersist.append(ENTITY_PERM_ENTRY);
      permToPersist.append(RBRACKET);
      permToPersist.append("\n");

      // Name, id and optional description become child elements, indented inside the permission
      // element.
      permToPersist = constructPermissionEntry(permToPersist, permissionName, permIDStr, permDescrStr);

      permToPersist.append("  ");
      permToPersist.append(LBRACKET_SLASH);
      permToPersist.append(ENTITY_PERM_ENTRY);
      permToPersist.append(RBRACKET);
      permToPersist.append("\n");
    }

    // The XML declaration is left out here. parsePermissionMeta adds it back before parsing.
    permToPersist.append(LBRACKET_SLASH);
    permToPersist.append(ENTITY_PERM_META);
    permToPersist.append(RBRACKET);
    permToPersist.append("\n");

    return permToPersist.toString();
  }

  /**
   * Get the timestamp for last modification
   * 
   * @return the last modified timestamp
   */
  public Timestamp getLastModified()
  {
    Timestamp updateStamp = null;
    if (m_memento != null)
    {
      updateStamp = (Timestamp) m_memento.getProperty("SECURITYPERMISSIONMETA.UPDATETIME");
    }
    return updateStamp;
  }

  /**
   * Set the time this permission meta was last updated to the current time.
   * 
   */
  public void setLastModified()
  {
    if (!isReadOnly())
    {
      // The time is stored as a Timestamp because getLastModified casts the property to that type.
      long currentTime = new Date().getTime();
      getMemento().setProperty("SECURITYPERMISSIONMETA.UPDATETIME", new Timestamp(currentTime));
    }
  }

  /**
   * Get the identity of the last user who updated this permission meta
   * 
   * @return the user-id of the last person updating permission meta
   */
  public String getLastModifiedBy()
  {
    String updateUser = null;
    if (m_memento != null)
    {
      updateUser = (String) m_memento.getProperty("SECURITYPERMISSIONMETA.UPDATEUSER");
    }
    return updateUser;
  }

  /**
   * Update the identity of the user who last updated this permission meta
   * 
   * @param p_userId
   *          user-id of the last person updating permission meta
   */
  public void setLastModifiedBy(String p_userId)
  {
    if (!isReadOnly())
    {
      getMemento().setProperty("SECURITYPERMISSIONMETA.UPDATEUSER", p_userId);
    }
  }

  /**
   * Create a clone of this object, marked read/writable
   * 
   * @return a copy of the permission meta
   */
  public Object clone()
  {
    EboPermissionMeta clone = (EboPermissionMeta) super.clone();
    // The memento is cloned so that changes made through the clone do not reach the original's
    // memento.
    clone.m_memento = (EbiElementMemento) ((EboElementMemento) m_memento).clone();

    // clone the collections
    clone.m_permissionMeta = (HashMap) m_permissionMeta.clone();
    if (m_custPermMeta != null)
    {
      // Each custom {id, description} array is copied, and the copy is held by both maps of the
      // clone, so modifyPermission on the clone leaves the original's descriptions as they were.
      clone.m_custPermMeta = (HashMap) m_custPermMeta.clone();
      for (Iterator i = clone.m_custPermMeta.entrySet().iterator(); i.hasNext();)
      {
        Map.Entry entry = (Map.Entry) i.next();
        entry.setValue(((String[]) entry.getValue()).clone());
        clone.m_permissionMeta.put(entry.getKey(), entry.getValue());
      }
    }
    clone.m_permissionNames = (ArrayList) m_permissionNames.clone();
    clone.m_permissions = (HashMap) m_permissions.clone();

    // indicate clone is read/writable
    clone.resetReadOnly();

    return clone;
  }

  /**
   * Object representation
   * 
   * @return a string representation of EboPermissionMeta
   */
  public String toString()
  {
    StringBuffer toStr = new StringBuffer();

    // The output includes the custom XML, or null when there are no custom permissions.
    toStr.append("SECURITY: PERMISSION META { ").append("Permissions=").append(m_permissionNames).append(", customized Meta=").append(getPermissionMetaXML()).append(", isReadOnly=").append(isReadOnly()).append(" }");

    return toStr.toString();
  }

  /**
   * Create, on first use, a HashMap of permission names to permission objects
   * built from the permission meta.
   * 
   * @return a HashMap of permissions.
   */
  private HashMap getPermissionList()
  {
    // The map is built only when absent. Later calls return the existing map even after names
    // change.
    if (m_permissions == null)
    {
      m_permissions = new HashMap();

      // setup permission objects and add them to the permissionCollection for
      // quick retrieval without any modifications to permissions
      // once they've been added
      for (int i = 0; i < m_permissionNames.size(); i++)
      {
        String permName = (String) m_permissionNames.get(i);
        if (permName == null)
        {
          continue;
        }

        String[] idArr = (String[]) m_permissionMeta.get(permName);
        // Every listed name must have meta, or this lookup fails.
        int id = Integer.parseInt(idArr[IDX_PROP_PERM_ID]);

        EboPermission perm = new EboPermission(permName, id);
        m_permissions.put(permName, perm);
      }
    }

    return m_permissions;
  }

  /**
   * Construct the xml for a permission meta entry
   * 
   * @param p_xmlEntry
   *          the entry to add to...
   * @param p_permissionName
   *          name of the permission.
   * @param p_permIDStr
   *          permission id.
   * @param p_permDescrStr
   *          permission description.
   * 
   * @return an xml representation of the permission.
   */
  private EboEditBuffer constructPermissionEntry(EboEditBuffer p_xmlEntry, String p_permissionName, String p_permIDStr, String p_permDescrStr)
  {
    p_xmlEntry.append("    ");
    p_xmlEntry.append(LBRACKET);
    p_xmlEntry.append(PROP_PERM_NAME);
    p_xmlEntry.append(RBRACKET);
    p_xmlEntry.append(escapeXml(p_permissionName));
    p_xmlEntry.append(LBRACKET_SLASH);
    p_xmlEntry.append(PROP_PERM_NAME);
    p_xmlEntry.append(RBRACKET);
    p_xmlEntry.append("\n    ");

    p_xmlEntry.append(LBRACKET);
    p_xmlEntry.append(PROP_PERM_ID);
    p_xmlEntry.append(RBRACKET);
    p_xmlEntry.append(escapeXml(p_permIDStr));
    p_xmlEntry.append(LBRACKET_SLASH);
    p_xmlEntry.append(PROP_PERM_ID);
    p_xmlEntry.append(RBRACKET);
    p_xmlEntry.append("\n    ");

    // The description is written only when it differs from the name, ignoring case. On reading, a
    // missing description defaults to the name, so the stored value still comes back.
    if (!p_permissionName.equalsIgnoreCase(p_permDescrStr))
    {
      p_xmlEntry.append(LBRACKET);
      p_xmlEntry.append(PROP_PERM_DESCR);
      p_xmlEntry.append(RBRACKET);
      p_xmlEntry.append(escapeXml(p_permDescrStr));
      p_xmlEntry.append(LBRACKET_SLASH);
      p_xmlEntry.append(PROP_PERM_DESCR);
      p_xmlEntry.append(RBRACKET);
      p_xmlEntry.append("\n");
    }

    return p_xmlEntry;
  }

  /**
   * Escape the characters that would break the xml text content
   * 
   * @param p_value
   *          the text to escape, may be null.
   * 
   * @return the escaped text, or null for null.
   */
  private static String escapeXml(String p_value)
  {
    // Null passes through unchanged, so callers may hand over a missing value.
    if (p_value == null)
    {
      return null;
    }

    StringBuffer escaped = new StringBuffer(p_value.length());
    for (int i = 0; i < p_value.length(); i++)
    {
      char c = p_value.charAt(i);
      // Only &, < and > are escaped. That is enough for element text, where quotes need no
      // escaping. For example, "A&B" becomes "A&amp;B".
      if (c == '&')
      {
        escaped.append("&amp;");
      }
      else if (c == '<')
      {
        escaped.append("&lt;");
      }
      else if (c == '>')
      {
        escaped.append("&gt;");
      }
      else
      {
        escaped.append(c);
      }
    }
    return escaped.toString();
  }

  /**
   * Read the custom permission meta from the underlying memento and parse its
   * state into the system over any existing (default) permissions
   */
  private void parsePermissionMeta()
  {
    // Without a memento there is nothing to read, and only the built-ins remain.
    EbiElementMemento memento = m_memento;
    if (memento == null)
    {
      return;
    }

    String permissionXMLMeta = (String) memento.getProperty("SECURITYPERMISSIONMETA.PERMISSIONMETA");
    if (permissionXMLMeta == null)
    {
      if (getLog().isInfo())
      {
        getLog().info(getResourceManager().buildMessage(m_bdlid2, "str70"));
      }
      return;
    }

    if (getLog().isInfo())
    {
      getLog().info(getResourceManager().buildMessage(m_bdlid2, "str71"));
    }

    Document permissionDocument = null;
    try
    {
      // pre-pend <?xml tag...version etc
      StringBuffer xmlBuff = new StringBuffer();
      // The stored XML carries no declaration, so one is prepended before parsing.
      xmlBuff.append(g_xml_header);
      xmlBuff.append(permissionXMLMeta);
      permissionDocument = EboXmlHelper.getDocumentFromString(xmlBuff.toString());
    }
    catch (SAXException e)
    {
      // Parse and configuration errors share one message key. I/O errors use another.
      throw new EboRuntimeException(e, getResourceManager(), m_bdlid, "51", null, null);
    }
    catch (ParserConfigurationException e)
    {
      throw new EboRuntimeException(e, getResourceManager(), m_bdlid, "51", null, null);
    }
    catch (IOException e)
    {
      throw new EboRuntimeException(e, getResourceManager(), m_bdlid, "52", null, null);
    }

    if (getLog().isInfo())
    {
      getLog().info(getResourceManager().buildMessage(m_bdlid2, "str74", permissionXMLMeta));
    }

    Node top = permissionDocument.getDocumentElement();
    NodeList children = null;

    // Node names are compared ignoring case. A document with a different root element is treated
    // as having no custom permissions.
    if (top == null || !top.getNodeName().equalsIgnoreCase(ENTITY_PERM_META))
    {
      // no definitions
      return;
    }

    children = top.getChildNodes();
    if (children == null || children.getLength() <= 0)
    {
      return;
    }

    // read permissions meta
    String permNameStr = null;
    String permDescr = null;
    String permIDStr = null;
    Node child = null;

    for (int i = 0; i < children.getLength(); i++)
    {
      // The fields are reset for each child, so values from one entry never carry over to the
      // next.
      permNameStr = null;
      permDescr = null;
      permIDStr = null;
      child = children.item(i);

      // Children that are not permission elements, including whitespace text nodes, are only
      // logged.
      if (child.getNodeName().equalsIgnoreCase(ENTITY_PERM_ENTRY))
      {
        NodeList permEntryChildren = child.getChildNodes();
        if (permEntryChildren != null && permEntryChildren.getLength() > 0)
        {
          for (int j = 0; j < permEntryChildren.getLength(); j++)
          {
            Node permChild = permEntryChildren.item(j);
            if (permChild.getNodeName().equalsIgnoreCase(PROP_PERM_NAME))
            {
              permNameStr = permChild.getFirstChild().getNodeValue();
            }
            else if (permChild.getNodeName().equalsIgnoreCase(PROP_PERM_DESCR))
            {
              permDescr = permChild.getFirstChild().getNodeValue();
            }
            else if (permChild.getNodeName().equalsIgnoreCase(PROP_PERM_ID))
            {
              permIDStr = permChild.getFirstChild().getNodeValue();
            }
          }
        }

        if (getLog().isInfo())
        {
          getLog().info(getResourceManager().buildMessage(m_bdlid2, "str73", permNameStr, permIDStr));
        }
        // Entries without a name or an id are skipped without error.
        if (permNameStr != null && permNameStr.length() > 0)
        {
          if (permIDStr != null && permIDStr.length() > 0)
          {
            // The list is always created when the object is built, so this branch only covers a
            // list that was set to null.
            if (m_permissionNames == null)
            {
              // setup default permissions
              initializeBuiltinPermissions();
            }
            int permId = Integer.parseInt(permIDStr);
            // Ids 1 to 10 belong to the built-in permissions, so any persisted custom entry with a
            // lower id is rejected.
            if (permId < 11)
            {
              throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "54", null, null);
            }

            // The entry is placed at index id minus one to keep the id-to-name mapping.
            // The list is first padded with empty slots up to that index, so entries may be read
            // in any order; a slot of a removed id stays empty.
            while (m_permissionNames.size() < permId)
            {
              m_permissionNames.add(null);
            }
            m_permissionNames.set(permId - 1, permNameStr);

            String[] idArr = new String[2];
            idArr[IDX_PROP_PERM_ID] = permIDStr;
            // g_maxID is static, so every instance shares it. Raising it here makes the next
            // addPermission call continue after the highest persisted id.
            if (g_maxID < permId)
            {
              g_maxID = permId;
            }
            if (permDescr != null && permDescr.length() > 0)
            {
              idArr[IDX_PROP_PERM_DESCR] = permDescr;
            }
            else
            {
              // default description is permission name
              idArr[IDX_PROP_PERM_DESCR] = permNameStr;
            }
            // add to map of entries by name/id
            if (m_permissionMeta == null)
            {
              m_permissionMeta = new HashMap();
            }
            m_permissionMeta.put(permNameStr, idArr);

            // track the custom permissions separately to be persisted
            if (m_custPermMeta == null)
            {
              m_custPermMeta = new HashMap();
            }
            m_custPermMeta.put(permNameStr, idArr);

            int id = Integer.parseInt(permIDStr);
            // track the highest id as well
            if (id > g_maxID)
            {
              g_maxID = id;
            }
          }
        }
      }
      else
      {
        if (getLog().isInfo())
        {
          getLog().info(getResourceManager().buildMessage(m_bdlid2, "str72"));
        }
      }
    }

  }

  private EboRsrcBundleMgr getResourceManager()
  {
    // The manager is transient, so it is fetched again after deserialization.
    if (m_rsrcMgr == null)
    {
      m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
    }
    return m_rsrcMgr;
  }

  private EbiLog getLog()
  {
    // The log is transient and created lazily for the same reason.
    if (m_log == null)
    {
      m_log = EboLogFactory.getLog(EboLogFactory.SECURITY);
    }

    return m_log;
  }

  private void dp(String message)
  {
    System.out.println("--EboPermissionMeta:" + message);
  }
}
