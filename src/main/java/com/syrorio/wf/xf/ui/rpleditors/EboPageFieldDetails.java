/*
 * Builds and drives a wizard page where the user picks a column from a tree of record infos and
 * edits how that column maps to XML: element name, schema type, identity key, auto-increment,
 * search operator and result flags. createPage must run first, because it creates every control
 * that the other methods touch. onActivate then loads the tree from the provider and selects the
 * first row below the root. On each tree selection change, storeControlValues writes the controls
 * back into the column held in m_currentColPath, and updateControls loads the newly selected
 * column. addNewFields and deleteCurrentField keep the tree and the record info in step, and
 * onWizardNext saves pending edits and refuses to advance while any record lacks an identity-key
 * column.
 */
package com.syrorio.wf.xf.ui.rpleditors;

import com.novell.afw.ds.dataaccess.sql.EboColumnPathInfo;
import com.novell.afw.ds.dataaccess.sql.EboSqlColumnInfo;
import com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo;
import com.novell.afw.ds.dataaccess.sql.EboTableName;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.LineBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The panel that goes on the Mapping details
 *
 */
public class EboPageFieldDetails implements TreeSelectionListener
{
    /**
     * Stored operator values, matched to the operator combo by position. The combo shows the
     * entries of the "page-fdetails-operators-list" resource, so that resource must list its
     * entries in this same order. For example, the seventh combo entry is saved as "<=".
     */
    private static final String[] OPERATORS =
    {
			"starts-with",
			"wildcard",
			"like",
			"=",
			"<>",
			"<",
			"<=",
			">",
			">="
    };

    /********************************************************************************/
    /* PRIVATE MEMBERS */
    /********************************************************************************/

    private JLabel m_fieldPickLbl,
					m_databaseNameLbl,
					m_xmlElementLbl,
					m_nullableLbl;
    private JTree m_fieldPick;
    private JTextField m_xmlElement;

    private JLabel m_datatypeLbl, m_schemaTypeLbl;
    private JComboBox m_schemaType;
    private JCheckBox m_identityKey;
    private JCheckBox m_autoIncrement;
    private JLabel m_sequenceLbl;
    private JTextField			 m_sequence;
    private JCheckBox m_isSearchable;
    private JComboBox m_searchOperator;
    private JLabel m_searchOperatorLbl;
    private JCheckBox m_isResults;


    /**
     * The column whose values the controls currently show and to which storeControlValues writes.
     * It is null when a record node is selected, when nothing is selected, and right after
     * onActivate resets it.
     */
    private EboColumnPathInfo			m_currentColPath;

    /**
     * Supplies the root record node each time the page is activated. It is set only by the
     * constructor.
     */
    private SqlRecordInfoPanelCreator m_recordInfoProvider;

    public void setShowSearchable(boolean v)
    {
        // Only valid after createPage has run, because the checkbox is created there.
        m_isSearchable.setVisible(v);
    }

