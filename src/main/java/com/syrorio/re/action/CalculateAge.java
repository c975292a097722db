/*
 * Action that computes the whole years between a timestamp stored on the whiteboard under dateKey
 * and today, and saves the result under detailKey. The age is the difference in calendar years,
 * lowered by one when this year's birthday hasn't come yet.
 */
package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.re.util.EboResourceBundle;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalculateAge extends Action {

  EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

  public String detailKey;
  public String dateKey;

  public CalculateAge() {
  }

	/**
	 * Gets the dateKey property
	 *
	 * @return The dateKey property
	 */
	public String getDateKey() {
		return dateKey;
	}

	/**
	 * Sets the dateKey property
	 *
	 * @param dateKey The new dateKey property
	 */
	public void setDateKey(String dateKey) {
		this.dateKey = dateKey;
	}

	/**
	 * Gets the detailKey property
	 *
	 * @return The detailKey property
	 */
	public String getDetailKey() {
		return detailKey;
	}

	/**
	 * Sets the detailKey property
	 *
	 * @param detailKey The new detailKey property
	 */
	public void setDetailKey(String detailKey) {
		this.detailKey = detailKey;
	}


  public void doAction(EbiContext context) throws EboActionException{
    int age = 0;
    Calendar now = new GregorianCalendar();
    Calendar birthDay = new GregorianCalendar();

    // The stored value must be a java.sql.Timestamp or null. Any other type fails the cast with
    // ClassCastException.
    Timestamp dob = (Timestamp)context.getValue(getDateKey());
    if (dob != null) {
      birthDay.setTime(dob);

      age = now.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
      // Example: a year difference of 34 gives 33 when today's month is before the birth month, or
      // when the month is the same but the day is earlier. On the birthday itself the result stays
      // 34. Both MONTH values are zero-based, so the comparison is consistent.
      if (now.get(Calendar.MONTH) < birthDay.get(Calendar.MONTH)
          || (now.get(Calendar.MONTH) == birthDay.get(Calendar.MONTH)
              && now.get(Calendar.DAY_OF_MONTH) < birthDay.get(Calendar.DAY_OF_MONTH))) {
        age--;
      }

      context.setValue(detailKey, new Integer(age));
    } else {
      // With no date, the key is set to an empty string rather than left unset.
      context.setValue(detailKey, "");
    }
  }

  public String toString(){
    String buffer = "";
    buffer = bundle.getString("Save <b>") + getDetailKey() +
             bundle.getString("</b> as diff. in yrs between value in whiteboard key <b>") + getDateKey() +
             bundle.getString("</b> and today");
    return buffer;
  }
}
