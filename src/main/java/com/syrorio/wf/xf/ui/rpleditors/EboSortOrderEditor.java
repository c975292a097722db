/*
 * A JavaBeans property editor for EboSortOrderProperty that shows the sort order as read-only text
 * and edits it only through a custom dialog. setValue caches the cast property, and getAsText
 * renders its entries from that cache. showCustomEditorDialog builds the page on a clone through
 * EboSortOrderPanelCreator. It adopts the edited clone only when OK is pressed, so Cancel leaves
 * the current value untouched.
 */
package com.syrorio.wf.xf.ui.rpleditors;

import java.awt.Dialog;
import java.beans.PropertyEditorSupport;

import javax.swing.JPanel;

public class EboSortOrderEditor extends PropertyEditorSupport
{
    private EboSortOrderProperty m_property;

    /**
     * Any value that is not an EboSortOrderProperty fails the cast. A null value clears the cache,
     * so getAsText then returns an empty string.
     */
    public void setValue(Object value)
    {
        super.setValue(value);
        m_property = (EboSortOrderProperty) value;
    }

    /**
     * Entries are joined with ", ", and only descending entries get a suffix. For example, NAME
     * ascending then AGE descending gives "NAME, AGE DESC". An empty sort order gives "".
     */
    public String getAsText()
    {
        if (m_property == null)
            return "";

        StringBuffer result = new StringBuffer();

        for (int i=0; i < m_property.getSortOrder().size(); i++)
        {
            if (i > 0)
                result.append(", ");

            String colName = m_property.getSortOrder().getXmlElementName(i);
            boolean ascending = m_property.getSortOrder().isAscending(i);

            result.append(colName);
            if (! ascending)
                result.append(" DESC");
        }

        return result.toString();
    }
    
    public void setAsText(String text)
    {
        // Free-text entry is not supported, so edits must go through showCustomEditorDialog.
        throw new UnsupportedOperationException(RPLWizardRsrc.getErrorString("setastext-unsupported-method"));
    }

    public boolean supportsCustomEditor()
    {
        return true;
    }

    public void showCustomEditorDialog(Dialog owner, String title)
    {
        EboSortOrderPanelCreator creator = new EboSortOrderPanelCreator();
        JPanel panel = (JPanel) creator.createPanel(m_property);
        
        // showDialog blocks until the modal dialog closes. On OK, setValue replaces the cached
        // property and, through PropertyEditorSupport, notifies listeners.
        boolean b = new SimplePropertyEditorDialog(panel, owner, title).showDialog();
        if (b)
            setValue(creator.getResult());
    }
}
