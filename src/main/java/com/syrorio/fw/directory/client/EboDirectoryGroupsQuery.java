/*
 * Mutable filter holder for a group search. Each where method stores one criterion, overwriting
 * any earlier value, and the matching getter returns it, with null meaning the criterion was never
 * set. toString lists only the criteria that are set, after the class name and separated by tabs;
 * a pattern of "adm" alone yields the class name followed by "\tStartsWith: adm".
 */
package com.syrorio.fw.directory.client;

import com.syrorio.fw.directory.api.EbiDirectoryGroupsQuery;

public class EboDirectoryGroupsQuery implements EbiDirectoryGroupsQuery
{
 protected String m_pattern = null;
 protected String m_realm = null;
 protected String m_parent = null;

  public void whereGroupIDStartsWith(String pattern)
  {
	  m_pattern = pattern;
  }

  public void whereRealmName(String realm)
  {
	  m_realm = realm;
  }
  public void whereParentGroupID(String groupID)
  {
      m_parent = groupID;
  }

  public String getGroupIDStartsWith()
  {
	  return m_pattern;
  }

  public String getRealmName()
  {
	  return m_realm;
  }
  public String getParentGroupID()
  {
	  return m_parent;
  }

  public String toString()
  {
	StringBuffer msgStr = new StringBuffer();
	msgStr.append(this.getClass().getName());
	if(m_pattern != null)
		msgStr.append("\tStartsWith: ").append(m_pattern);
    if(m_realm != null)
	  msgStr.append("\tRealm: ").append(m_realm);
    if(m_parent != null)
	  msgStr.append("\tParentGroup: ").append(m_parent);
	return msgStr.toString();
  }

}
