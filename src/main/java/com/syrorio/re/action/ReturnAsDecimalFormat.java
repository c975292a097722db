/*
 * Action that ends request processing by returning a whiteboard number as response text, formatted
 * by a configurable DecimalFormat. doAction looks up the value under the key produced by resolving
 * detailKey against the context, then formats it with the mask and digit limits. It sets status
 * 302, response type 1001 and the formatted string as the phrase, then throws EboActionException.
 */
package com.syrorio.re.action;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboStringTemplate;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.util.EboResourceBundle;

import java.text.DecimalFormat;

public class ReturnAsDecimalFormat
     extends com.syrorio.re.action.Action {
    EboResourceBundle bundle = EboResourceBundle
         .getBundle(EboConstant.CA_BUNDLE,
         getClass().getClassLoader());

    /**
     * Digit limits and grouping settings are applied after the mask in getDecimalFormat, so they
     * override what the mask pattern itself implies.
     */
    public int minInt = 2;

    public int maxInt = 9;

    public int minFrac = 2;

    public int maxFrac = 2;

    public int groupingSize = 3;

    public boolean grouping = true;

    public String mask = "#########.##";

    public EboStringTemplateSingle detailKey = new EboStringTemplateSingle();

    public void setDetailKey(EboStringTemplateSingle key) {
        detailKey = key;
    }

    public EboStringTemplateSingle getDetailKey() {
        return detailKey;
    }

    public int getMinInt() {
        return minInt;
    }

    public void setMinInt(int int_) {
        minInt = int_;
    }

    public int getMaxInt() {
        return maxInt;
    }

    public void setMaxInt(int int_) {
        maxInt = int_;
    }

    public int getMinFrac() {
        return minFrac;
    }

    public void setMinFrac(int frac) {
        minFrac = frac;
    }

    public int getMaxFrac() {
        return maxFrac;
    }

    public void setMaxFrac(int frac) {
        maxFrac = frac;
    }

    public int getGroupingSize() {
        return groupingSize;
    }

    public void setGroupingSize(int group) {
        groupingSize = group;
    }

    public boolean getGrouping() {
        return grouping;
    }

    public void setGrouping(boolean grouping) {
        this.grouping = grouping;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    /**
     * The cast requires an EbiRequestContext. Every call ends by throwing EboActionException after
     * the status, phrase and type are already set.
     */
    public void doAction(com.syrorio.re.api.EbiContext ctx)
         throws com.syrorio.re.exception.EboActionException {
        EbiRequestContext rc
             = (EbiRequestContext) ctx;
        rc.setResponseStatus(302);
        rc.setResponsePhrase(getDecimalFormat(ctx));
        ctx.setResponseType(1001);
        throw new com.syrorio.re.exception.EboActionException();
    }

    /**
     * A missing entry or text that is not a double becomes 0. With the defaults in a locale using
     * comma and period, a stored "1234.5" formats as 1,234.50: grouping size 3 adds the separator
     * and minFrac 2 pads the fraction. A stored 5 gives 05.00 because minInt is 2.
     */
    private String getDecimalFormat(com.syrorio.re.api.EbiContext ctx) {
        Object valobj = ((com.syrorio.fw.api.EbiContext) ctx).getValue(((EboStringTemplate)(this.getDetailKey())).getValue(ctx));

        String doubleString = valobj != null ? valobj.toString() : null;
        Double value;
        try {
            value = new Double(doubleString);
        } catch (Exception n) {
            value = new Double(0);
        }
        // The setters run after construction, so a mask such as "0.000" still ends up with two
        // fraction digits while minFrac and maxFrac stay 2.
        DecimalFormat df = new DecimalFormat(getMask());
        df.setMinimumIntegerDigits(getMinInt()); 
        df.setMinimumFractionDigits(getMinFrac());
        df.setMaximumIntegerDigits(getMaxInt()); 
        df.setMaximumFractionDigits(getMaxFrac());
        df.setGroupingSize(getGroupingSize());
        df.setGroupingUsed(getGrouping());
        return df.format(value);
    }

    public String toString() {
        return new StringBuffer().append(
               bundle.getString("return as a formated decimal ")).append(((EboStringTemplate)this.getDetailKey()).getTemplate()).toString();
    }
}
