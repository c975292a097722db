/*
 * A named style that keeps its user agents in a map keyed by agent name. Identity rests on the
 * name alone, so two styles with different agents or data definitions are still equal.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletStyle;
import com.novell.afw.portlet.api.EbiPortletUserAgent;
import com.novell.afw.portlet.util.EboMapBackedCollection;
import com.novell.afw.portlet.util.SequencedHashMap;

import java.util.Collection;
import java.util.Map;

/** Metadata for resources for portlets keyed off the agent making the request. */
public final class EboPortletModelStyle extends EboPortletDescriptorMetaElement implements EbiPortletStyle {
    /**
     * Stores each style in the lookup map under its name.
     */
    public static class PortletModelStyleCollectionMap extends EboMapBackedCollection {
        public EboMapBackedCollection.Entry genEntryForObject(Object o) {
            return new EboMapBackedCollection.Entry(((EboPortletModelStyle) o).name, o);
        }

        public PortletModelStyleCollectionMap(Map lookupMap) {
            super(lookupMap);
        }
    }

    // Implementation of EbiPortletStyle.
    public Collection getUserAgents() {
        // The map is created lazily, and the returned collection wraps this same map, so
        // getUserAgent reads what the collection holds.
        if (agents == null) {
            agents = new SequencedHashMap();
        }
        return new EboPortletUserAgent.PortletUserAgentCollectionMap(agents);
    }

    public EbiPortletUserAgent getUserAgent(String userAgentName) {
        // Returns null for an unknown agent name. agents must already exist, which getUserAgents
        // ensures.
        return (EbiPortletUserAgent) agents.get(userAgentName);
    }

    public String getDataDefinition() {
        return dataDefinition;
    }

    public void setDataDefinition(String newDataDefinition) {
        dataDefinition = newDataDefinition;
    }
    // End EbiPortletStyle implementation

    public boolean equals(Object that) {

        if (this == that) {
            return true;
        }
        if (!(that instanceof EboPortletModelStyle)) {
            return false;
        }
        EboPortletModelStyle other = (EboPortletModelStyle) that;

        if (!super.name.equals(other.name)) {
            return false;
        }

        return true;
    }

    public int hashCode() {

        // Uses the name only, matching equals.
        return 29 * super.name.hashCode();
    }

    protected Map agents = null;
    protected String dataDefinition = null;
}
