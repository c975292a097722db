package com.syrorio.wf.activity;

import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiJavaActivity;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.core.EboProperty;

/**
 * A user's Java activity as a process definition names it (automaticactivity path): the order
 * total from the work item's qty and price properties, set as its "total" property.
 */
public class PriceOrder implements EbiJavaActivity
{
    public void invoke(EbiContext context)
    {
        try {
            EbiWorkitem wi = context.getWorkitem();
            int qty = Integer.parseInt(String.valueOf(wi.getProperty("qty").getPropertyValue()));
            int price = Integer.parseInt(String.valueOf(wi.getProperty("price").getPropertyValue()));
            wi.setProperty(new EboProperty("total", String.valueOf(qty * price), "string", false));
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
