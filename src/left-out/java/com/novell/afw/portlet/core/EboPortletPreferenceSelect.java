/*
 * Defines a single-valued select preference that keeps its allowable values in a synchronized
 * list. getAllowableValues hands out a read-only view of that list, while the Castor getter
 * returns the live list. Each mutator calls doFinalCheck before it edits the list. validate checks
 * the first value against the list using AllowableValue equality, which compares stored values
 * only. clone gives the copy a list of its own.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreferenceSelect;
import com.novell.afw.portlet.exception.EboPortletPreferenceValidationException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EboPortletPreferenceSelect extends EboPortletPreference implements EbiPortletPreferenceSelect
{
    static final private long serialVersionUID = -3347129601095672839L;


    /**
     * The read-only view from getAllowableValues wraps this same list, so it reflects any later
     * adds and removes.
     */
    List<AllowableValue> allowableValues = Collections.synchronizedList(new ArrayList<AllowableValue> ());


    /* (non-Javadoc)
     * @see com.novell.afw.portlet.api.EbiPortletPreferenceSelect#getAllowableValues()
     */
    public List<AllowableValue> getAllowableValues ()
    {
        return Collections.unmodifiableList (allowableValues);
    }


    public List<AllowableValue> getCastorAllowableValues ( )
    {
        return allowableValues;
    }


    public void addAllowableValue (String value, String displayValue)
    {
        doFinalCheck();

        AllowableValue allowableValue = new EboPortletPreferenceSelectAllowableValue (value, displayValue);

        // The entry is built before it is added. A duplicate value is still appended, because the
        // list does no uniqueness check.
        allowableValues.add (allowableValue);
    }


    public void addAllowableValue (String value, String displayValue, int insertIndex)
    {
        doFinalCheck();

        AllowableValue allowableValue = new EboPortletPreferenceSelectAllowableValue (value, displayValue);

        allowableValues.add (insertIndex, allowableValue);
    }


    public void removeAllowableValue ( int index )
    {
        doFinalCheck();

        allowableValues.remove (index);
    }

    public void replaceAllowableValue (String value, String displayValue, int index)
    {
        doFinalCheck();

        // The new entry is inserted first, which pushes the old one to index+1, and then the old
        // one is removed. For [a,b,c] with index 1: the add gives [a,x,b,c], and the remove gives
        // [a,x,c].
        allowableValues.add(index, new EboPortletPreferenceSelectAllowableValue (value, displayValue));
        allowableValues.remove(index + 1);
    }


    public boolean isMultiValued ()
    {
        return false;
    }


    public void validate()
        throws EboPortletPreferenceValidationException
    {
        super.validate();

        String[] values = getValues();
        List<AllowableValue> allowableValues = getAllowableValues ();

        // Only values[0] is checked. An empty allowable list accepts any value. The dummy's null
        // display value does not matter, because equality looks only at the stored value.
        if (values != null && values.length > 0) {

            // Construct a dummy object to compare against.
            AllowableValue value = new EboPortletPreferenceSelectAllowableValue (values[0], null);

            if (!allowableValues.isEmpty() && !allowableValues.contains(value)) {
                StringBuffer allowedValues = new StringBuffer ("{");

                // For entries a and b this builds "{" + a + "," + b + "}", using each entry's
                // toString.
                for (int i=0; i < allowableValues.size(); i++)
                    allowedValues.append (allowableValues.get (i)).append (i < allowableValues.size() - 1 ? "," : "}");

                throw new EboPortletPreferenceValidationException (
                                getName(), EboPortletCoreExcRsrc.BUNDLE_ID,
                                EboPortletCoreExcRsrc.ERR_PREF_VALIDATION_SELECT, values[0], allowedValues.toString());
            }
        }

    } /* End validate() */


    //
    // EbiPortletPreference interface implementation
    //

    public String getDataType ()
    {
        return "Select";
    }


    public Object clone ()
        throws CloneNotSupportedException
    {
        EboPortletPreferenceSelect copy = (EboPortletPreferenceSelect)super.clone();
        // super.clone would leave the copy sharing this list. A new synchronized list keeps edits
        // to either object separate, although the entries themselves are still shared.
        copy.allowableValues = Collections.synchronizedList (new ArrayList<AllowableValue> (allowableValues));

        return copy;

    } /* End clone() */


} /* End EboPortletPreferenceSelect() */
