package com.syrorio.fw.directory.core;

import java.util.Collection;
import java.util.TreeMap;

/**
 * Internal node class representing a tree structure.
 */
public class EboRealmTreeNode
{
    /**
     * Children, parents and users are kept in TreeMaps, so key collections come back in natural
     * String order. A null key cannot be stored, so a node whose key is null cannot be added as a
     * parent or child.
     */
    protected String m_key;
    /**
     * Links are one-way. Adding a child does not register this node as that child's parent, so
     * callers must set both sides.
     */
    protected TreeMap m_childGroups;  
    protected TreeMap m_parentGroups;
    protected TreeMap m_users;
    protected boolean m_childrenLoaded;
    protected boolean m_usersLoaded;
    
    /**
     * Get the key to be used in the tree.
     * @return String  The key to be used in the tree.
     */
    public String getNodeKey()
    {
        return m_key;
    }
    
    /**
     * Set the key to use be used in the tree.
     * @param key - The key to be used in the tree.
     */
    public void setNodeKey(String key)
    {
        m_key = key;
    }

    /** 
     * Return true if contains a parent object.
     * @param key - The parent object key.
     * @return Primitive boolean "true" if contains a parent object.  "False" otherwise.
     */
    public boolean containsParentGroupNode(String key)
    {
        if (m_parentGroups != null && m_parentGroups.size() > 0)
            return m_parentGroups.containsKey(key);
        
        return false;
    }

    /**
     * Return all of the parent object keys.
     * @return java.util.Collection The parent keys.  null if none exist.
     */
    public Collection getParentGroupKeys()
    {
        // Returns the map's live key view, not a copy, so later changes to the node show up in it.
        // An empty map gives null rather than an empty collection.
        if (m_parentGroups != null && m_parentGroups.size() > 0)
            return m_parentGroups.keySet();
            
        return null;
    }
    
    /**
     * Return the parent object with specified key.
     * @param key String - The parent object key.
     * @return EboRealmTreeNode - The parent object.  null if none exists.
     */
    public EboRealmTreeNode getParentGroupNode(String key)
    {
        if (m_parentGroups != null && m_parentGroups.size() > 0)
            return (EboRealmTreeNode) m_parentGroups.get(key);
            
        return null;
    }
    
    /**
     * Adds the specified parent group to the groups parents.
     * @param node EboRealmTreeNode - The parent object to set.
     */
    public synchronized void setParentGroupNode(EboRealmTreeNode node)
    {
        if (node != null)
            m_parentGroups.put(node.getNodeKey(), node);
    }

    /**
     * Removes the specified parent group.
     * @param key String - The parent key to remove.
     */
    public synchronized void removeParentGroupNode(String key)
    {
        if (m_parentGroups != null && m_parentGroups.size() > 0)
            m_parentGroups.remove(key);
    }

    /** 
     * Return true if contains a child object.
     * @param key - The child object key.
     * @return Primitive boolean "true" if contains a child object.  "False" otherwise.
     */
    public boolean containsChildGroupNode(String key)
    {
        if (m_childGroups != null && m_childGroups.size() > 0)
            return m_childGroups.containsKey(key);
        
        return false;
    }

    /**
     * Return all of the child object keys.
     * @return java.util.Collection The child keys.  null if none exist.
     */
    public Collection getChildGroupKeys()
    {
        if (m_childGroups != null && m_childGroups.size() > 0)
            return m_childGroups.keySet();
            
        return null;
    }
    
    /**
     * Return the child object with specified key.
     * @param key String - The child object's key.
     * @return EboRealmTreeNode - The child object.  null if none exists.
     */
    public EboRealmTreeNode getChildGroupNode(String key)
    {
        if (m_childGroups == null || m_childGroups.size() == 0)
            return null;
        return (EboRealmTreeNode) m_childGroups.get(key);
    }
    
    /**
     * Adds the specified child group.
     * @param node EboRealmTreeNode - The child node being added.
     */
    public synchronized void setChildGroupNode(EboRealmTreeNode node)
    {
        if (node != null)
            m_childGroups.put(node.getNodeKey(), node);
    }

    /**
     * Removes the specified child group.
     * @param key String - The key for the child group being removed.
     */
    public synchronized void removeChildGroupNode(String key)
    {
        if (key == null || m_childGroups == null || m_childGroups.size() == 0)
            return;
        m_childGroups.remove(key);
    }

    /**
     * Returns the children loaded indicator.
     * @return primitive boolean "true" if children are loaded. "False" otherwise.
     */
    public boolean isChildrenLoaded() 
    {
        return m_childrenLoaded;
    }

    /**
     * Sets the children loaded flag to true.
     */
    public void setChildrenLoaded() 
    {
        // The loaded flags only ever change from false to true; nothing here clears them.
        m_childrenLoaded = true;
    }

    /**
     * Returns the child user loaded indicator.
     * @return primitive boolean "true" if children users loaded. "False" otherwise.
     */
    public boolean isUsersLoaded()
    {
        return m_usersLoaded;
    }

    /**
     * Sets the users loaded flag to true.
     */
    public void setUsersLoaded()
    {
        m_usersLoaded = true;
    }

    /** 
     * Return true if contains a child user.
     * @param key - The user's id.
     * @return Primitive boolean "true" if contains a child user.  "False" otherwise.
     */
    public boolean containsUser(String key)
    {
        if (m_users != null && m_users.size() > 0)
            return m_users.containsKey(key);
        
        return false;
    }

    /**
     * Return all of the child user keys.
     * @return java.util.Collection The child keys.  null if none exist.
     */
    public Collection getUserKeys()
    {
        if (m_users != null && m_users.size() > 0)
            return m_users.keySet();
            
        return null;
    }
    
    /**
     * Adds the specified child user to the list of users.
     * @param key String - The child user id.
     */
    public synchronized void setUser(String key)
    {
        // The id is stored as both key and value, so this map acts as a sorted set of user ids.
        if (key != null)
            m_users.put(key, key);
    }

    /**
     * Removes the specified user.
     * @param key String - The key for the child user being removed.
     */
    public synchronized void removeUser(String key)
    {
        if (key == null || m_users == null)
            return;
        m_users.remove(key);
    }

    /**
     * Protected Object Constructor
     */
    protected EboRealmTreeNode()
    {
        // Leaves the key null, but the three maps are still created.
        this(null);
    }
    
    /**
     * EboRealmTreeNode Constructor
     * 
     * @param key - The key to be used in the tree.
     */
    public EboRealmTreeNode(String key)
    {
        m_key = key;
        m_childGroups = new TreeMap();
        m_parentGroups = new TreeMap();
        m_users = new TreeMap();
    }
}
