/*
 * An editing panel for two SQL settings of an EboAdvancedSettingsProperty: the handler class name,
 * in a text field, and whether identifiers are quoted, in a checkbox. The constructor builds the
 * controls with init and then fills them from the state. accept writes both values back. Nothing
 * is saved until accept runs.
 */
package com.syrorio.wf.xf.ui.rpleditors;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

public class EboPageSQLDetails extends JPanel {
	/**
	 * The settings object being edited; it is read at construction and written in accept.
	 */
	private EboAdvancedSettingsProperty m_state;

	private JTextField m_handler;
	private JCheckBox m_quoteIdentifiers;

	/**
	 * Update our state object with state from the UI.
	 */
	public void accept() {
		updateStateFromControls();
	}

	/**
	 * Creates the content in this panel.
	 */
	private void init() {
		// Two grid columns: descriptive text spans both, and the handler label and its text field
		// share one row.
		GridBagLayout layout = new GridBagLayout();
		setLayout(layout);
		this.setBorder(new EmptyBorder(5, 5, 5, 5));

		// default constraints.
		GridBagConstraints defaultCnsts = new GridBagConstraints();
		defaultCnsts.anchor = GridBagConstraints.NORTHWEST;
		defaultCnsts.fill = GridBagConstraints.HORIZONTAL;
		defaultCnsts.weighty = .0001;
		defaultCnsts.weightx = .0001;
		defaultCnsts.gridy = 0;
		defaultCnsts.gridx = 0;
		defaultCnsts.gridheight = 1;
		defaultCnsts.gridwidth = GridBagConstraints.REMAINDER;
		defaultCnsts.insets = new Insets(1, 1, 1, 1);

		// warning description.
		JTextComponent t = new ReadOnlyJTextArea();
		t.setText(RPLWizardRsrc.getString("page-sql-dtls-warning-text"));
		// This overrides the REMAINDER width set above. Every later cell is cloned from this one,
		// so it inherits the two-column width unless reset.
		defaultCnsts.gridwidth = 2;
		layout.setConstraints(t, defaultCnsts);
		this.add(t);

		// spreader.
		Component c = Box.createVerticalStrut(12);
		GridBagConstraints c3 = (GridBagConstraints) defaultCnsts.clone();
		c3.gridy++;
		layout.setConstraints(c, c3);
		this.add(c);

		// interdb handler description.
		t = new ReadOnlyJTextArea();
		t.setText(RPLWizardRsrc.getString("page-sql-dtls-handler-text"));
		c3 = (GridBagConstraints) c3.clone();
		c3.gridy++;
		layout.setConstraints(t, c3);
		this.add(t);

		// label.
		JLabel l = new JLabel(RPLWizardRsrc.getString("page-sql-dtls-handler"));
		l.setDisplayedMnemonic(RPLWizardRsrc.getString(
				"page-sql-dtls-handler-mn").charAt(0));
		GridBagConstraints c2 = (GridBagConstraints) c3.clone();
		c2.gridy++;
		c2.gridwidth = 1;
		layout.setConstraints(l, c2);
		this.add(l);

		// text field for the handler class.
		m_handler = new JTextField();
		// Linking the label means its mnemonic moves focus to the handler field.
		l.setLabelFor(m_handler);
		GridBagConstraints c22 = (GridBagConstraints) c2.clone();
		c22.gridx = 1;
		layout.setConstraints(m_handler, c22);
		this.add(m_handler);

		// spreader.
		c = Box.createVerticalStrut(12);
		GridBagConstraints c4 = (GridBagConstraints) c22.clone();
		c4.gridy++;
		c4.gridwidth = 2;
		layout.setConstraints(c, c4);
		this.add(c);

		// quote identifiers checkbox.
		m_quoteIdentifiers = new JCheckBox(RPLWizardRsrc
				.getString("page-sql-dtls-quote-iden"));
		m_quoteIdentifiers.setMnemonic(RPLWizardRsrc.getString(
				"page-sql-dtls-quote-iden-mn").charAt(0));
		GridBagConstraints c5 = (GridBagConstraints) c4.clone();
		c5.gridx = 0;
		c5.gridy++;
		layout.setConstraints(m_quoteIdentifiers, c5);
		this.add(m_quoteIdentifiers);

		// area waster..
		JComponent filler = new JPanel();
		filler.setOpaque(false);
		// The final filler takes the remaining height, keeping the controls at the top.
		GridBagConstraints gcSpreader = (GridBagConstraints) c5.clone();
		gcSpreader.gridy++;
		gcSpreader.gridx = 0;
		gcSpreader.gridheight = GridBagConstraints.REMAINDER;
		gcSpreader.fill = GridBagConstraints.BOTH;
		gcSpreader.weighty = 0.9;
		layout.setConstraints(filler, gcSpreader);
		this.add(filler);
	}

	/**
	 * Update the UI controls based on the current state of the object we're
	 * editing.
	 */
	private void updateControlsFromState() {
		this.m_handler.setText(m_state.getSqlHandlerClass());
		this.m_quoteIdentifiers.setSelected(m_state.getQuoteIdentifiers());
	}

	/**
	 * Update the object we're editing based on the current state of the UI
	 * controls.
	 */
	private void updateStateFromControls() {
		// The field text is stored as typed, including an empty string.
		m_state.setSqlHandlerClass(this.m_handler.getText());
		m_state.setQuoteIdentifiers(this.m_quoteIdentifiers.isSelected());
	}

	/**
	 * init must run before updateControlsFromState, because init creates the text field and
	 * checkbox that it fills.
	 */
	public EboPageSQLDetails(EboAdvancedSettingsProperty state) {
		super();

		// object being edited.
		m_state = state;

		// UI.
		init();

		// controls...
		updateControlsFromState();
	}
}
