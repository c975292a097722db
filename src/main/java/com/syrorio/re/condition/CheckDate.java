package com.syrorio.re.condition;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.exception.EboConditionException;
import com.syrorio.re.ui.EboDateChooser;
import com.syrorio.re.util.EboResourceBundle;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This is a condition graphical interface that lets the user choose a date. The
 * request will pass if the system date is equal to that date.
 */
public class CheckDate extends Condition implements EbiCondition {
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

  // The check date for this condition
  public String m_checkDate;
  private transient JButton b_checkDate;
  /**
   * A SHORT date format depends on the default locale, so stored strings must be written and read
   * under the same locale.
   */
  private EbiLog log = EboLogFactory.getLog(EboLogFactory.RE);
  private DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);

  public CheckDate() {}
	
	/**
	 * This override return a Gui for this condition.
	 * 
	 * @return A gui for this condition.
	 */
	public Component getParameterPanel() {
    Container ourself = new Container();
    JPanel wrapper = new JPanel();
		GridLayout grid = new GridLayout(1, 1);
		JLabel l_date = new JLabel(bundle.getString("Date"));

		// The button shows the stored date when there is one, otherwise the "Pick Date" label.
		b_checkDate = new JButton(bundle.getString("Pick Date"));
		
    if (getCheckDate() != null && !getCheckDate().equals("")) {
      b_checkDate.setText(getCheckDate());
    }
    else {
			b_checkDate.setText(bundle.getString("Pick Date"));
		}

		b_checkDate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Get the Current date if nothing is set yet
        Calendar d_start = Calendar.getInstance();
				
        // When a date is stored, the chooser opens on it. Otherwise it opens on the current date.
        if (getCheckDate() != null && !getCheckDate().equals("")) {
          Date selectedDate = new Date();

          try {
            // parse(String) reads only the leading date and ignores the appended suffix, so the
            // result is midnight of that day. On failure, selectedDate keeps the current time.
            selectedDate = df.parse(getCheckDate() + " 1:1 PM, EDT");
          }
          catch (ParseException e) {
						e.printStackTrace();
					}
					
          d_start.setTime(selectedDate);
				}
				
        EboDateChooser chooser = new EboDateChooser(d_start);
				chooser.showDialog(chooser, bundle.getString("Pick Date"));
				Date selectedDate = chooser.acceptSelection();

        // The chosen date is stored in the same SHORT format, so parsing it later round-trips.
        b_checkDate.setText(df.format(selectedDate));
        setCheckDate(df.format(selectedDate));
			}
		});

    ourself.add(l_date);
    ourself.add(b_checkDate);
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
      log.trace("CheckDate in doCondition method");
    }
		
    // These defaults are replaced by the parsed values below.
    Date date1 = new Date();
		Date today = new Date();
		boolean valid = false;
		// Today is formatted and reparsed so it also lands on midnight. Both dates then compare by
		// calendar day, not by time of day.
		String todayS = df.format(today);

    // A null or empty stored date means the condition always fails.
    if (getCheckDate() != null && !getCheckDate().equals("")) {
			try {
        date1 = df.parse(getCheckDate() + " 1:1 PM, EDT");
				today = df.parse(todayS + " 1:1 PM, EDT");
			}
      catch (ParseException e) {
				System.out.println("***** Exception parsing date");
				e.printStackTrace();
				return (false);
			}

      // compareTo returns 0 only for the same instant. Because both values are midnight-aligned,
      // that means the same day.
      int result = date1.compareTo(today);

      if (result == 0) {
				valid = true;
			}
		}

		return (valid);
	}

	/**
	 * Display the condition as a String
	 */
	public String toString() {
		return (bundle.getString("<i>Date is </i> ") + getCheckDate());

	}

	// Set the date to check
  public void setCheckDate(String str) {
    m_checkDate = str;
	}

  public String getCheckDate() {
    return (m_checkDate);
	}

}
