/*
 * Rule condition that succeeds when the request's user belongs to a group whose name equals the
 * configured group; membership comes from the persistence helper's group list for that user ID.
 */
package com.syrorio.re.condition;

import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.exception.EboConditionException;
import com.syrorio.re.manager.EboPersistHelper;
import com.syrorio.re.util.EboResourceBundle;

import java.util.Collection;
import java.util.Iterator;

public class CheckUserGroup extends Condition implements EbiCondition
{
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

	public String group;

	public void setGroup(String value) { group = value; }
	public String getGroup() { return (group); }

	public boolean doCondition(EbiContext ctx) throws EboConditionException
	{
		boolean rvalue = false;
		try
		{
			String user = EboDirectoryHelper.getUserID(ctx);
			// With no user ID the group lookup is skipped and the result stays false.
			if (user!=null)
			{
				Collection groups = EboPersistHelper.getGroupsForUser(user);
				if (groups!=null && groups.size()>0)
				{
					Iterator i = groups.iterator();
					while (i.hasNext())
					{
						EbiRealmGroup g = (EbiRealmGroup)i.next();
						if (g!=null)
						{
							// Null entries are skipped, and the loop stops at the first name that
							// equals the configured group, so duplicates in the list change
							// nothing.
							if (g.getName().equals(getGroup()))
							{
								rvalue = true;
								break;
							}
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			// Any failure is printed to standard output and then wrapped, so callers get the
			// condition exception rather than false.
			System.out.println(e);
			throw new EboConditionException(e);
		}
		return (rvalue);
	}

	public String toString() {
		if (getGroup()!=null) return bundle.getString("the user has group <b>") + getGroup();
		return bundle.getString("the user has group <b>")+"";
	}

}
