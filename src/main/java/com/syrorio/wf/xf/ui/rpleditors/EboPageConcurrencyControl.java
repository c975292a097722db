/*
 * Builds a Swing page with one checkbox per column of the current record info that has no join
 * information, where a checked box means the column takes part in concurrency comparison.
 * Unchecking a box adds its "table.column" name to the advanced settings' list of fields not to
 * compare, and checking it removes the name again. createPage must run before onActivate, because
 * onActivate fills the m_fields panel and uses the m_gbl layout that createPage creates. Each
 * onActivate discards the old boxes and rebuilds them from the provider and the current list.
 */
package com.syrorio.wf.xf.ui.rpleditors;

import com.novell.afw.ds.dataaccess.sql.EboColumnPathInfo;
import com.novell.afw.ds.dataaccess.sql.EboSqlColumnInfo;
import com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

/**
 * The creator of the concurrency control page.
 */
public class EboPageConcurrencyControl implements ItemListener {
    /**
     * Edits the live list returned by getNonConcurrencyFields, so the change lands directly in the
     * shared EboAdvancedSettingsProperty.
     */
    public void itemStateChanged(ItemEvent evt) {
        JCheckBox jcb = (JCheckBox) evt.getSource();
        String fieldName =
            (String) m_buttonsAndInfo.get(jcb);

        // Removing a name that is not in the list leaves it unchanged.
        if (jcb.isSelected())
            m_advancedSettings.getNonConcurrencyFields().remove(fieldName);
        else
            m_advancedSettings.getNonConcurrencyFields().add(fieldName);
    }

    /**
     * Yields the "tablename.fieldname" form that the non-concurrency list stores, for example
     * ORDERS.ID.
     */
    private String getFieldName(EboSqlColumnInfo sl) {
        return(sl.getTableName().getTableName() + "." + sl.getColumnName() );
    }

    /**
     * Clearing the panel and the map first keeps repeated activations from stacking duplicate
     * rows.
     */
    public void onActivate() {
        m_fields.removeAll();
        m_buttonsAndInfo.clear();

        // Create the layout information
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // The tiny weights leave nearly all spare space to the fill panel added at the end, which
        // keeps the boxes at the top.
        gbc.weightx = gbc.weighty = .0001;
        gbc.gridx = 0;
        // RELATIVE is -1, so the first gridy++ below puts the first checkbox in row 0, the next in
        // row 1, and so on.
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.insets = new Insets (1, 1, 1, 1);

        EboSqlRecordInfo sqlRecordInfo = m_recordInfoProvider.getRecordInfo();
        for (int i = 0; i < sqlRecordInfo.size(); i++) {
            EboColumnPathInfo cpInfo =
                sqlRecordInfo.getColumnPathInfo(i);
            EboSqlColumnInfo scl = cpInfo.getSqlColumnInfo();
            List joinInfo = cpInfo.getJoinInfo();
            boolean hasJoinInfo;
            // A null or empty join list both count as no join, so only columns with at least one
            // join entry are skipped.
            if (joinInfo != null && joinInfo.size() > 0)
                hasJoinInfo = true;
            else
                hasJoinInfo = false;

            if (!hasJoinInfo) {
                JCheckBox jcb = new JCheckBox(getFieldName(scl));
                // Initial state is set before the listener is attached, so it fires no change
                // event.
                jcb.setSelected(true);
                if (m_advancedSettings.getNonConcurrencyFields().contains(getFieldName(scl)) )
                    jcb.setSelected(false);

                jcb.addItemListener(this);
                m_buttonsAndInfo.put(jcb, getFieldName(scl));

                // Each component gets its own constraints object, so the shared one can be bumped
                // to the next row.
                gbc = (GridBagConstraints) gbc.clone();
                gbc.gridy++;
                m_gbl.setConstraints(jcb, gbc);
                m_fields.add(jcb);

                // Since we are adding a new field, check to see if it's a primary
                // key and if we need to allow users to add it to the List
                if (scl.getPartOfPrimaryKey() ) {
                    // The listener is already attached here, so if the list held this key, forcing
                    // the box on fires itemStateChanged and removes the key; key columns are
                    // therefore always compared.
                    jcb.setEnabled(false);
                    jcb.setSelected(true);
                }
                else if (scl.getSqlType() == Types.BLOB
                    || scl.getSqlType() == Types.CLOB
                    || scl.getSqlType() == Types.LONGVARBINARY
                    || scl.getSqlType() == Types.LONGVARCHAR) {
                    // Likewise, a checked LOB or long column fires itemStateChanged here and is
                    // added to the list, so these types are never compared.
                    jcb.setEnabled(false);
                    jcb.setSelected(false);
                }
            }
        }

        // Add a fill panel
        JPanel fill = new JPanel();
        fill.setOpaque(false);

        gbc = (GridBagConstraints) gbc.clone();
        gbc.gridy++;
        // The fill panel takes the row after the last checkbox, or row 0 when there is none, and
        // stretches to absorb the remaining height.
        gbc.gridheight = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weighty = 0.9;

        m_gbl.setConstraints(fill, gbc);
        m_fields.add(fill);
    }

    /**
     * Construct a new EboPageConcurrencyControl
     */
    public EboPageConcurrencyControl(EboAdvancedSettingsProperty aprop,
        EboRPLAdvancedPanelCreator recordInfoProvider) {
        // Keeps the passed settings object itself; every checkbox change is written into it.
        m_advancedSettings = aprop;
        m_recordInfoProvider = recordInfoProvider;
    }

    /**
     * Lays out a read-only explanatory text at row 0 and, at row 1, a scroll pane around the
     * initially empty m_fields panel, which takes the extra space.
     */
    protected Component createPage() {
        JPanel panel = new JPanel();
        panel.setOpaque(false);

        // Create the layout
        GridBagLayout layout = new GridBagLayout();
        panel.setLayout(layout);

        // Create spacing
        panel.setBorder(new EmptyBorder(5, 5, 5, 5) );

        // Create the text view for the initial panel
        m_area = new ReadOnlyJTextArea();
        m_area.setText(RPLWizardRsrc.getString("page-occ-text"));

        // Create the layout information
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = gbc.weighty = .0001;
        gbc.gridx = gbc.gridy = 0;
        gbc.gridheight = gbc.gridwidth = 1;
        gbc.insets = new Insets (1, 1, 1, 1);
        layout.setConstraints(m_area, gbc);
        panel.add(m_area);

        // Create a panel for the advanced fields
        m_fields = new JPanel();
        m_fields.setOpaque(false);
        // Create the layout for the fields
        GridBagLayout gbl = new GridBagLayout();
        m_fields.setLayout(gbl);
        // Kept so that onActivate can attach constraints to components it adds to m_fields.
        m_gbl = gbl;

        // Create a scrollpane for the fields to display on
        JScrollPane jsp = new JScrollPane(m_fields);
        jsp.setOpaque(false);
        gbc = (GridBagConstraints) gbc.clone();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridy = 1;
        gbc.weighty = .9;
        gbc.weightx = .9;
        layout.setConstraints(jsp, gbc);
        panel.add(jsp);

        return(panel) ;
    }

    private GridBagLayout m_gbl;
    private ReadOnlyJTextArea m_area;
    private JPanel m_fields;
    /**
     * Maps each current checkbox to its "table.column" name for itemStateChanged; it is rebuilt on
     * every onActivate.
     */
    private HashMap m_buttonsAndInfo =
        new HashMap();
    private EboAdvancedSettingsProperty m_advancedSettings;
    private EboRPLAdvancedPanelCreator m_recordInfoProvider;
}
