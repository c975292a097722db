package com.syrorio.portal.core;

import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalDecorator;

import java.util.Map;

/**
 * Base decorator that builds a component's output from three fragments supplied by subclasses.
 */
public abstract class EboComponentDecorator implements EbiPortalDecorator
{
    /**
     * retrieve a title bar snippet from the sub-class using this object.
     * 
     * @param epc
     *            EbiPortalContext
     * @param title
     *            String
     * @return String
     */
    public abstract String getTitleBarFragment(EbiPortalContext epc, String title);

    /**
     * retrieve the body snippet wrapping the component data
     * 
     */
    public abstract String getBodyFragment(EbiPortalContext epc, String body);

    /**
     * retrieve a footer, or last bits, of the closing snippet
     * 
     */
    public abstract String getFooterFragment(EbiPortalContext epc);

    /**
     * Uses the prerendered data from the component to decorate its output
     * with a title bar, body and footer.
     * 
     * @param epc
     *            EbiPortalContext
     * @param title
     *            String
     * @param body
     *            String
     * @return String
     */
    public String decorateComponentData(EbiPortalContext epc, String title, String body)
    {
        // Fragments are joined as title, body, then footer; a null fragment appears in the result
        // as the text "null".
        return getTitleBarFragment(epc, title) + getBodyFragment(epc, body) + getFooterFragment(epc);
    }
    
    public String decorateComponentData(EbiPortalContext context, String title, String data, Map parameters)
    {
        // The parameters are ignored here; subclasses that need them must override this method.
        return decorateComponentData(context, title, data);
    }

}
