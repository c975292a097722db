package com.syrorio.portal.condition;

import com.syrorio.fw.usermgr.client.EboUserHelper;
import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.condition.Compare;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.exception.EboConditionException;

/**
 * Check the Property of the UserProfile of the filter
 * uses EboStringTemplateSingle for the property Key and Value
 */
public class CheckUserProperty implements EbiCondition
{
   com.syrorio.re.util.EboResourceBundle bundle = com.syrorio.re.util.EboResourceBundle.getBundle("com.syrorio.portal.condition.EboResourceBundle", getClass().getClassLoader());
   public EboStringTemplateSingle key = new EboStringTemplateSingle("aKey");
   public EboStringTemplateSingle value = new EboStringTemplateSingle("aValue");
   public Compare comparable;
   /**
    * Check the Property of the UserProfile of the filter
    * uses EboStringTemplateSingle for the property Key and Value
    */
   public CheckUserProperty()
   {
   }

   /**
    * set the key attribute for this condition
    * @param aKey attribute key
    */
   public void setKey(EboStringTemplateSingle aKey)
   {
      key = aKey;
   }

   /**
    * get the key attribute for this condition
    * @return the string template key
    */
   public EboStringTemplateSingle getKey()
   {
      return key;
   }

    /**
     * set the value attribute for this condition
     * @param aValue attribute value
     */
   public void setValue(EboStringTemplateSingle aValue)
   {
     value = aValue;
   }

   /**
    * get the value attribute for this condition
    * @return the string template value
    */
   public EboStringTemplateSingle getValue()
   {
      return value;
   }


   /**
    * set the comparable
    * @param _comparable the comparable
    */
   public void setCompare(Compare _comparable)
   {
      comparable = _comparable;
   }

   /**
    * gets the comparable    
    * @return the comparable
    */
   public Compare getCompare()
   {
      return comparable;
   }

   /**
    * determines of the condition has been fufilled
    * if ill formated values are returned then
    * return false
    * @param context context of running application
    * @return bool of condition met
    * @throws EboConditionException
    */
   public boolean doCondition(EbiContext context) throws EboConditionException
   {
      boolean ret = false;
      try
      {
         String attrValue;

         // Resolves the key template, then reads that attribute from the user info for this
         // context.
         attrValue = EboUserHelper.getUserInfo(context).getAttributeValue(context, getKey().getValue(context));

         // The user attribute goes first and the configured value second, the reverse of the order
         // used in CheckComponentParameter.
         ret =  getCompare().compare(attrValue , getValue().getValue(context));
      }catch (Exception e)
      {
         System.out.println("CheckUserProperty " + e);
      }

      return ret;
   }

   public String toString()
   {
      // The display text uses the same bundle keys as the parameter condition apart from the
      // leading label.
      return bundle.getString("userProperty") + " " + bundle.getString("forKey") + " <b>" + getKey().getTemplate() + " " + getCompare() + " " + getValue().getTemplate();
   }
}
