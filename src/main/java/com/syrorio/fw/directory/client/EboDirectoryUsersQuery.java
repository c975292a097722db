/*
 * Mutable filter holder for a user search. Each where method replaces one stored criterion and its
 * getter returns it, with null meaning unset. toString appends only the set criteria to the class
 * name, tab-separated; a realm of "corp" alone yields the class name followed by "\tRealm: corp",
 * and with nothing set only the class name remains.
 */
package com.syrorio.fw.directory.client;

import com.syrorio.fw.directory.api.EbiDirectoryUsersQuery;

public class EboDirectoryUsersQuery implements EbiDirectoryUsersQuery
{
 protected String m_pattern = null;
 protected String m_realm = null;
 protected String m_group = null;

  public void whereUserIDStartsWith(String pattern)
  {
	  m_pattern = pattern;
  }

  public void whereRealmName(String realm)
  {
	  m_realm = realm;
  }
  public void whereGroupID(String groupID)
  {
      m_group = groupID;
  }

  public String getUserIDStartsWith()
  {
	  return m_pattern;
  }

  public String getRealmName()
  {
	  return m_realm;
  }
  public String getGroupID()
  {
	  return m_group;
  }

  public String toString()
  {
	StringBuffer msgStr = new StringBuffer();
	msgStr.append(this.getClass().getName());
	if(m_pattern != null)
		msgStr.append("\tStartsWith: ").append(m_pattern);
    if(m_realm != null)
	  msgStr.append("\tRealm: ").append(m_realm);
    if(m_group != null)
	  msgStr.append("\tGroup: ").append(m_group);
	return msgStr.toString();
  }

}
