package com.syrorio.portal.condition;

import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.condition.Compare;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.exception.EboConditionException;

import java.util.Map;

/**
 * The CheckComponentParameter Class checks
 * if a passed Component Parameter matches a
 * value
 */
public class CheckComponentParameter implements EbiCondition
{
   com.syrorio.re.util.EboResourceBundle bundle = com.syrorio.re.util.EboResourceBundle.getBundle("com.syrorio.portal.condition.EboResourceBundle", getClass().getClassLoader());
   public EboStringTemplateSingle key = new EboStringTemplateSingle("aKey");
   public EboStringTemplateSingle value = new EboStringTemplateSingle("aValue");
   public Compare comparable;
   /**
    * The CheckComponentParameter Class checks
    * if a passed Component Parameter matches a
    * value
    */
   public CheckComponentParameter()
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
         // The context is cast to the framework EbiContext to read the "PARAMS" value; a context
         // of another type throws here and the condition evaluates to false.
         Object params = ((com.syrorio.fw.api.EbiContext)context).getValue("PARAMS");
         if(params != null)
         {
            // The key template is resolved against the context first, then used to look up the
            // parameter map; a missing key gives null, which is passed on to the comparison.
            Object objValue = ((Map)params).get(getKey().getValue(context));
            // The configured value goes first and the parameter value second, the reverse of the
            // order used in CheckUserProperty.
            ret = getCompare().compare(getValue().getValue(context), objValue);
         }

      }catch(Exception e)
      {
         System.out.println("CheckComponentParameter " + e);
      }

      return ret;
   }

   public String toString()
   {
      // The opening bold tag is never closed in the display string.
      return bundle.getString("componentParameter") + " " + bundle.getString("forKey") + " <b>" + getKey().getTemplate() + " " + getCompare() + " " + getValue().getTemplate();
   }

}