    public void setShowResults(boolean v)
    {
        // Only valid after createPage has run, because the checkbox is created there.
        m_isResults.setVisible(v);
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //              Protected methods
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    protected Component createPage()
    {
    	// Outer grid: the label sits at row 0, column 0, and the tree scroll pane fills column 0
    	// from row 1 down. The info panel sits at row 1 and the fields panel at row 2, both in
    	// column 1. Components weighted .0001 take almost no spare space, so the .9-weighted ones
    	// absorb resizing.
    	JPanel p = new JPanel();
        p.setOpaque(false);
    	GridBagLayout gbl = new GridBagLayout();    			
    	p.setLayout(gbl);         
    	
    	m_fieldPickLbl = new JLabel(RPLWizardRsrc.getString("page-fdetails-field")); 
    	m_fieldPickLbl.setToolTipText(RPLWizardRsrc.getString("page-fdetails-field-tt"));
    	// Unlike the other labels, the mnemonic here is the first character of the label text
    	// itself rather than a separate "-mn" resource. An empty resource string would make
    	// charAt(0) throw.
    	m_fieldPickLbl.setDisplayedMnemonic(RPLWizardRsrc.getString("page-fdetails-field").charAt(0));
                        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weighty = .0001;
        gbc.weightx = .0001;
        gbc.gridy = 0;
        gbc.gridx = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(1,1,1,1);
        gbl.setConstraints(m_fieldPickLbl, gbc);
        p.add(m_fieldPickLbl);
    
    
    	m_fieldPick = new JTree();
        m_fieldPick.setRowHeight(18);

        m_fieldPick.setShowsRootHandles(true);
    	// Tree rows are drawn by LevelRenderer, which shows table or column names instead of the
    	// nodes' default text.
    	m_fieldPick.setCellRenderer(new LevelRenderer(false));
        JComponent s = new JScrollPane(m_fieldPick);
        s.setPreferredSize( new Dimension(150, 300) );      
    	// Registers this page as the listener, so every selection change runs valueChanged, which
    	// saves and reloads the detail controls.
    	m_fieldPick.addTreeSelectionListener(this);
    	m_fieldPickLbl.setLabelFor(m_fieldPick);
    
        GridBagConstraints gbc_pick = (GridBagConstraints)gbc.clone();
        gbc_pick.gridy = 1;
        gbc_pick.fill = gbc.BOTH;
        gbc_pick.weightx = .9;
        // REMAINDER makes the tree span every row below the label, beside both the info and the
        // fields panel.
        gbc_pick.gridheight = gbc.REMAINDER;
        gbl.setConstraints(s, gbc_pick);
        p.add(s);     
        
        JPanel info = new JPanel();
        info.setOpaque(false);
        GridBagConstraints gbc_info = (GridBagConstraints)gbc_pick.clone();     
        gbc_info.gridheight = 1;
        gbc_info.gridx = 1;
        gbc_info.gridy = 1;
        gbc_info.fill = gbc_info.BOTH;    
        gbc_info.weighty = .9;
        gbc_info.weightx = .9;
        gbc_info.gridwidth = gbc_info.REMAINDER;
        gbl.setConstraints(info, gbc_info);
        p.add(info); 
    
        JPanel fields = new JPanel();
        fields.setOpaque(false);
        GridBagConstraints gbc_fields = (GridBagConstraints)gbc_info.clone();   
        gbc_fields.gridx = 1;
        gbc_fields.gridy = 2;    
        // The 15-pixel top inset separates the editable fields from the read-only info panel above
        // them.
        gbc_fields.insets =  new Insets(15,1,1,1);
        gbc_fields.fill = gbc_fields.BOTH;    
        gbl.setConstraints( fields, gbc_fields);
        p.add(fields); 
    
        // Both panels must be filled before the page is used, since they create every detail
        // control the other methods read and write.
        setupTopPanel(info);
        setupBottomPanel(fields);
    
        return p;
    }

    private void setupBottomPanel(JPanel p)
    {
    	// Bottom panel rows: XML element (row 0), schema type (1), searchable checkbox across the
    	// full width (2), operator (3), results checkbox (4) and a filler (5). Each constraint is
    	// cloned from the previous one and its gridy is incremented, so inserting a row means
    	// adjusting the clones that follow it.
    	p.setBorder(new LineBorder(Color.black));

        GridBagLayout gbl = new GridBagLayout();    			
        p.setLayout(gbl);         
        
        m_xmlElementLbl = new JLabel(RPLWizardRsrc.getString("page-fdetails-xmlelement")); 
        m_xmlElementLbl.setToolTipText(RPLWizardRsrc.getString("page-fdetails-xmlelement-tt"));
        m_xmlElementLbl.setDisplayedMnemonic(RPLWizardRsrc.getString("page-fdetails-xmlelement-mn").charAt(0));
                                
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weighty = .0001;
        gbc.weightx = .0001;
        gbc.gridy = 0;
        gbc.gridx = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(10,5,5,5);
        gbl.setConstraints(m_xmlElementLbl, gbc);
        p.add(m_xmlElementLbl);
        
        m_xmlElement = new JTextField();
        m_xmlElementLbl.setLabelFor(m_xmlElement);
        GridBagConstraints gbc_xmlElement = (GridBagConstraints)gbc.clone();   
        gbc_xmlElement.gridx = 1;
        gbc_xmlElement.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(m_xmlElement, gbc_xmlElement);
        p.add(m_xmlElement);   
            
        m_schemaTypeLbl = new JLabel(RPLWizardRsrc.getString("page-fdetails-schematype")); 
        m_schemaTypeLbl.setToolTipText(RPLWizardRsrc.getString("page-fdetails-schematype-tt"));
        m_schemaTypeLbl.setDisplayedMnemonic(RPLWizardRsrc.getString("page-fdetails-schematype-mn").charAt(0));
        
        GridBagConstraints gbc_schemaTypeLbl = (GridBagConstraints)gbc_xmlElement.clone(); 
        gbc_schemaTypeLbl.gridx = 0;
        gbc_schemaTypeLbl.gridy++;
        gbc_schemaTypeLbl.insets = new Insets(5,5,5,5);
        gbc_schemaTypeLbl.gridwidth = 1;
        gbl.setConstraints(m_schemaTypeLbl, gbc_schemaTypeLbl);
        p.add(m_schemaTypeLbl);
                
        m_schemaType = new JComboBox();
        // Editable, so the user can type a schema type that is not in the fixed list that
        // updateControls fills in. storeControlValues then saves whatever text is selected or
        // typed.
        m_schemaType.setEditable(true);  
        m_schemaTypeLbl.setLabelFor(m_schemaType);
        GridBagConstraints gbc_schemaType = (GridBagConstraints)gbc_schemaTypeLbl.clone();   
        gbc_schemaType.gridx = 1;
        gbc_schemaType.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(m_schemaType, gbc_schemaType);
        p.add(m_schemaType);
                
        m_isSearchable = new JCheckBox(RPLWizardRsrc.getString("page-fdetails-searchable")); 
        m_isSearchable.setMnemonic(RPLWizardRsrc.getString("page-fdetails-searchable-mn").charAt(0));
        GridBagConstraints gbc_isSearchable = (GridBagConstraints)gbc_schemaType.clone(); 
        gbc_isSearchable.gridx = 0;
        gbc_isSearchable.gridy ++;
        gbc_isSearchable.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(m_isSearchable, gbc_isSearchable);
        p.add(m_isSearchable);
                
        m_searchOperatorLbl = new JLabel(RPLWizardRsrc.getString("page-fdetails-operator")); 
        m_searchOperatorLbl.setToolTipText(RPLWizardRsrc.getString("page-fdetails-operator-tt"));
        m_searchOperatorLbl.setDisplayedMnemonic(RPLWizardRsrc.getString("page-fdetails-operator-mn").charAt(0));
                
        GridBagConstraints gbc_searchOpertorLbl = (GridBagConstraints)gbc_isSearchable.clone();
        gbc_searchOpertorLbl.gridx = 0;
        gbc_searchOpertorLbl.gridy++;
        gbc_searchOpertorLbl.insets = new Insets(5,5,5,5);
        gbc_searchOpertorLbl.gridwidth = 1;
        gbl.setConstraints(m_searchOperatorLbl, gbc_searchOpertorLbl);
        p.add(m_searchOperatorLbl);
            
        m_searchOperator = new JComboBox(); 
        // The model is built from a resource list, and its positions are later mapped to
        // OPERATORS.
        m_searchOperator.setModel(getOperatorsList());
        m_searchOperatorLbl.setLabelFor(m_searchOperator);
        GridBagConstraints gbc_searchOperator = (GridBagConstraints)gbc_searchOpertorLbl.clone();
        gbc_searchOperator.gridx = 1;
        gbc_searchOperator.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(m_searchOperator, gbc_searchOperator);
        p.add(m_searchOperator);

        // Keeps the operator combo enabled only while the column is marked searchable.
        // ItemListener fires only when the checked state actually changes.
        m_isSearchable.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
	            m_searchOperator.setEnabled(m_isSearchable.isSelected());
            }
        });

        m_isResults = new JCheckBox(RPLWizardRsrc.getString("page-fdetails-results")); 
        m_isResults.setMnemonic(RPLWizardRsrc.getString("page-fdetails-results-mn").charAt(0));
        GridBagConstraints gbc_isResults = (GridBagConstraints)gbc_searchOperator.clone(); 
        gbc_isResults.gridx = 0;
        gbc_isResults.gridy ++;
        gbl.setConstraints(m_isResults, gbc_isResults);
        p.add(m_isResults);  
                
        // The filler takes the spare vertical space (weighty 0.9), which keeps the real rows
        // packed at the top.
        JComponent filler = new JPanel();
        filler.setOpaque(false);
        GridBagConstraints gbc_filler = (GridBagConstraints)gbc_isResults.clone(); 
        gbc_filler.gridy ++;
        gbc_filler.gridheight = gbc_filler.REMAINDER; 
        gbc_filler.fill = gbc_filler.BOTH;
        gbc_filler.weighty = 0.9;
        gbl.setConstraints(filler, gbc_filler);
        p.add(filler);           
    }

    private void setupTopPanel(JPanel p)
    {
        GridBagLayout gbl = new GridBagLayout();    			
        p.setLayout(gbl);         
        // Top panel rows: database name (0), data type (1), nullable (2), identity key (3),
        // auto-increment (4), sequence label and field (5) and a filler (6). The three labels are
        // placeholders until updateControls replaces their text with the selected column's values.
        p.setBorder(new LineBorder(Color.black));
        
    	m_databaseNameLbl = new JLabel(RPLWizardRsrc.getString("page-fdetails-database-name")); 
    	GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weighty = .0001;
        gbc.weightx = .0001;
        gbc.gridy = 0;
        gbc.gridx = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(10,5,5,5);
        gbl.setConstraints(m_databaseNameLbl, gbc);
        p.add(m_databaseNameLbl);
    
        m_datatypeLbl = new JLabel(RPLWizardRsrc.getString("page-fdetails-datatype")); 
        GridBagConstraints gbc_datatypeLbl = (GridBagConstraints)gbc.clone();
        gbc_datatypeLbl.gridy ++;
        gbl.setConstraints(m_datatypeLbl, gbc_datatypeLbl);
        p.add(m_datatypeLbl);
            
        m_nullableLbl = new JLabel(RPLWizardRsrc.getString("page-fdetails-nullable")); 
        GridBagConstraints gbc_nullableLbl = (GridBagConstraints)gbc_datatypeLbl.clone(); 
        gbc_nullableLbl.gridy ++;
        gbl.setConstraints(m_nullableLbl, gbc_nullableLbl);
        p.add(m_nullableLbl);
                
        m_identityKey = new JCheckBox(RPLWizardRsrc.getString("page-fdetails-pkey-yes")); 
        m_identityKey.setMnemonic(RPLWizardRsrc.getString("page-fdetails-pkey-yes-mn").charAt(0));
        GridBagConstraints gbc_identityKey = (GridBagConstraints)gbc_nullableLbl.clone();
        gbc_identityKey.gridx = 0;
        gbc_identityKey.gridy ++;
        gbc_identityKey.insets = new Insets(5,5,5,5);
        gbc_identityKey.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(m_identityKey, gbc_identityKey);
        p.add(m_identityKey);
                
        m_autoIncrement = new JCheckBox(RPLWizardRsrc.getString("page-fdetails-increment-yes")); 
        m_autoIncrement.setMnemonic(RPLWizardRsrc.getString("page-fdetails-increment-yes-mn").charAt(0));
                
        GridBagConstraints gbc_autoIncrement = (GridBagConstraints)gbc_identityKey.clone();
        gbc_autoIncrement.gridy ++;
        gbl.setConstraints(m_autoIncrement, gbc_autoIncrement);
        p.add(m_autoIncrement);
            
        m_sequenceLbl = new JLabel(RPLWizardRsrc.getString("page-fdetails-sequence-name"));                         
        m_sequenceLbl.setDisplayedMnemonic(RPLWizardRsrc.getString("page-fdetails-sequence-name-mn").charAt(0));
        GridBagConstraints gbc_sequenceLbl = (GridBagConstraints)gbc_autoIncrement.clone();
                
        gbc_sequenceLbl.gridy ++;
        gbl.setConstraints(m_sequenceLbl, gbc_sequenceLbl);
        p.add(m_sequenceLbl);
    
        m_sequence = new JTextField();   
        m_sequenceLbl.setLabelFor(m_sequence);
        GridBagConstraints gbc_sequence = (GridBagConstraints)gbc_sequenceLbl.clone();
        // The field sits in column 1, beside its label, on the same row.
        gbc_sequence.gridx ++;           
        gbl.setConstraints(m_sequence, gbc_sequence);
        p.add(m_sequence);         
    
        JComponent filler = new JPanel();
        filler.setOpaque(false);
        GridBagConstraints gbc_filler = (GridBagConstraints)gbc_sequence.clone(); 
        gbc_filler.gridy ++;
        gbc_filler.gridx = 0;
        gbc_filler.gridheight = GridBagConstraints.REMAINDER; 
        gbc_filler.fill = gbc_filler.BOTH;
        gbc_filler.weighty = 0.9;
        gbl.setConstraints(filler, gbc_filler);
        p.add(filler);
    }

    private ComboBoxModel getOperatorsList()
    {
        // Splits the semicolon-separated resource string into combo entries. StringTokenizer skips
        // empty tokens, so "a;;b" yields two entries, which would shift every later position
        // against OPERATORS.
        String operators = RPLWizardRsrc.getString("page-fdetails-operators-list");
        StringTokenizer tokens = new StringTokenizer(operators, ";");
        DefaultComboBoxModel retval = new DefaultComboBoxModel();

        while (tokens.hasMoreTokens())
        {
            retval.addElement(tokens.nextToken());
        }

        return retval;
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //              TreeSelectionListener implementation
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void valueChanged(TreeSelectionEvent e)
    {
        // Only selections in the field tree are handled.
        if (e.getSource() == m_fieldPick)
        {
            // Saves the controls into the previously selected column before m_currentColPath moves
            // on. Without this step, edits would be lost on every selection change.
            storeControlValues();

            TreePath path = m_fieldPick.getSelectionPath();

            if (path != null)
            {
                // A record node yields a null column path, and updateControls then disables and
                // clears the controls.
                EboRecordInfoTreeNode node = (EboRecordInfoTreeNode) path.getLastPathComponent();
                m_currentColPath = node.getColumnPathInfo(); // might be null
                updateControls();
            }
        }
    }
    
    /**
     * Returns false to keep the wizard on this page. The pending edits are saved first, so the key
     * check sees the identity-key box as it is now.
     */
    public boolean onWizardNext()
    {
        storeControlValues();
        // The check starts at the tree model's root, which must be an EboRecordInfoTreeNode that
        // carries record info.
        if(!warnNoKey((EboRecordInfoTreeNode)m_fieldPick.getModel().getRoot()))
        {
            return false;
        }
        return true;
    }
            
    /**
     * Depth-first check that the given record and each nested record node below it have at least
     * one column flagged as identity key. It stops at the first record without one, shows an error
     * dialog naming that record's primary table (an empty name if there is none), and returns
     * false. A record with zero columns always fails.
     */
    private boolean warnNoKey(EboRecordInfoTreeNode node)
    {
        boolean hasKey = false;
        EboSqlRecordInfo ri = node.getRecordInfo();
        
        for(int i = 0; i < ri.size(); i++)
        {
            EboColumnPathInfo l_pathInfo = ri.getColumnPathInfo(i);
            if(l_pathInfo.getIsIdentityKey())
            {
                hasKey = true;
                break;
            }
        }
        
        if(!hasKey)
        {
           EboTableName pt = ri.getPrimaryTable();
           // The dialog is parented to the tree label so it centres over this page.
           JOptionPane.showMessageDialog(m_fieldPickLbl, RPLWizardRsrc.getString("page-fdetails-must-have-key",
                pt == null ? "" : pt.getTableName()), RPLWizardRsrc.getString("wizard-title"), 
                JOptionPane.ERROR_MESSAGE);
            return false;
        }
        
        // recurse into record (101) children
        for(int count = 0; count < node.getChildCount(); count++)
        {
            EboRecordInfoTreeNode child = (EboRecordInfoTreeNode)node.getChildAt(count);
            if(child.getType() != EboRecordInfoTreeNode.RECORD)
                continue;
            if(!warnNoKey(child))
                return false;
        }
        return true;
    }
        

    // //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //              Utility
    // //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void onActivate()
    {
        // Cleared before the new model is installed, so the selection events fired below find no
        // column to write the controls into and cannot copy stale control values onto a column.
        m_currentColPath = null;

        EboRecordInfoTreeNode root = m_recordInfoProvider.getRecordInfos();
        // A fresh model is built on every activation, so earlier expansion and selection state is
        // discarded.
        m_fieldPick.setModel(new DefaultTreeModel(root));
    
        // getRowCount grows as rows expand, so this loop also reaches rows that become visible
        // through earlier expansions and ends with the whole tree open.
        for (int i = 0; i < m_fieldPick.getRowCount(); i++)
        {
            m_fieldPick.expandRow(i);
        }

        // Row 1 is the first row below the root row. Selecting it fires valueChanged, which loads
        // that node into the controls.
        m_fieldPick.setSelectionRow(1);
        m_fieldPick.setMinimumSize(m_fieldPick.getPreferredSize());

        // The sequence name field and its label are hidden on every activation.
        m_sequence.setVisible(false);
        m_sequenceLbl.setVisible(false);
    
        // This final call covers the case where no row 1 exists and so no selection event has
        // loaded the controls.
        updateControls();
    }

    private void storeControlValues()
    {
        // Nothing is stored while a record node or no node is selected.
        if (m_currentColPath == null)
            return;

        m_currentColPath.setXmlElementName(m_xmlElement.getText());


        EboSqlColumnInfo pci = m_currentColPath.getSqlColumnInfo();

        // An empty or null schema type leaves the column's existing schema type unchanged, rather
        // than clearing it.
        String s = (String) m_schemaType.getSelectedItem();
        if (s != null && s.length() > 0)
        {
            pci.setSchemaTypeName(s);
        }

        m_currentColPath.setIsIdentityKey(m_identityKey.isSelected());
        pci.setIsAutoInc(m_autoIncrement.isSelected());
        // The combo's selected position picks the stored operator from OPERATORS. For example,
        // index 3 stores "=".
        m_currentColPath.setOperator(OPERATORS[m_searchOperator.getSelectedIndex()]);
        m_currentColPath.setIsSearchable(m_isSearchable.isSelected());
        m_currentColPath.setIsResults(m_isResults.isSelected());
        

        // As with the schema type, an empty sequence field keeps the existing sequence name.
        if(m_sequence.getText() != null && m_sequence.getText().length() > 0)
        {
            pci.setSequenceName(m_sequence.getText());
        }

    }

    /**
     * Linear search using equals on each model element. updateControls uses it so that a schema
     * type already in the list is not added twice.
     */
    private boolean contains(ComboBoxModel model, Object o)
    {
        for (int i = 0; i < model.getSize(); i++)
        {
            if (model.getElementAt(i).equals(o))
                return true;
        }
        return false;
    }
    
    private void updateControls()
    {
        // Every detail control is enabled only while a column, not a record, is selected.
        boolean haveColumn = (m_currentColPath != null);
    
        m_xmlElement.setEnabled(haveColumn);
        m_xmlElementLbl.setEnabled(haveColumn);
    
        m_schemaType.setEnabled(haveColumn);
        m_schemaTypeLbl.setEnabled(haveColumn);
        m_identityKey.setEnabled(haveColumn);
        m_autoIncrement.setEnabled(haveColumn);
        m_isSearchable.setEnabled(haveColumn);
        m_isResults.setEnabled(haveColumn);
        m_sequence.setEnabled(haveColumn);
        m_searchOperator.setEnabled(haveColumn);
        m_searchOperatorLbl.setEnabled(haveColumn);
        m_datatypeLbl.setEnabled(haveColumn);
        m_nullableLbl.setEnabled(haveColumn);
        m_databaseNameLbl.setEnabled(haveColumn);

        if (!haveColumn)
        {
            // Resets the values so that a record selection never shows the previous column's data.
            m_xmlElement.setText("");
            m_schemaType.setSelectedItem("");
            m_identityKey.setSelected(false);
            m_autoIncrement.setSelected(false);
            m_isSearchable.setSelected(false);
            m_isResults.setSelected(false);
            m_sequence.setText("");
        }
        else
        {
            EboSqlColumnInfo ci = m_currentColPath.getSqlColumnInfo();
    
            m_xmlElement.setText(m_currentColPath.getXmlElementName());
    
            // The placeholder labels are reformatted through resources that take the value as an
            // argument.
            m_datatypeLbl.setText(RPLWizardRsrc.getString("page-fdetails-datatype", ci.getSqlTypeName()));
            if (ci.getIsNullable())
                m_nullableLbl.setText(RPLWizardRsrc.getString("page-fdetails-nullable"));
            else
                m_nullableLbl.setText(RPLWizardRsrc.getString("page-fdetails-not-nullable"));
    
            // Builds the table-qualified column name, for example "ORDERS" and "ID" give
            // "ORDERS.ID".
            String fullname = ci.getTableName().getTableName() + "." + ci.getColumnName();
            m_databaseNameLbl.setText(RPLWizardRsrc.getString("page-fdetails-database-name", fullname));
    
            // The fixed list is rebuilt on each load, so a custom type added for one column does
            // not stay in the list for the next.
            m_schemaType.removeAllItems();
            m_schemaType.addItem("xsd:string");
            m_schemaType.addItem("xsd:integer");
            m_schemaType.addItem("xsd:decimal");
            m_schemaType.addItem("xsd:double");
            m_schemaType.addItem("xsd:float");
            m_schemaType.addItem("xsd:boolean");
            m_schemaType.addItem("xsd:date");
            m_schemaType.addItem("xsd:dateTime");
            m_schemaType.addItem("xsd:time");
            m_schemaType.addItem("ndt:integerOrEmpty");
            m_schemaType.addItem("ndt:decimalOrEmpty");
            m_schemaType.addItem("ndt:doubleOrEmpty");
            m_schemaType.addItem("ndt:floatOrEmpty");
            m_schemaType.addItem("ndt:booleanOrEmpty");
            m_schemaType.addItem("ndt:dateOrEmpty");
            m_schemaType.addItem("ndt:dateTimeOrEmpty");
            m_schemaType.addItem("ndt:timeOrEmpty");

            // A stored type that is not in the fixed list is appended and then selected. For
            // example, "xsd:anyURI" becomes the 18th entry and is shown. An empty or null stored
            // type leaves the combo's default selection.
            if (ci.getSchemaTypeName() != null && ci.getSchemaTypeName().length() > 0)
            {
                if (!contains(m_schemaType.getModel(), ci.getSchemaTypeName()))
                {
                    m_schemaType.addItem(ci.getSchemaTypeName());
                }
                m_schemaType.setSelectedItem(ci.getSchemaTypeName());
            }
            m_identityKey.setSelected(m_currentColPath.getIsIdentityKey());
    
            m_autoIncrement.setSelected(ci.getIsAutoInc());
            m_isSearchable.setSelected(m_currentColPath.getIsSearchable());
            m_isResults.setSelected(m_currentColPath.getIsResults());
            // Falls back to the first operator when the stored operator matches no entry.
            // OPERATORS has no duplicates, so at most one index matches, and "<=" selects index 6.
            m_searchOperator.setSelectedIndex(0);
            for (int i = 0; i < OPERATORS.length; i++)
            {
                if (OPERATORS[i].equals(m_currentColPath.getOperator()))
                {
                    m_searchOperator.setSelectedIndex(i);
                }
            }
            
            // A null sequence name clears the field.
            m_sequence.setText(ci.getSequenceName());
        }

    }
    
    /**
     * Appends new column nodes directly under the tree root and adds their columns to the root's
     * record info, then selects the first new node. An empty array does nothing.
     */
    void addNewFields(EboColumnPathInfo[] cols)
    {
        if (cols.length == 0)
            return;

        // Saves edits to the currently selected column before the tree changes.
        storeControlValues();

        EboRecordInfoTreeNode root = (EboRecordInfoTreeNode) m_fieldPick.getModel().getRoot();  
        EboSqlRecordInfo ri = root.getRecordInfo();

        EboRecordInfoTreeNode first = null;

        int[] changed = new int[cols.length];

        for (int i = 0; i < cols.length; i++)
        {
            EboColumnPathInfo cpi = cols[i];
            EboRecordInfoTreeNode node = new EboRecordInfoTreeNode(cpi);

            // Each column passes through fixupColumnPathInfo before it is added to the record
            // info.
            ri.fixupColumnPathInfo(cpi);
            ri.addColumnPathInfo(cpi);
            root.add(node);
            // Records the index of the child just appended. For example, a root with 3 children
            // gets new nodes at indices 3 and 4, an ascending order that nodesWereInserted
            // expects.
            changed[i] = root.getChildCount() - 1;

            if (i == 0)
                first = node;
        }

        ((DefaultTreeModel) (m_fieldPick.getModel())).nodesWereInserted(root, changed);

    	// Selecting root then first fires valueChanged, which loads the first new column into the
    	// controls.
    	Object[] pathNodes = new Object[]
        { root, first };
        TreePath path = new TreePath(pathNodes);
        m_fieldPick.setSelectionPath(path);
    }

    /**
     * Deletes the selected column node and its column from its parent record, then selects the child
     * now at the same position, or the last child if the deleted one was last. Record (101) nodes
     * are ignored. A call with no selection throws, because p would be null.
     */
    void deleteCurrentField()
    {
        // Saves any pending edits before the selection changes.
        storeControlValues();

        TreePath p = m_fieldPick.getSelectionPath();
        EboRecordInfoTreeNode node = (EboRecordInfoTreeNode) p.getLastPathComponent();

        // only column (102) nodes can be deleted
        if (node.getType() == EboRecordInfoTreeNode.COLUMN)
        {
            // The parent is the record that owns the column, which is not always the tree root.
            EboRecordInfoTreeNode root = (EboRecordInfoTreeNode) node.getParent();
            EboSqlRecordInfo ri = root.getRecordInfo();

            // The column is taken from the node itself, since a record node's children may also
            // include nested record nodes.
            int node_ix = root.getIndex(node);
            EboColumnPathInfo cpi = node.getColumnPathInfo();
            ri.removeColumnPathInfo(cpi);

            // The node is detached before the model is notified, and nodesWereRemoved receives the
            // index the node had before removal.
            root.remove(node);
            ((DefaultTreeModel) (m_fieldPick.getModel())).nodesWereRemoved(root, new int[]
            { node_ix }, new Object[]
            { node });

            // Picks the sibling that moved into the deleted slot, or the new last child. For
            // example, deleting index 2 of 3 children leaves c = 2, so index 1 is selected. When
            // no children remain, no new selection is made.
            int c = root.getChildCount();

            if (c > 0)
            {
                if (c <= node_ix)
                    node_ix = c - 1;
                m_fieldPick.setSelectionPath(p.getParentPath().pathByAddingChild(root.getChildAt(node_ix)));
            }
        }
    }

    /**
     * Only stores the provider. Controls are built later by createPage and filled by onActivate.
     */
    public EboPageFieldDetails(SqlRecordInfoPanelCreator r)
    {
        m_recordInfoProvider = r;
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //              Renderer class
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static class LevelRenderer extends DefaultTreeCellRenderer
    {
        private boolean m_showIcons;
        
        /**
         * Non-EboRecordInfoTreeNode values keep the default text and icon that the superclass has
         * set.
         */
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf,
                        int row, boolean focus)
        {        
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, focus);
        
            if (!(value instanceof EboRecordInfoTreeNode))
                return this;
        
            EboRecordInfoTreeNode node = (EboRecordInfoTreeNode) value;
            switch (node.getType())
            {
                case EboRecordInfoTreeNode.RECORD:
                    // Record nodes are labelled with their primary table name plus " pageflow", or
                    // with "No columns" when the record has no primary table.
                    setIcon(null);
        
                    EboTableName pt = node.getRecordInfo().getPrimaryTable();
                    if (pt == null)
                        setText("No columns");
                    else
                        setText(pt.getTableName() + " pageflow");
                    break;
                case EboRecordInfoTreeNode.COLUMN:
                    // Column nodes show only the SQL column name, without the table.
                    setText(node.getColumnPathInfo().getSqlColumnInfo().getColumnName());
                    setIcon(null);
                    break;
            }
        
            return this;
        }

        /**
         * Stores the flag; createPage passes false.
         */
        LevelRenderer(boolean useImages)
        {
            m_showIcons = useImages;
        }
    }
}
