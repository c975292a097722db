/*
 * Holds a start date, an end date and an inclusive flag as strings, lets a user edit them through
 * a Swing panel, and tests whether the current date falls between the two dates. getParameterPanel
 * builds buttons that open a date chooser and write the picked date back through the setters, plus
 * a checkbox that stores "true" or "false". doCondition and toString read only those string
 * fields. Dates are kept in the default locale's SHORT date format, which doCondition must be able
 * to parse again.
 */
package com.syrorio.re.condition;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.exception.EboConditionException;
import com.syrorio.re.ui.EboDateChooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This is a condition graphical interface that lets the user choose two dates.
 * The request will pass if the system date is between those dates.
 */
public class CheckDateWithinRange extends Condition implements EbiCondition {
	/**
	 * Loaded once when the class is loaded, for the default locale; getString throws
	 * MissingResourceException if a label key is absent.
	 */
	static ResourceBundle caResource = ResourceBundle.getBundle(EboConstant.CA_BUNDLE);

  // The date range for this condition
  public String m_startDate;
  public String m_endDate;
  public String m_inclusive;
  /**
   * Set only while building the panel, to preselect the checkbox; doCondition and toString derive
   * the flag again from m_inclusive.
   */
  private boolean b_inclusive;
  private transient JButton b_startDate;
  private transient JButton b_endDate;
  private transient JCheckBox cb_inclusive;
  /**
   * The same format writes picked dates and parses them back, so stored strings round-trip; text
   * in another pattern makes doCondition return false.
   */
  private DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
  private EbiLog log = EboLogFactory.getLog(EboLogFactory.RE);

	public CheckDateWithinRange() {}

