package com.syrorio.wf.xf.ui.rpleditors;

import com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo;
import com.syrorio.wf.xf.ui.EboDataAccessNodeUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * This class creates a panel and returns the new 
 * EboAdvancedSettingsProperty object.
 */
class EboRPLAdvancedPanelCreator
{
	/** 
	 * The current state of the data.
	 */
	private EboAdvancedSettingsProperty m_state;

	private EboPageConcurrencyControl m_concurrency;
	private EboPageRetrievalStrategy m_retrieval;
	private EboPageSQLDetails m_sqlDetails;


	/**
	 * Construct the panel and return it.
	 */
	JComponent createPanel(EboAdvancedSettingsProperty settings)
	{
		// Pages edit a clone, so a cancelled dialog leaves the caller's settings unchanged.
		m_state = (EboAdvancedSettingsProperty)settings.clone();

		//create the tabbed pane that will hold the pages.
		JTabbedPane tabs = new JTabbedPane();

		//first build the concurrency control page.
		m_concurrency = new EboPageConcurrencyControl(m_state, this);
		Component comp = m_concurrency.createPage();
		// Each page is built and activated before being added, so it shows the cloned state from
		// the start.
		m_concurrency.onActivate();
		tabs.addTab(RPLWizardRsrc.getString("adv-panel-concurrency"), comp);

		//now the retrieval strategy page.
		m_retrieval = new EboPageRetrievalStrategy(m_state);
		comp = m_retrieval.createPage();
		m_retrieval.onActivate();
		tabs.addTab(RPLWizardRsrc.getString("adv-panel-caching"), comp);

		//now the sql details.
		m_sqlDetails = new EboPageSQLDetails(m_state);
		// The SQL details page is itself the component and has no createPage or onActivate step.
		tabs.addTab(RPLWizardRsrc.getString("adv-panel-sql-details"), m_sqlDetails);

		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(tabs, BorderLayout.CENTER);
		mainPanel.add(Box.createVerticalStrut(10), BorderLayout.SOUTH);
		mainPanel.setPreferredSize(new Dimension(480, 340));
		return mainPanel;
	}


	/**
	 * Returns the underlying recordinfo object of the node
	 * whose settings are being edited.
	 */
	EboSqlRecordInfo getRecordInfo()
	{
		// getUserData must hold an EboDataAccessNodeUI, otherwise the cast throws.
		EboDataAccessNodeUI node = (EboDataAccessNodeUI)m_state.getUserData();
		return node.getRecordInfo().getRecordInfo();
	}

	/**
	 * returns the updated EboAdvancedSettingsProperty.
	 */
	EboAdvancedSettingsProperty getResult()
	{
		// The retrieval and SQL detail pages write their edits into m_state only here, so this
		// must run before m_state is read.
		m_retrieval.onWizardNext();
		m_sqlDetails.accept();
		return m_state;
	}
}
