package com.syrorio.portal.core;

import com.syrorio.fw.util.EboUUID;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Portlet State.
 * <br>
 * This object holds state specific to a given portlet. Including portlet mode,
 * window state, properties, render parameters etc.
 *
 *
 */

public class EboPortletState implements Serializable
{

    private String m_portletMode = null;
    private String m_windowState = null;

    private String m_previousPortletMode = null;
    private String m_previousWindowState = null;

    private String m_renderParameters = null;
    private HashMap m_properties = null;

    private HashMap m_supportedModes = null;
    private HashMap m_supportedWindowStates = null;
    private String m_uuid = null;

    /**
    * Sets the new portletMode.
    * Also saves the current as the previousMode.
     * @param newMode New portlet mode.
    */
    public void setPortletMode(String newMode) {
        // newMode must not be null. The previous mode changes only on a real change, so view,
        // edit, edit leaves previous as "view".
        if (!newMode.equals(m_portletMode)) {
            m_previousPortletMode = m_portletMode;
        }
        m_portletMode = newMode;
    }
    /**
    * Gets the current portletMode.
     * @return Portlet mode.
    */
    public String getPortletMode() {
        return m_portletMode;
    }
    /**
    * Returns the previous portlet mode.
     * @return Previous portlet mode.
    */
    public String getPreviousPortletMode() {
        return m_previousPortletMode;
    }
    /**
    * Sets the new windowState.
    * Also saves the current as the previousWindowState.
     * @param newState New window state.
    */
    public void setWindowState(String newState) {
        // Same rule as the mode: newState must not be null, and repeating the current state keeps
        // the earlier previous state.
        if (!newState.equals(m_windowState)) {
            m_previousWindowState = m_windowState;
        }
        m_windowState = newState;
    }
    /**
    * Gets the current windowState.
     * @return Window state.
    */
    public String getWindowState() {
        return m_windowState;
    }
    /**
    * Gets the previous windowState.
     * @return Previous window state.
    */
    public String getPreviousWindowState() {
        return m_previousWindowState;
    }

    /* Properties. */
    /**
    * Adds the specified property.
    * If the property already exists it converts the value to a comma delimited value.
    * For example, "mammal", "dog" and "mammal", "cat" would generate the value "dog, cat".
     * @param key Property key.
     * @param value Property value.
    */
    public void addProperty(String key, String value) {
        // Needs a non-null map; a constructor given null properties makes this throw. Values are
        // joined with ", ", so "dog" then "cat" gives "dog, cat".
        String propValue = (String)(m_properties.get(key));
        if (propValue != null) {
            setProperty(key, propValue+", "+value);
        } else {
            setProperty(key, value);
        }
    }
    /**
    * Sets the specified property overriding any previous value.
     * @param key Property key.
     * @param value Property value.
    */
    public void setProperty(String key, String value) {
        m_properties.put(key, value);
    }
    /**
    * Returns the set of properties.
     * @return HashMap of property key/value pairs.
    */
    public java.util.HashMap getProperties() {
        // Returns the stored map itself, so changes made through it change this state.
        return m_properties;
    }
    /**
    * Looks up the property value for the specified key; the value is not returned.
     * @param key Property key.
    */
    public void getProperty(String key) {
        m_properties.get(key);
    }

    /**
    * Set the properties hashmap
     * @param hm HashMap of properties
    */
    public void setProperties(HashMap hm) {
        m_properties = hm;
    }

    /**
    * Removes all properties from the properties HashMap.
    */
    public void clearProperties() {
        m_properties.clear();
    }

    /* Render parameters. */

    /**
    * Adds the specified String as a render parameter.
      * @param name Render param name.
      * @param value Render param value.
    */
    public void addRenderParameter(String name, String value) {
        // Each pair is appended with a leading "&": from "", adding a=1 then b=2 gives "&a=1&b=2".
        // The one-argument encode uses the platform default charset, and a null name or value
        // throws.
        m_renderParameters = m_renderParameters+"&"+java.net.URLEncoder.encode(name)+"="+
            java.net.URLEncoder.encode(value);
    }

    /**
    * Adds the specified String array as render parameters.
      * @param key Render param key.
      * @param keyArray Render param values.
    */
    public void addRenderParameters(String key, String[] keyArray) {
        // A null key or array is ignored silently, but a null element inside the array throws.
        if (key != null && keyArray != null) {
            for (int i=0; i<keyArray.length; i++) {
                m_renderParameters = m_renderParameters+"&"+java.net.URLEncoder.encode(key)+
                    "="+java.net.URLEncoder.encode(keyArray[i]);
            }
        }
    }