  /**
   * This override return a Gui for this condition.
   * 
   * @return A gui for this condition.
   */
	public Component getParameterPanel() {
    Container ourself = new Container();
    JPanel wrapper = new JPanel();
		GridLayout grid = new GridLayout(3, 2);
    JLabel l_startDate = new JLabel(caResource.getString("Start Date"));
    JLabel l_endDate = new JLabel(caResource.getString("End Date"));
    JLabel l_inclusive = new JLabel(caResource.getString("Inclusive"));

    b_startDate = new JButton(caResource.getString("Start Date"));
		b_endDate = new JButton(caResource.getString("End Date"));

		cb_inclusive = new JCheckBox();
		
    if (getStartDate() != null && !getStartDate().equals("")) {
      b_startDate.setText(getStartDate());
    }
    else {
			b_startDate.setText(caResource.getString("Start Date"));
		}
		
    if (getEndDate() != null && !getEndDate().equals("")) {
      b_endDate.setText(getEndDate());
    }
    else {
			b_endDate.setText(caResource.getString("End Date"));
		}

    if (getInclusive() != null && !getInclusive().equals("")) {
      // Boolean(String) is true only for "true" in any letter case, so null or any other text
      // leaves the box unchecked.
      b_inclusive = new Boolean(getInclusive()).booleanValue();
			if (b_inclusive == true) {
				cb_inclusive.setSelected(true);
			}
		}

		b_startDate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Get the Current date if nothing is set yet
        Calendar d_start = Calendar.getInstance();

        if (getStartDate() != null && !getStartDate().equals("")) {
          Date selectedDate = new Date();

          try {
            // DateFormat.parse(String) reads the leading date and ignores the text after it,
            // giving midnight of that day in the default time zone. On a parse failure the chooser
            // opens on the current date instead.
            selectedDate = df.parse(getStartDate() + " 1:1 PM, EDT");
          }
          catch (ParseException e) {
						e.printStackTrace();
					}
					
          d_start.setTime(selectedDate);
				}
        EboDateChooser chooser = new EboDateChooser(d_start);
		
        chooser.showDialog(chooser, caResource.getString("Start Date"));
				Date selectedDate = chooser.acceptSelection();
        b_startDate.setText(df.format(selectedDate));
        // The chosen date is reformatted to the SHORT pattern before it is stored, so the field
        // holds text this class can parse.
        setStartDate(df.format(selectedDate));
			}
		});

		b_endDate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Get the current date if nothing is set yet
        Calendar d_end = Calendar.getInstance();

        if (getEndDate() != null && !getEndDate().equals("")) {
          Date selectedDate = new Date();

          try {
            selectedDate = df.parse(getEndDate() + " 1:1 PM, EDT");
          }
          catch (ParseException e) {
						e.printStackTrace();
					}
					
          d_end.setTime(selectedDate);
				}

        // Create the Date Chooser and get the chosen date
        EboDateChooser chooser = new EboDateChooser(d_end);
				chooser.showDialog(chooser, caResource.getString("End Date"));
				Date selectedDate = chooser.acceptSelection();
        b_endDate.setText(df.format(selectedDate));
        setEndDate(df.format(selectedDate));
			}
		});

		// Copies each checkbox change into m_inclusive at once, so no separate save step is
		// needed.
		cb_inclusive.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (((JCheckBox) e.getSource()).isSelected()) {
          setInclusive("true");
				}
				else {
          setInclusive("false");
				}
			}
		});

    ourself.add(l_startDate);
    ourself.add(b_startDate);
    ourself.add(l_endDate);
    ourself.add(b_endDate);
    ourself.add(l_inclusive);
    ourself.add(cb_inclusive);
    grid.preferredLayoutSize(ourself);
    ourself.setLayout(grid);
    wrapper.add(ourself);

    return (wrapper);
	}

	/**
	 * This method executes a condition.
	 * 
	 * @param context
	 *            The context for this condition
	 * @return true if this condition succeeds under the given context, false
	 *         otherwise.
	 * @exception EboConditionException
	 *                Thrown for any error with this condition.
	 */
  public boolean doCondition(EbiContext context) throws EboConditionException {
		if (log.isTrace()) {
      log.trace("CheckDateWithinRange in doCondition method");
    }
		
    Date startDate = new Date();
		Date endDate = new Date();
		Date today = new Date();
		boolean valid = false;
		String todayS = df.format(today);
		
    // Both dates must be set; if either is null or empty, the condition is false.
    if ((getStartDate() != null && !getStartDate().equals(""))
        && (getEndDate() != null && !getEndDate().equals(""))) {
			try {
        startDate = df.parse(getStartDate() + " 1:1 PM, EDT");
				endDate = df.parse(getEndDate() + " 1:1 PM, EDT");
				// Today is formatted and then parsed the same way, so all three dates sit at
				// midnight and compare by calendar day alone.
				today = df.parse(todayS + " 1:1 PM, EDT");
			}
      catch (ParseException e) {
				System.out.println("***** Exception parsing date");
				e.printStackTrace();
				// A stored date that does not parse makes the condition false instead of raising
				// EboConditionException.
				return (valid);
			}

      int start = startDate.compareTo(today);
      int end = endDate.compareTo(today);

      // Example: a start equal to today gives start 0. With inclusive "true" that passes; without
      // it, the strict test below needs start below 0 and fails. A start two days before today and
      // an end two days after give start -1 and end 1, which passes either way. A start later than
      // the end can pass only through an inclusive endpoint match.
      if ((new Boolean(getInclusive()).booleanValue() == true)
          && ((start == 0) || (end == 0))) {
				valid = true;
			}
      else if (start < 0 && end > 0) {
				valid = true;
			}
		}

		return (valid);
	}

	/**
	 * Display the condition as a String
	 */
	public String toString() {
    // A null flag, or any value other than "true", adds no Inclusive suffix; unset dates print as
    // "null".
    boolean inclusive = new Boolean(getInclusive()).booleanValue();

    String str = caResource.getString("<i>Date is between</i> ") + getStartDate()
				+ " " + caResource.getString("and") + " " + getEndDate()
        + (inclusive == true ? caResource.getString(" <b>Inclusive</b>") : "");

		return (str);
	}

	// Set the start date to check
  public void setStartDate(String newStartDate) {
    m_startDate = newStartDate;
	}

  public String getStartDate() {
    return (m_startDate);
	}

	// Set the end date to check
  public void setEndDate(String newEndDate) {
    m_endDate = newEndDate;
	}

  public String getEndDate() {
    return (m_endDate);
	}

	// Set inclusive
  public void setInclusive(String newInclusive) {
    m_inclusive = newInclusive;
	}

  public String getInclusive() {
    return (m_inclusive);
	}
}
