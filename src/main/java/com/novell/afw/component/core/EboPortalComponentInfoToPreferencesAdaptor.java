/*
 * Turns component info into portlet preference entries: three boolean flags, one true flag per
 * supported option, and a title. The constructor fills every entry at construction time.
 */
package com.novell.afw.component.core;

import com.novell.afw.portlet.consumer.core.EboNovellPortletModelToPreferencesAdaptor;
import com.syrorio.portal.api.EbiComponentOptionInfo;
import com.syrorio.portal.api.EbiOptionInfo;
import com.syrorio.portal.api.EbiPortalComponentInfo;

public class EboPortalComponentInfoToPreferencesAdaptor extends EboNovellPortletModelToPreferencesAdaptor 
{
    protected void buildPrefsFromCompInfo(EbiPortalComponentInfo compInfo)
    {
        // auth-required
        String[] runRoles = compInfo.getComponentRunRoles();
		// The flag is true only when at least one run role exists. A null or empty role array
		// gives false.
		addBoolValue("auth-required",
					(runRoles != null && runRoles.length > 0));
		// title-bar-enabled
        addBoolValue("title-bar-enabled", compInfo.isTitleBarEnabled());

        // hidden-from-user
        addBoolValue("hidden-from-user", false);

        // supported-option-xxxx
        EbiComponentOptionInfo[] options = compInfo.getComponentOptionInfoList();
        // A null or empty option list adds no supported-option entries.
        if (options != null && options.length > 0)
        {
            for (int i = 0; i < options.length; i++)
            {
                // Each option ID becomes a key. For example, an option "edit" yields
                // "supported-option-edit" set to true.
                String optName = ((EbiOptionInfo)options[i]).getOptionID();
				String key = "supported-option-" + optName;
				addBoolValue(key, true);
            }
        }
		
		// title
		addValue("title", compInfo.getComponentDisplayName());
    }

	public EboPortalComponentInfoToPreferencesAdaptor(EbiPortalComponentInfo compInfo)
	{
        buildPrefsFromCompInfo(compInfo);
	}
}
