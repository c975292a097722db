package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.exception.EboActionException;

import java.sql.Timestamp;
import java.text.DateFormat;

/**
 * Reads a Timestamp from the whiteboard under dateKey and writes it as a locale-formatted date
 * under detailKey.
 */
public class FormatDate extends com.syrorio.re.action.Action
{
  com.syrorio.re.util.EboResourceBundle bundle =
    com.syrorio.re.util.EboResourceBundle.getBundle(
      EboConstant.CA_BUNDLE,
      getClass().getClassLoader());
  public String   detailKey;
  public String   dateKey;

  /**
   * Set the date key on the white board.
   *
   * @param newDateKey
   */
  public void setDateKey(String newDateKey)
  {
    this.dateKey = newDateKey;
  }

  /**
   * Get the date key on the white board.
   *
   * @return
   */
  public String getDateKey()
  {
    return dateKey;
  }

  /**
   * Get the detailed key.
   *
   * @return
   */
  public String getDetailKey()
  {
    return detailKey;
  }

  /**
   * Set the detailed key.
   *
   * @param newDetailKey
   */
  public void setDetailKey(String newDetailKey)
  {
    detailKey = newDetailKey;
  }

  public FormatDate()
  {
  }

  /**
   * Get the date from the whiteboard, format with the current locale and
   * save to the whiteboard.
   *
   * @param context
   *
   * @throws com.syrorio.re.exception.EboActionException
   */
  public void doAction(EbiContext context)
    throws EboActionException
  {
    // The cast throws ClassCastException if the stored value is not a Timestamp.
    Timestamp ts = (Timestamp)((com.syrorio.fw.api.EbiContext)context).
     getValue(getDateKey());

    if(ts != null)
    {
      // Uses the default locale and DEFAULT style, date only, so the time of day is dropped.
      DateFormat df = DateFormat.getDateInstance();

      String d = df.format(ts);

      ((com.syrorio.fw.api.EbiContext)context).setValue(detailKey, new String(d));
    }
    else
    {
      ((com.syrorio.fw.api.EbiContext)context).setValue(
       detailKey, EboConstant.EMPTYSTRING);
    }
  }

  public String toString()
  {
    return new StringBuffer().
      append(bundle.getString("Save whiteboard key <b>")).
      append(getDetailKey()).
      append(bundle.getString("</b> to whiteboard as formatted date for <b>")).
      append(getDateKey()).
      toString();
  }
}
