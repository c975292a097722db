/*
 * Shows three caching-strategy choices as grouped radio buttons, each with a read-only description
 * beneath it, and keeps the choice in step with an EboAdvancedSettingsProperty. createPage builds
 * the controls and must run before onActivate or onWizardNext use them. onActivate selects the
 * radio that matches the stored strategy. onWizardNext writes the selected radio back and never
 * blocks the wizard from moving on.
 */
package com.syrorio.wf.xf.ui.rpleditors;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

public class EboPageRetrievalStrategy {
	private JRadioButton m_strat1;
	private ReadOnlyJTextArea m_strat1Lbl;
	private JRadioButton m_strat2;
	private ReadOnlyJTextArea m_strat2Lbl;
	private JRadioButton m_strat3;
	private ReadOnlyJTextArea m_strat3Lbl;

	/**
	 * Holds the caching strategy that this page reads and writes.
	 */
	private EboAdvancedSettingsProperty m_advancedSettings;

	/**
	 * Lays out a single column: each radio is followed by its description. Every constraint is
	 * cloned from the one before it with gridy increased by one.
	 */
	protected Component createPage() {
		// main panel.
		JPanel mainPanel = new JPanel();
		mainPanel.setOpaque(false);
		GridBagLayout layout = new GridBagLayout();
		mainPanel.setLayout(layout);

		// inner margin for everything.
		mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

		// button group.
		ButtonGroup g = new ButtonGroup();

		// strat 1 radio.
		m_strat1 = new JRadioButton(RPLWizardRsrc.getString("page-retr-strat1"));
		// The mnemonic is the first character of a resource string, so that string must not be
		// empty.
		m_strat1.setMnemonic(RPLWizardRsrc.getString("page-retr-strat1-mn")
				.charAt(0));
		// The shared ButtonGroup allows at most one strategy to be selected at a time.
		g.add(m_strat1);
		GridBagConstraints gc = new GridBagConstraints();
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.weighty = .0001;
		gc.weightx = .0001;
		gc.gridy = 0;
		gc.gridx = 0;
		gc.gridheight = 1;
		gc.gridwidth = 1;
		gc.insets = new Insets(1, 1, 1, 1);
		layout.setConstraints(m_strat1, gc);
		mainPanel.add(m_strat1);

		// strat 1 label.
		m_strat1Lbl = new ReadOnlyJTextArea();
		m_strat1Lbl.setText(RPLWizardRsrc.getString("page-retr-strat1-text"));
		GridBagConstraints gc2 = (GridBagConstraints) gc.clone();
		gc2.gridy++;
		layout.setConstraints(m_strat1Lbl, gc2);
		mainPanel.add(m_strat1Lbl);

		// strat 2 radio.
		m_strat2 = new JRadioButton(RPLWizardRsrc.getString("page-retr-strat2"));
		m_strat2.setMnemonic(RPLWizardRsrc.getString("page-retr-strat2-mn")
				.charAt(0));
		g.add(m_strat2);
		GridBagConstraints strat2gc = (GridBagConstraints) gc2.clone();
		strat2gc.gridy++;
		// The larger top inset separates each radio-and-description pair from the one above it.
		strat2gc.insets = new Insets(15, 1, 1, 1);
		layout.setConstraints(m_strat2, strat2gc);
		mainPanel.add(m_strat2);

		// strat 2 label.
		m_strat2Lbl = new ReadOnlyJTextArea();
		m_strat2Lbl.setText(RPLWizardRsrc.getString("page-retr-strat2-text"));
		GridBagConstraints strat2lc = (GridBagConstraints) strat2gc.clone();
		strat2lc.gridy++;
		strat2lc.insets = new Insets(1, 1, 1, 1);
		layout.setConstraints(m_strat2Lbl, strat2lc);
		mainPanel.add(m_strat2Lbl);

		// strat 3 radio.
		m_strat3 = new JRadioButton(RPLWizardRsrc.getString("page-retr-strat3"));
		m_strat3.setMnemonic(RPLWizardRsrc.getString("page-retr-strat3-mn")
				.charAt(0));
		g.add(m_strat3);
		GridBagConstraints strat3gc = (GridBagConstraints) strat2lc.clone();
		strat3gc.gridy++;
		strat3gc.insets = new Insets(15, 1, 1, 1);
		layout.setConstraints(m_strat3, strat3gc);
		mainPanel.add(m_strat3);

		// strat 3 label.
		m_strat3Lbl = new ReadOnlyJTextArea();
		m_strat3Lbl.setText(RPLWizardRsrc.getString("page-retr-strat3-text"));
		GridBagConstraints strat3lc = (GridBagConstraints) strat3gc.clone();
		strat3lc.gridy++;
		strat3lc.insets = new Insets(1, 1, 1, 1);
		layout.setConstraints(m_strat3Lbl, strat3lc);
		mainPanel.add(m_strat3Lbl);

		// area waster..
		JComponent filler = new JPanel();
		filler.setOpaque(false);
		// The last cell fills both directions with weight 0.9, so the extra space goes below the
		// choices and they stay at the top left.
		GridBagConstraints gcSpreader = (GridBagConstraints) strat3lc.clone();
		gcSpreader.fill = GridBagConstraints.BOTH;
		gcSpreader.weighty = 0.9;
		gcSpreader.weightx = 0.9;
		gcSpreader.gridy++;
		gcSpreader.insets = new Insets(1, 1, 1, 1);
		layout.setConstraints(filler, gcSpreader);
		mainPanel.add(filler);

		return mainPanel;
	}

	public void onActivate() {
		// clear stuff.
		m_strat1.setSelected(false);
		m_strat2.setSelected(false);
		m_strat3.setSelected(false);

		// update.
		switch (m_advancedSettings.getCachingStrategy()) {

		case EboAdvancedSettingsProperty.CACHING_STRATEGY_1:
			m_strat1.setSelected(true);
			break;
		case EboAdvancedSettingsProperty.CACHING_STRATEGY_2:
			m_strat2.setSelected(true);
			break;
		case EboAdvancedSettingsProperty.CACHING_STRATEGY_3:
			m_strat3.setSelected(true);
			break;
		}
	}

	/**
	 * The stored setting changes only if a radio is selected; otherwise it keeps its current
	 * value. The method returns true in every case, so this page never holds the wizard back.
	 */
	public boolean onWizardNext() {
		if (m_strat1.isSelected()) {
			m_advancedSettings.setCachingStrategy(EboAdvancedSettingsProperty.CACHING_STRATEGY_1);
		} else if (m_strat2.isSelected()) {
			m_advancedSettings.setCachingStrategy(EboAdvancedSettingsProperty.CACHING_STRATEGY_2);
		} else if (m_strat3.isSelected()) {
			m_advancedSettings.setCachingStrategy(EboAdvancedSettingsProperty.CACHING_STRATEGY_3);
		}

		// allow them to transfer!
		return true;
	}

	public EboPageRetrievalStrategy(
			EboAdvancedSettingsProperty advancedSettings) {
		// store the adapter so we can set it!
		m_advancedSettings = advancedSettings;
	}
}
