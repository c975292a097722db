package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreference;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import org.exolab.castor.mapping.AbstractFieldHandler;

/**
 * Basic Abstract implementation of an Castor AbstractFieldHandler that manages the
 * storage and retrieval of EbiPortletPreferences into the datastore.
 *
 *
 */
public abstract class EboCastorPreferenceValueHandlerAbstract extends AbstractFieldHandler {
   protected static final EbiLog log = EboLogFactory.getLog(EboLogFactory.PORTLETCONTAINER);
   protected static final String bdlMsg = EboMsgRsrc.BUNDLE_ID;

   //note this is transient because we need to get the resource manager fresh after the obj is deserialized
   private transient EboRsrcBundleMgr rsrcMgr  = null;

   /**
    * This handler never creates values, so instance creation always fails here, including through
    * the two-argument form below.
    */
   public Object newInstance(Object parent)
      throws IllegalStateException{
      throw new IllegalStateException();
   }

   public Object newInstance(Object parent, Object[] args)
      throws IllegalStateException{
      return newInstance(parent);
   }

   /**
    * Resetting a value is not supported and always throws.
    */
   public void resetValue(Object obj)
   throws IllegalStateException, IllegalArgumentException{
      throw new IllegalStateException();
   }

   /**
    * Gets the value array from the preference object and then processes each value
    * then returns the values.
    *
    * @param obj this is an instance of EbiPortletPreference
    *
    * @return a String[] of values.
    */
   public Object getValue(Object obj){

      // cast to to EbiPortletPreference and get the values associate with this pref.
      EbiPortletPreference tmppref = (EbiPortletPreference)obj;
      // The processed values are written back into the same array that getValuesFromPref returned,
      // and that array is what Castor receives. No new array is made.
      String [] vals = getValuesFromPref(tmppref);

      //investigate the values for any special treatment.
      if (vals != null){
         for (int i =0; i < vals.length; i++)
         {
            vals[i] = processValueOut(tmppref, vals[i]);
         }
      }
      return vals;


   }

   /**
    * Takes the Object, cast it to an array of string and process each of the
    * values, then sets the values back into the EbiPortletPreference.
    *
    * @param obj this is an instance of EbiPortletPreference
    * @param value an instance of String[], or null.
    */
   public void setValue(Object obj, Object value){

      EbiPortletPreference pref = (EbiPortletPreference)obj;
      // Castor hands the values of the repeated element in one at a time; each is added after the
      // ones read so far.
      if (value instanceof String){
         // A single String appends one processed value. With no earlier values the result is a
         // one-element array, and two values already read give a three-element array. Values
         // already read are not processed again.
         String [] read = pref.getValues();
         String [] all = new String[read == null ? 1 : read.length + 1];
         if (read != null) System.arraycopy(read, 0, all, 0, read.length);
         all[all.length - 1] = processValueIn(pref, (String)value);
         pref.setValues(all);
         return;
      }
      // Any value that is neither a String nor a String[] fails this cast with ClassCastException.
      // A null value sets null as the preference's values.
      String [] tmpVals = (String[])value;

      //investigate the values for any special treatment.
      if (tmpVals != null){
         for (int i =0; i < tmpVals.length; i++)
         {
            tmpVals[i] = processValueIn(pref, tmpVals[i]);
         }
      }

      pref.setValues(tmpVals);

   }

   protected String [] getValuesFromPref(EbiPortletPreference pref)
   {
      return pref.getValues();
   }

   protected void setValuesForPref(EbiPortletPreference pref, String [] val)
   {
      pref.setValues(val);
   }

   /**
    * Process the value read from the db before it is set into the object
    * @param pref the preference the value belongs to
    * @param value the stored value
    * @return the processed value
    */
   protected abstract String processValueIn(EbiPortletPreference pref, String value);

   /**
    * Process the value taken from the object before it is sent to the db
    * @param pref the preference the value belongs to
    * @param val the preference value
    * @return the processed value
    */
   protected abstract String processValueOut(EbiPortletPreference pref, String val);

   /**
    * Gets the eboRsrcMgr for this handler so it doesn't hang around when cached.
    * @return the rsrc mgr.
    */
   protected EboRsrcBundleMgr getRscMgr()
   {
      // The field is transient, so after deserialization it is null and the manager is fetched
      // again on first use.
      if (rsrcMgr == null)
      {
         rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
      }
      return rsrcMgr;
   }

}
