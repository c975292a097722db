/*
 * Drives one edit of a sort order through an EboPageOrderBy page. createPanel must be called
 * first. It stores a clone of the property, then builds and activates the page, and the page reads
 * the clone's clause through getSortOrder. The page reads column metadata through getRecordInfo.
 * getResult commits the page with accept and then hands back the clone.
 */
package com.syrorio.wf.xf.ui.rpleditors;

import com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo;
import com.novell.afw.ds.dataaccess.sql.finder.EboOrderByClause;
import com.syrorio.wf.xf.ui.EboDataAccessNodeUI;

import java.awt.Component;

// Coordinates creating the order-by page for a cloned sort order property.
//
public class EboSortOrderPanelCreator
{
    private Component m_page;
    private EboSortOrderProperty m_property;
    private EboPageOrderBy m_panel;
    private EboOrderByClause m_clause;

    Component createPanel(EboSortOrderProperty pProperty)
    {
        // Because the page works on a copy, the caller's property stays unchanged unless it adopts
        // the value from getResult.
        m_property = (EboSortOrderProperty) pProperty.clone();
        m_clause = m_property.getSortOrder();
        m_panel = new EboPageOrderBy(this);

        m_page = m_panel.createPage();
        // onActivate runs after createPage, once the page's components exist.
        m_panel.onActivate();

        return m_page;
    }

    EboOrderByClause getSortOrder()
    {
        return m_clause;
    }

    EboSqlRecordInfo getRecordInfo()
    {
        // The property's user data must be an EboDataAccessNodeUI, or the cast fails.
        return ((EboDataAccessNodeUI) m_property.getUserData()).getRecordInfo().getRecordInfo();

    }

    EboSortOrderProperty getResult()
    {
        // Apply the page's edits before handing back the property.
        m_panel.accept();

        return m_property;
    }
}
