package com.syrorio.re.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Date chooser the date conditions open at design time: a date field started on the given day,
 * shown in a modal OK/Cancel dialog. acceptSelection gives the chosen day, or the starting day when
 * the dialog was cancelled.
 */
public class EboDateChooser extends JPanel {

	private final Calendar start;
	private final SpinnerDateModel model;
	private boolean accepted;

	public EboDateChooser(Calendar start) {
		super(new BorderLayout());
		// Cloned so later changes to the caller's calendar don't move the cancel fallback.
		this.start = (Calendar)start.clone();
		// No lower or upper bound, and the spinner steps by day. The time of day from start is
		// kept even though only the date is shown.
		this.model = new SpinnerDateModel(start.getTime(), null, null, Calendar.DAY_OF_MONTH);
		JSpinner spinner = new JSpinner(model);
		spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd"));
		add(spinner, BorderLayout.CENTER);
	}

	/**
	 * Shows the chooser in a modal dialog over parent; returns true when OK was pressed.
	 */
	public boolean showDialog(Component parent, String title) {
		// Closing the dialog any way other than OK counts as cancel.
		accepted = JOptionPane.showConfirmDialog(parent, this, title, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION;
		return accepted;
	}

	public Date acceptSelection() {
		// Before showDialog is called, accepted is false, so the starting day is returned.
		return accepted ? model.getDate() : start.getTime();
	}

}
