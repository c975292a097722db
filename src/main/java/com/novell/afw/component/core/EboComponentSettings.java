/*
 * Adapts the inherited portlet settings for components. It reports a fixed container type name and
 * a maximum timeout of -1, and it refuses any change to that timeout. Instances start empty, copy
 * existing portlet settings, or take component info that the adaptor turns into preference values.
 * Both timeout mutators log at error level when that level is enabled, then throw an
 * unsupported-operation exception built from key "1" of the message bundle, with the method name
 * as its argument.
 */
package com.novell.afw.component.core;

import com.novell.afw.portlet.api.EbiPortletSettings;
import com.novell.afw.portlet.consumer.core.EboPortletSettings;
import com.syrorio.fw.exception.EboUnsupportedOperationException;
import com.syrorio.portal.api.EbiPortalComponentInfo;

public class EboComponentSettings extends EboPortletSettings
{
    protected static final String bdlid = com.novell.afw.component.core.EboExceptionRsrc.BUNDLE_ID;

    protected static final String bdlid2 = com.novell.afw.component.core.EboMsgRsrc.BUNDLE_ID;

    public String getPortletContainerType()
    {
        return "com.novell.afw.component.api.EbiComponentContainer"; 
    }

    /**
     * Returns -1 whatever the settings hold, because the two mutators below can never change the
     * value.
     */
    public int getMaxTimeOut()
    {
        return -1;
    }

    public void setMaxTimeOut(long maxTime)
    {
        String mtid = "setMaxTimeOut";
        // The level check means the message text is only built when it will be logged. The
        // exception is thrown either way.
        if (getLog().isError())
        {
            getLog().error(getRscMgr().buildMessage(bdlid2, "1", mtid, null));
        }
        throw new EboUnsupportedOperationException(null, getRscMgr(), bdlid2, "1",  mtid, null);
    }
        
    public void resetMaxTimeOut()
    {
        String mtid = "resetMaxTimeOut";
        if (getLog().isError())
        {
            getLog().error(getRscMgr().buildMessage(bdlid2, "1", mtid, null));
        }
        throw new EboUnsupportedOperationException(null, getRscMgr(), bdlid2, "1",  mtid, null);
    }
    
    /**
     * Static methods are hidden rather than overridden, so this lets callers reach the inherited
     * flush through this class's name.
     */
    public static void flushSessionCachedOptions(String sessionId)
    {
        EboPortletSettings.flushSessionCachedOptions(sessionId);
    }

    public Object clone()
    {
        return (EboComponentSettings)super.clone();
    }

/** 
 *  Construct a default <code>EboComponentSettings</code> object (a subclass of <code>EboPortletSettings</code>).
 */	
    public EboComponentSettings()
    {
        super();        
    }

/** 
 *  Construct an <code>EboComponentSettings</code> object (a subclass of <code>EboPortletSettings</code>) with the passed values.
 * 
 *  @param prefs an instance of EbiPortletSettings to construct.
 */	
    public EboComponentSettings(EbiPortletSettings prefs)
    {
        super(prefs);
    }

    public EboComponentSettings(EbiPortalComponentInfo compInfo)
    {
        // The component info is first turned into preference values, which the parent constructor
        // then takes in like any other settings source.
        super(new EboPortalComponentInfoToPreferencesAdaptor(compInfo));
    }
}
