/*
 * Edits a record-info property in a bean property sheet: the text form counts the columns that
 * will be retrieved, and the custom dialog lets the user add and delete fields.
 * showCustomEditorDialog hands the current property to SqlRecordInfoPanelCreator, which edits a
 * clone. The creator's add and delete actions are wired to buttons above its panel. Only when the
 * dialog is confirmed does getResult commit the edits, and that result replaces the value.
 */
package com.syrorio.wf.xf.ui.rpleditors;

import com.novell.afw.ds.dataaccess.sql.EboColumnPathInfo;
import com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditorSupport;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Provides an editor for a EboSqlRecordInfo.
 */
public class SqlRecordInfoEditor extends PropertyEditorSupport
{

    private EboSqlRecordInfoProperty m_property;

    /*
     * @see java.beans.PropertyEditor#setValue(java.lang.Object)
     */
	public void setValue(Object value) 
    {
        super.setValue(value);
        // Both value holders change together; setValue(null) leaves m_property null, which
        // getAsText reports as zero columns.
        m_property = (EboSqlRecordInfoProperty) value;
    }

    /*
     * @see java.beans.PropertyEditor#getAsText()
     */
	public String getAsText() 
    {
        // Counts only columns whose dontRetrieve flag is false, so hidden foreign keys are not
        // counted; e.g. three columns with one hidden gives 2.
        int numFields = 0;
        if(m_property!=null)
        {
            EboSqlRecordInfo eboSqlRecordInfo = m_property.getRecordInfo();
            for(int i=0; i<eboSqlRecordInfo.size(); i++)
            {
                EboColumnPathInfo cpi=eboSqlRecordInfo.getColumnPathInfo(i);
                if(!cpi.getDontRetrieve())
                    numFields++;
            }
        }
        String result = "";
        // Zero and one each get their own resource string; any larger count is prefixed to the
        // plural text, e.g. "2 " plus the resource.
        if(numFields == 0)
        {
            result = RPLWizardRsrc.getString("editor-num-columns-none");
        }
        else if(numFields == 1)
        {
            result = RPLWizardRsrc.getString("editor-num-columns-one");
        }
        else
        {
            result = numFields + " " + RPLWizardRsrc.getString("editor-num-columns");
        }
        return result;
    }
    
    /*
     * @see java.beans.PropertyEditor#setAsText()
     */
	public void setAsText(String text) 
    {
        // The value can only change through the custom dialog, never by typing text.
        throw new UnsupportedOperationException(
            RPLWizardRsrc.getErrorString("setastext-unsupported-method"));
    }

    /*
     * @see java.beans.PropertyEditor#supportsCustomEditor()
     */
	public boolean supportsCustomEditor() 
    {
        return true;
    }

    /*
     * @see java.beans.PropertyEditor#showCustomEditorDialog(Dialog, String)
     */
	public void showCustomEditorDialog(
        Dialog theParent, 
        String theTitle) 
    {
        final SqlRecordInfoPanelCreator creator = new SqlRecordInfoPanelCreator();
        // createPanel clones the property, so button edits touch only the creator's copy until the
        // dialog is confirmed.
        final JPanel panel = (JPanel)creator.createPanel(m_property);
        // add <ADD> and <DELETE> buttons
        JPanel buttonPanel = new JPanel(new FlowLayout());
        // ADD>> button
        AbstractButton addButton = new JButton(RPLWizardRsrc.getString("editor-add-button"));
        addButton.addActionListener
        (
            new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    // This may first ask for a database profile and a primary table; the chosen
                    // database helper stays in the creator for later clicks.
                    creator.addNewFields();           
                }
            }
        );
        buttonPanel.add(addButton);
        
        // DELETE button
        AbstractButton deleteButton = new JButton(RPLWizardRsrc.getString("editor-delete-button"));
        deleteButton.addActionListener
        (
            new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    creator.deleteCurrentField();           
                }
            }            
        );
        buttonPanel.add(deleteButton);
        
        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(buttonPanel, BorderLayout.NORTH);
        mainPanel.add(panel, BorderLayout.CENTER);
        mainPanel.add(Box.createVerticalStrut(10), BorderLayout.SOUTH);
        SimplePropertyEditorDialog dialog = new SimplePropertyEditorDialog(mainPanel, theParent, theTitle);
        // On cancel the clone is dropped and the old value stays; getResult commits pending field
        // edits and re-adds unselected foreign keys as not retrieved.
        if(dialog.showDialog())
        {
            EboSqlRecordInfoProperty value = creator.getResult();
            // PropertyEditorSupport.setValue fires a property change, so listeners see the edited
            // record.
            setValue(value);
        }
    }    
}