    /**
    * Sets the specified String as the render parameters.
      * @param newRenderParameters new Render param.
    */
    public void setRenderParameters(String newRenderParameters) {
        m_renderParameters = newRenderParameters;
    }

    /**
    * Gets the render parameters as a String.
     * @return Render params.
    */
    public String getRenderParameters() {
        return m_renderParameters;
    }

    /**
    * Removes any render parameters.
    */
    public void clearRenderParameters() {
        // Reset to "" rather than null, so later appends and removals see an empty list.
        m_renderParameters = "";
    }

    /* Supported Modes. */
    /**
    * Sets the supportedModes property with a HashMap of Modes.
     * @param sm  New supported modes.
    */
    public void setSupportedModes(HashMap sm) {
        m_supportedModes = sm;
    }
    /**
     * Fetches a HashMap of supported modes.
      * @return Supported modes.
    */
    public HashMap getSupportedModes() {
        return m_supportedModes;
    }

    /* Supported Window States. */
    /**
    * Sets the supportedWindowStates property with a HashMap of WindowStates.
      * @param sws New supported window states.
    */
    public void setSupportedWindowStates(HashMap sws) {
        m_supportedWindowStates = sws;
    }
    /**
    * Fetches a HashMap of supported window states.
     * @return Supported window states.
    */
    public HashMap getSupportedWindowStates() {
        return m_supportedWindowStates;
    }

    /* remove specific render parameters. */
    /**
    * Removes a specific render parameter identified by key.
     * @param key Render param key
    */
    public void cleanRenderParameters(String key) {
        String temp = "";
        // Splitting on "&" skips the empty token before the leading "&". The key is encoded the
        // same way as on add, so "a b" matches a stored "a+b". Every pair with that key is
        // removed, and the result keeps the leading "&" form.
        StringTokenizer st = new StringTokenizer(m_renderParameters,"&",false);
        String name = null;
        String value = null;
        key = java.net.URLEncoder.encode(key);
        if (st.countTokens() > 0) {
            while (st.hasMoreTokens()) {
                String nameValue = st.nextToken();
                // Each token must contain "=". Pairs added through this class always do, but a
                // string given to setRenderParameters might not, and then substring throws.
                name = nameValue.substring(0,nameValue.indexOf("="));
                if (!name.equals(key)) { // only add to string if key isn't found
                    temp = temp+"&"+nameValue;
                }
            }
            m_renderParameters = temp;
        }
    }

    /**
    *  Returns the UUID that uniquely identifies this portletState
    *  @return String that uniquely identifies the state
    */
    public String getUUID() {
        return m_uuid;
    }

    /**
    * Generates and sets a UUID.
    */
    private void assignUUID()
    {
        // Assigned once per construction and never changed afterwards, so it identifies this state
        // for its whole lifetime.
        m_uuid = EboUUID.generate().toString();
    }

    /**
    * Construct a PortletState holding the runtime state for a portlet.
    */
    public EboPortletState() {
        // Starts in "view" and "normal". Both previous values stay null until the first real
        // change.
        m_portletMode = "view";
        m_windowState = "normal";
        m_renderParameters = "";
        m_properties = new HashMap();
        assignUUID();
    }

    /**
    * Construct a PortletState holding the runtime state for a portlet.
      * @param portletMode Initial portlet mode
      * @param windowState Initial window state
    */
    public EboPortletState(String portletMode, String windowState) {
        m_portletMode = portletMode;
        m_windowState = windowState;
        m_renderParameters = "";
        m_properties = new HashMap();
        assignUUID();
    }

    /**
    * Construct a PortletState holding the runtime state for a portlet.
      * @param portletMode Initial portlet mode
      * @param windowState Initial window state
      * @param properties Initial properties
    */
    public EboPortletState(String portletMode, String windowState, HashMap properties) {
        m_portletMode = portletMode;
        m_windowState = windowState;
        m_renderParameters = "";
        // The caller's map is stored, not copied. A null map makes the property methods throw.
        m_properties = properties;
        assignUUID();
    }

    /**
    * Construct a PortletState holding the runtime state for a portlet.
      * @param portletMode Initial portlet mode
      * @param windowState Initial window state
      * @param properties Initial properties
      * @param renderParameters Initial render params
    */
    public EboPortletState(String portletMode, String windowState, HashMap properties, 
        String renderParameters) {
        m_portletMode = portletMode;
        m_windowState = windowState;
        // A null here makes the next added render parameter start with "null&".
        m_renderParameters = renderParameters;
        m_properties = properties;
        assignUUID();
    }


//end class EboPortletState
}
