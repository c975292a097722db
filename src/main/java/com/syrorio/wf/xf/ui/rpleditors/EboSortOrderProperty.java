/*
 * Holds an order-by clause together with an opaque user-data object that travels with it. Editors
 * clone it so that edits happen on a separate copy. The clause stays null until setSortOrder is
 * called.
 */
package com.syrorio.wf.xf.ui.rpleditors;

import com.novell.afw.ds.dataaccess.sql.finder.EboOrderByClause;

public class EboSortOrderProperty implements Cloneable
{
    private Object m_userData;
    private EboOrderByClause m_clause;

    public EboSortOrderProperty(Object pUserData)
    {
        m_userData = pUserData;
    }

    public Object getUserData()
    {
        return m_userData;
    }

    public EboOrderByClause getSortOrder()
    {
        return m_clause;
    }

    public void setSortOrder(EboOrderByClause pSortOrder)
    {
        m_clause = pSortOrder;
    }

    // The user data object is shared with the clone, not copied.  The sort
    // order object is copied entry by entry.
    public Object clone()
    {
        try
        {
            EboSortOrderProperty result = (EboSortOrderProperty) super.clone();

            result.m_clause = new EboOrderByClause();
            for (int i=0; i < m_clause.size(); i++)
            {
                String name = m_clause.getXmlElementName(i);
                boolean ascending = m_clause.isAscending(i);

                result.m_clause.add(name, ascending);
            }

            return result;
        }
        catch (CloneNotSupportedException e)
        {
            // Since this class implements Cloneable, super.clone does not raise this. The catch
            // only satisfies clone's signature, which declares no checked exception.
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }
}
