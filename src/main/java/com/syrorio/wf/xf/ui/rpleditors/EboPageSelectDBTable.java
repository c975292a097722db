package com.syrorio.wf.xf.ui.rpleditors;

import com.novell.afw.ds.dataaccess.sql.EboTableName;
import com.syrorio.ide.base.jdbc.AgoJDBCHelper;
import com.syrorio.ide.base.jdbc.DatabaseHelper;
import com.syrorio.ide.base.ui.GridBagHelper;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class represents a panel which
 * allows the user to choose a database catalog, a database schema
 * and a table.  The "catalog" combo is kept hidden, and the
 * "schema" combo is hidden when there are no schemas to show.
 */
public class EboPageSelectDBTable
	implements ListSelectionListener, ActionListener
{
	/** 
	 * The list of catalogs.
	 */
	protected JComboBox m_catalogs;

	/** 
	 * The list of schemas.
	 */
	protected JComboBox m_schemas;

	/**
	 * The list of tables.
	 */
	protected JList m_tables;

	/**
	 * The <B>Catalog</B> label.
	 */
	protected JLabel m_catalogsLabel;

	/**
	 * The <B>Schema</B> label.
	 */
	protected JLabel m_schemasLabel;

	/**
	 * The database helper.
	 */
	protected DatabaseHelper m_dbHelper;

	/**
	 * The database information.
	 */
	protected AgoJDBCHelper.DatabaseInfo m_dbinfo;


	/**
	 * Construct a EboTableName object from the contents of
	 * the panel.
	 * @return The EboTableName object, or <B>null</B> if 
	 * no table was selected.
	 */
	public EboTableName getTableName()
	{
		// Only the table list decides whether a name is returned; a selected table with no visible
		// schema yields a name without a schema.
		if(m_tables == null || m_tables.getSelectedValue() == null)
			return null;
		else if(m_schemas.isVisible())
		{
			// The schema combo is visible only when it holds at least one item, and
			// populateSchemasList then selects index 0, so a schema is selected here.
			String schema = (String)m_schemas.getSelectedItem(); 
			String table = (String)m_tables.getSelectedValue();
			return new EboTableName( schema, table );
		}
		else
		{
			String table = (String)m_tables.getSelectedValue();
			return new EboTableName( table );
		}
	}


	/**
	 * Access method for the DatabaseHelper associated with the panel.
	 * @return The DatabaseHelper associated with the panel.
	 */
	public DatabaseHelper getDatabaseHelper()
	{
		return m_dbHelper;
	}


	/**
	 * Set access method for the DatabaseHelper associated with the panel.
	 * @param helper The DatabaseHelper to associate with the panel.
	 */
	public void setDatabaseHelper(DatabaseHelper helper)
	{
		// A null helper fails on the next line before any field other than m_dbHelper has changed.
		m_dbHelper = helper;
		m_dbinfo = m_dbHelper.getDatabaseInfo();

		// Both combos are cleared before the null check, so with no database info the panel shows
		// empty catalogs, schemas and tables.
		m_catalogs.removeAllItems();
		m_schemas.removeAllItems();
		String catalogs[];
		String tables[] = new String[0];


		// Returning here leaves populateSchemasList and populateTablesList uncalled, since both
		// dereference m_dbinfo.
		if(m_dbinfo == null)
		{
			m_tables.setListData(tables);
			return;
		}

		m_catalogs.setEnabled(m_dbinfo.hasCatalogs());
		m_catalogsLabel.setEnabled(m_dbinfo.hasCatalogs());

		m_schemas.setEnabled(m_dbinfo.hasSchemas());
		m_schemasLabel.setEnabled(m_dbinfo.hasSchemas());

		//make sure the catalog and schema terms are correct.
		if(m_dbinfo.m_catalogTerm != null && m_dbinfo.m_catalogTerm.length() > 0)
			m_catalogsLabel.setText(m_dbinfo.m_catalogTerm+":");
		// A null or empty term keeps the label text from the resource bundle.
		if(m_dbinfo.m_schemaTerm != null && m_dbinfo.m_schemaTerm.length() > 0)
			m_schemasLabel.setText(m_dbinfo.m_schemaTerm+":");

		if(m_dbinfo.hasCatalogs())
		{
			catalogs = m_dbinfo.getCatalogNames();
			for(int i=0; i < catalogs.length; i++)
				m_catalogs.addItem(catalogs[i]);
			// setSelectedIndex(0) throws if getCatalogNames returned an empty array. Selecting
			// fires actionPerformed, which fills schemas and tables once, and they are filled
			// again just below.
			m_catalogs.setSelectedIndex(0);

		}			
		// Schemas must be filled before tables, because populateTablesList reads the schema
		// combo's size and selection.
		populateSchemasList();
		populateTablesList();
	}


	/*
	 * This method builds the panel.
	 */
	protected Component createPage()
	{
		// createPage must run before setDatabaseHelper or getTableName, since they use the
		// components made here.
		m_catalogs = new JComboBox();
		m_catalogs.setVisible(false);

		m_schemas = new JComboBox();
		m_tables = new JList();


		m_catalogsLabel = new JLabel(RPLWizardRsrc.getString("page-database-table-catalog"));
		m_catalogsLabel.setVisible(false);
		m_schemasLabel = new JLabel(RPLWizardRsrc.getString("page-database-table-schema"));
		JLabel tablesLabel = new JLabel(RPLWizardRsrc.getString("page-database-table-table"));


		//connect action listeners
		m_catalogs.addActionListener(this);
		// removeAllItems and addItem on these combos can fire actionPerformed while they are being
		// filled, so the handlers may run against a partly filled list.
		m_schemas.addActionListener(this);

		//connect list selection listener and set the list to only allow single selection.
		m_tables.addListSelectionListener(this);
		// Single selection lets getTableName read one value with getSelectedValue.
		m_tables.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

		JScrollPane tableScrollPane = new JScrollPane( m_tables );
		tableScrollPane.setPreferredSize( new Dimension(200, 250) );;

		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		JPanel panel = new JPanel(layout);
		panel.setOpaque(false);
		gbc.insets = new Insets(4,4,4,4);
		gbc.fill=GridBagConstraints.HORIZONTAL;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		GridBagHelper.gbAdd( panel, m_catalogsLabel, 	layout, gbc, 0, 0, 1, 1 );
		GridBagHelper.gbAdd( panel, m_catalogs,  		layout, gbc, 1, 0, 3, 1 );
		GridBagHelper.gbAdd( panel, m_schemasLabel, 	layout, gbc, 0, 1, 1, 1 );
		GridBagHelper.gbAdd( panel, m_schemas,   		layout, gbc, 1, 1, 3, 1 );
		GridBagHelper.gbAdd( panel, tablesLabel, 		layout, gbc, 0, 2, 1, 1 );

		gbc.fill=GridBagConstraints.BOTH;
		gbc.weightx = 0.9;
		gbc.weighty = 0.9;
		// Only the table list takes extra space, with weight 0.9 in both directions; the labels
		// and combos keep their preferred height.
		GridBagHelper.gbAdd( panel, tableScrollPane, 	layout, gbc, 1, 2, 5, 6 );

		return panel;
	}


	/**
	 * Implentation of ActionListener
	 */
	public void actionPerformed(ActionEvent ae)
	{
		// A catalog change changes the schema list, so schemas are refilled first and the tables
		// then follow the new schema selection.
		if(m_dbinfo == null)
			return;
		if(ae.getSource() == m_catalogs)
		{
			//We need to update the "schemas" combo box when the catalog changes.
			populateSchemasList();
			populateTablesList();
		}
		else if(ae.getSource() == m_schemas)
		{
			populateTablesList();
		}
	}


	/**
	 * Implentation of ListSelectionListener
	 */
	public void valueChanged(ListSelectionEvent lse)
	{
	}


	/**
	 * Populates the "schemas" list, depending on the current setting
	 * of the catalog combo box.
	 */
	protected void populateSchemasList()
	{
		//first clear out the selection and remove all items from the list.
		m_schemas.removeAllItems();
		String catalog;
		String schemas[];

		// With no schemas the combo stays empty and is hidden below, so the tables come from
		// getAllTableNames.
		if(m_dbinfo.hasSchemas())
		{
			schemas = null;
			// With no catalog items, schemas are listed without a catalog.
			if(m_catalogs.getModel().getSize() > 0)
			{
				catalog = (String)m_catalogs.getSelectedItem();
				schemas = m_dbinfo.getSchemaNames(catalog);
			}
			else
			{
				schemas = m_dbinfo.getSchemaNames();
			}
			if(schemas != null)
			{
				for(int i=0; i < schemas.length; i++)
				{
					// Null or empty schema names are not added, so an array holding only such
					// entries hides the combo.
					if(schemas[i] == null || schemas[i].length() == 0)
						;//skip empty schemas.
					else
						m_schemas.addItem(schemas[i]);
				}
			}
		}
		if(m_schemas.getItemCount() > 0)
		{
			m_schemasLabel.setVisible(true);
			m_schemas.setVisible(true);
			// Selecting the first schema keeps getTableName and populateTablesList from reading a
			// null selection.
			m_schemas.setSelectedIndex(0);
		}
		else
		{
			m_schemasLabel.setVisible(false);
			m_schemas.setVisible(false);
		}
	}

	/**
	 * Populates the "tables" list, depending on the current setting
	 * of the schema combo box.
	 */
	protected void populateTablesList()
	{
		String tables[];
		// The combo holds items only while it is visible, so this follows the same rule as
		// getTableName.
		if(m_schemas.getModel().getSize() > 0)
		{
			String schema = (String)m_schemas.getSelectedItem();
			tables = m_dbinfo.getTableNames(schema);
		}
		else
		{
			tables = m_dbinfo.getAllTableNames();
		}
		// setListData drops any current table selection.
		m_tables.setListData(tables);
	}
}
