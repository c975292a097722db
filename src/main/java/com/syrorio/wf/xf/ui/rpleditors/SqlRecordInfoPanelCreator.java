package com.syrorio.wf.xf.ui.rpleditors;

import com.novell.afw.ds.dataaccess.sql.EboColumnPathInfo;
import com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo;
import com.novell.afw.ds.dataaccess.sql.EboTableName;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.ide.api.ui.SpecifyDatabaseProfile;
import com.syrorio.ide.base.jdbc.DatabaseHelper;

import java.awt.Component;
import java.awt.Dialog;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.w3c.dom.Element;

/**
 * This class is responsible for creating and manipulating a user-interface for
 * filling out a EboSqlRecordInfo object for use in pages.
 */
public class SqlRecordInfoPanelCreator 
{
    /**
     * The property this creator is editing.
     */
    private EboSqlRecordInfoProperty m_property;
    
    /**
     * The record info this creator is editing. This is extracted from 
     * m_property for faster access.
     */
    private EboSqlRecordInfo m_record;
    
    /**
     * We keep getting ColumnPathInfo objects for foreign keys, so whenever some of those
     * ColumnPathInfos are loaded, we check to see if we've seen them before and substitute
     * a common one for all loading.
     */
    private Map m_foreignKeys = new HashMap();
    
    /**
     * This is the top level component that is being created. 
     */
    private Component m_page;
    
    private DatabaseHelper m_dbHelper;
    
    private EboPageFieldDetails m_fieldDetails;
    
    Component createPanel(EboSqlRecordInfoProperty prop) 
    {
        // A clone is taken so that edits stay apart from the caller's property until getResult
        // hands this copy back.
        m_property = (EboSqlRecordInfoProperty)prop.clone();
        m_record = m_property.getRecordInfo();
        // This must run before the page is built, so that foreign keys that are not retrieved are
        // taken out of the record the user sees.
        saveForeignKeys();
        m_fieldDetails = new EboPageFieldDetails(this);
        m_page = m_fieldDetails.createPage();
        m_fieldDetails.onActivate();
        return m_page;
    }
    
    /**
     * Remember the foreign keys of the record and take the ones that are not
     * retrieved out of it.
     */
    private void saveForeignKeys() 
    {
        for (int i = 0; i < m_record.size(); i++) 
        {
            EboColumnPathInfo info = m_record.getColumnPathInfo(i);
            if (info.getIsForeignKey()) 
            {
                // Keyed by XML element name, so a later foreign key with the same name replaces
                // the earlier one in the map.
                m_foreignKeys.put(info.getXmlElementName(), info);
                if (info.getDontRetrieve()) 
                {
                    // restoreForeignKeys() re-adds it at the end
                    m_record.removeColumnPathInfo(info);
                    i--;
                }
            }
        }
        
    }
    
    /**
     * Restore the foreign keys and ensure that dontRetrieve is properly set for
     * them. 
     */
    private void restoreForeignKeys() 
    {
        Iterator i = m_foreignKeys.values().iterator();
        while (i.hasNext()) 
        {
            EboColumnPathInfo info2 = (EboColumnPathInfo)i.next();
            // A key still in the record is retrieved; one the user removed is added back at the
            // end with dontRetrieve set, so it is kept but not fetched.
            boolean inRecord = 
                m_record.getColumnPathInfo(info2.getXmlElementName()) != null;
            if (inRecord) 
            {
                info2.setDontRetrieve(false);
            } 
            else 
            {
                info2.setDontRetrieve(true);
                m_record.addColumnPathInfo(info2);
            }
        }
    }
    
    /**
     * Retrieve the root node for entities info tree.
     */
    EboRecordInfoTreeNode getRecordInfos() 
    {
        return new EboRecordInfoTreeNode(m_record);
    }
    
    /**
     * Get the result object.
     */
    EboSqlRecordInfoProperty getResult() 
    {
        // Field details are flushed into the record first, so restoreForeignKeys sees the user's
        // final set of columns.
        m_fieldDetails.onWizardNext();
        restoreForeignKeys();
        return m_property;
    }
    
    /**
     * Add new fields from the database.
     */
    void addNewFields() 
    {
        // The cast assumes the panel sits inside a Dialog; in any other window it throws
        // ClassCastException.
        Dialog theParent = (Dialog)SwingUtilities.getWindowAncestor(m_page);
        
        // The profile is asked for only once; the helper chosen here is reused on later Add
        // clicks.
        if (m_dbHelper == null) 
        {
            SpecifyDatabaseProfile step = new SpecifyDatabaseProfile();
            JPanel panel = step.createPanel();
            SimplePropertyEditorDialog dialog = 
                new SimplePropertyEditorDialog(
                    panel,
                    theParent, 
                    RPLWizardRsrc.getString("editor-select-db-profile"));
            if (dialog.showDialog()) 
            {
                if (step.accept()) 
                {
                	m_dbHelper = step.getDatabaseHelper();
                }
                else
                {
                	return;
                }
            } 
            else
            {
            	return;
            }
        }
               
        // check to see if Primary table already defined
        EboTableName tableName = 
            m_property.getComponent().getPrimaryTable();
        // If the user cancels the table dialog, tableName stays null and is still passed on to the
        // field selector.
        if (tableName == null) 
        {
        	// Prompt the user for the primary table selection.
        	EboPageSelectDBTable tablePage = new EboPageSelectDBTable();
            JPanel newPage = (JPanel)tablePage.createPage();
            
            tablePage.setDatabaseHelper(m_dbHelper);
            SimplePropertyEditorDialog dialog = 
                new SimplePropertyEditorDialog(
                    newPage,
                    theParent, 
                    RPLWizardRsrc.getString("editor-choose-table"));
            if (dialog.showDialog())
            {
	            tableName = tablePage.getTableName();
	            m_property.getComponent().setPrimaryTable(tableName);
            }
        }
        EboSelectFieldPanel prompter = 
            new EboSelectFieldPanel(tableName, m_dbHelper.getConnection());
        
        SimplePropertyEditorDialog dialog = 
        	new SimplePropertyEditorDialog(
        			prompter,
                    theParent, 
                    RPLWizardRsrc.getString("editor-add-column"));
        if (dialog.showDialog())
        {
        	EboColumnPathInfo[] fields = prompter.getResult(); 
	        if (fields != null) 
	        {	        
	            for (int i = 0; i < fields.length; i++) 
	            {
	                String xmlPath = fields[i].getXmlElementName();
	                // Selected columns that match a remembered foreign key by element name are
	                // replaced with the shared instance, so one object stands for that key.
	                EboColumnPathInfo info = (EboColumnPathInfo)m_foreignKeys.get(xmlPath);
	                if (info != null) 
	                {
	                    fields[i] = info;
	                }
	            }
	            m_fieldDetails.addNewFields(fields);
	        }
        }
    }
    
    /**
     * Delete the field that the user currently has selected.
     */
    void deleteCurrentField() 
    {
        m_fieldDetails.deleteCurrentField();
    }

    private static Element getChildByAttribute(Element parent, String attrName, String attrValue) 
    {
        StringBuffer buff = new StringBuffer();
        // Builds an XPath such as *[@name="id"]; the value is not escaped, so a double quote
        // inside it breaks the expression.
        buff.append("*[@").
            append(attrName).
            append("=\"").
            append(attrValue).
            append("\"]");
        return EboXmlHelper.getSelectedNode(parent, buff.toString());
    }
}
