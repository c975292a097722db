/*
 * Renders a weather forecast portlet as XML. View mode builds a document holding a forecast from a
 * remote SOAP weather service, and edit mode builds one holding the user's preferences.
 * processAction applies form submissions to the stored portlet preferences and to session state.
 * The methods share state through application-scope portlet session attributes: the view document
 * is cached there until an action or a changed city preference removes it, and errors raised
 * during an action wait there for the next render. Each render adds a utility element and any
 * pending error text, then serializes the whole document to the response.
 */
package com.novell.afw.portal.portlet.weather;

import com.novell.afw.portlet.api.EbiPortletConstants;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.resource.EboResourceClassLoader;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboStringMisc;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Handles both view and edit rendering. Its only instance field is the lazily created service
 * stub, so every request handled by this instance shares it.
 */
public class WeatherPortlet extends GenericPortlet implements
        EbiPortletConstants {

    private static final boolean DEBUG = false;

    // Session and Application Attributes constants
    private static final String WEATHER_DOCUMENT_KEY = "__weather_cache_key__";

    /**
     * Session key for the location the view document is built for. It is set from the city
     * preference, from a set-city action or from a plain location search, and doView reads it only
     * when it rebuilds the document.
     */
    private static final String WEATHER_LOCATION_KEY = "__weather_location_key__";

    private static final String WEATHER_VIEWMODE_KEY = "__weather_viewmode_key__";

    private static final String WEATHER_LASTMODE_KEY = "__weather_lastmode_key__";

    /**
     * Session key for a full message that replaces the whole view output on the next view render.
     * processAction sets it when it throws, and doView removes it once shown.
     */
    private static final String WEATHER_ERROR_KEY = "__weather_error_key__";

    /**
     * Session key for short error text shown as an s3-error element inside the utility element, in
     * either mode, and then removed. It is set when a city to add can't be resolved or is already
     * a favorite.
     */
    private static final String WEATHER_ERROR_TEXT = "__weather_error_text__";

    private static final String WEATHER_EDITMODE = "weather-pref-edit";

    // Weather Preferences constants
    private static final String WEATHER_FORECASTDAY_PREF = "forecast-day-preference";

    /**
     * Serves both as the portlet preference name for the chosen city and as the session key for
     * the copy of that preference that doView compares against to detect a change.
     */
    private static final String WEATHER_CITY_PREF = "city-preference";

    /**
     * Request parameter carrying the city for set and remove operations, and the element name of
     * each favorite in the preferences XML.
     */
    private static final String WEATHER_CITY = "city";

    private static final String WEATHER_VIEW_PREF = "view-preference";

    private static final String WEATHER_SEARCH_PREF = "search-preference";

    /**
     * Multi-valued preference listing favorite city names; it is read with a one-entry default
     * list when none is stored.
     */
    private static final String WEATHER_FAVCITIES_PREF = "favorite-cities";

    // Weather XML Schema constants
    private static final String XML_ELEMENT_WEATHER_ROOT = "WeatherPortlet";

    private static final String XML_ATTRIBUTE_LOCALE = "locale";

    /**
     * Root element of the request passed to the service; its Location child holds the city text.
     */
    private static final String XML_ELEMENT_WEATHER_REQ = "WeatherForecastRequest";

    /**
     * Element name of the response built locally when the forecast call fails, carrying
     * service-available set to false.
     */
    private static final String XML_ELEMENT_WEATHER_RESP = "WeatherForecastResponse";

    private static final String XML_ELEMENT_PREFERENCES = "WeatherPreferences";

    private static final String XML_ELEMENT_LOCATION = "Location";

    /**
     * Element whose first text child holds the resolved city name; it is read from the service
     * response when adding a favorite.
     */
    private static final String XML_ELEMENT_CITYSTATE = "CityState";

    // Utility XML Schema constants
    private static final String XML_ELEMENT_UTILITY = "utility";

    private static final String XML_ELEMENT_RESOURCE_URL = "s3-resource-url";

    private static final String XML_ELEMENT_ERROR = "s3-error";

    private static final String XML_ELEMENT_SVC_AVAIL = "service-available";

    private static final String XML_ELEMENT_INSTANCE = "instanceid";

    private static final String XML_ELEMENT_ACTION_URL = "action-url";

    private static EbiLog m_log = EboLogFactory.getLog(EboLogFactory.PORTLET);

    /**
     * Service stub, looked up on the first executeWeatherRemote call and reused afterwards. It
     * stays null if the lookup throws, so the next call tries again.
     */
    private WeatherServicesPortType m_weatherRemote;

    /**
     * @see javax.portlet.GenericPortlet#doView(javax.portlet.RenderRequest,
     *      javax.portlet.RenderResponse)
     */
    @Override
    public void doView(RenderRequest request, RenderResponse response) {

        // Messages come from the bundle for the server's default locale, while the document's
        // locale attribute comes from the request.
        ResourceBundle rb = getResourceBundle(Locale.getDefault());
        PrintWriter out = null;
        StringBuffer transformedHtml = new StringBuffer();
        // Must come before getWriter, which under the portlet API throws IllegalStateException if
        // no content type has been set.
        response.setContentType("text/xml");

        try {
            EboFactory.createEbiContext(request, response, getPortletContext());
            out = response.getWriter();
            PortletPreferences portletPrefs = request.getPreferences();

            // A message left by a failed processAction takes precedence over the forecast. It is
            // removed before printing, so it is shown only once.
            String errStr = (String) request.getPortletSession()
                    .getAttribute(WEATHER_ERROR_KEY,
                            PortletSession.APPLICATION_SCOPE);

            // Display any errors and return
            if (errStr != null) {
                request.getPortletSession().removeAttribute(WEATHER_ERROR_KEY,
                        PortletSession.APPLICATION_SCOPE);
                transformedHtml.append(errStr);
                out.print(transformedHtml.toString());
                return;
            }

            // Determine if this is a pref change from the previous session
            Object edited = null;
            // The session copy tells which preference city the cached document was built for; a
            // mismatch with the stored preference means the cache is stale.
            String sessCity = (String) request.getPortletSession()
                    .getAttribute(WEATHER_CITY_PREF,
                            PortletSession.APPLICATION_SCOPE);
            String prefCity = portletPrefs.getValue(WEATHER_CITY_PREF, null);

            // If either of the cities are different, make sure we clear the
            // session
            if (sessCity == null) {
                // No session copy yet: record the preference city as both the copy and the
                // location, keeping any cached document. A null preference stores null, which the
                // portlet API treats as removal, so this branch runs again on the next render.
                request.getPortletSession().setAttribute(WEATHER_CITY_PREF,
                        prefCity, PortletSession.APPLICATION_SCOPE);
                request.getPortletSession().setAttribute(WEATHER_LOCATION_KEY,
                        prefCity, PortletSession.APPLICATION_SCOPE);
            } else if (!sessCity.equals(prefCity)) {
                // The stored preference differs from the cached city. Recording the preference
                // city as session city and location, and dropping the document, forces a rebuild
                // with the preference city.
                request.getPortletSession().setAttribute(WEATHER_CITY_PREF,
                        prefCity, PortletSession.APPLICATION_SCOPE);
                request.getPortletSession().setAttribute(WEATHER_LOCATION_KEY,
                        prefCity, PortletSession.APPLICATION_SCOPE);
                request.getPortletSession().removeAttribute(WEATHER_DOCUMENT_KEY,
                        PortletSession.APPLICATION_SCOPE);
            }

            // See if we already have a doc stored in session for this portlet
            Document doc = (Document) request.getPortletSession()
                    .getAttribute(WEATHER_DOCUMENT_KEY,
                            PortletSession.APPLICATION_SCOPE);

            // No previous session, so get the the weather from the remote
            // service
            if (doc == null) {
                // Cache miss: build a fresh WeatherPortlet-rooted document and fill it for the
                // session's location.
                doc = this.createWeatherDocument(request);

                String location = (String) request.getPortletSession()
                        .getAttribute(WEATHER_LOCATION_KEY,
                                PortletSession.APPLICATION_SCOPE);

                Element fromRemote = null;
                // With no location, an empty default_data element is appended instead of calling
                // the service. Otherwise the service answer is appended, or a
                // service-available=false response if the forecast call failed.
                if (EboStringMisc.isEmpty(location)) {
                    fromRemote = this.getDefaultData();
                } else {
                    fromRemote = (Element) executeWeatherRemote(location,
                            portletPrefs);
                }

                // importNode makes a deep copy owned by this document, because DOM refuses to
                // append a node created by another document.
                if (fromRemote != null)
                    doc.getDocumentElement().appendChild(
                            doc.importNode(fromRemote, true));

                // Append the preferences to the weather document
                Element e = doc.getDocumentElement();
                // Preferences are copied onto the root as attributes, with defaults of 4 days,
                // search shown and the current view. This happens only on rebuild, which is why
                // processAction patches the cached root when one of them changes.
                e.setAttribute(WEATHER_FORECASTDAY_PREF, portletPrefs
                        .getValue(WEATHER_FORECASTDAY_PREF, "4"));
                e.setAttribute(WEATHER_SEARCH_PREF, portletPrefs.getValue(
                        WEATHER_SEARCH_PREF, "true"));
                e.setAttribute(WEATHER_VIEW_PREF, portletPrefs.getValue(
                        WEATHER_VIEW_PREF, "current"));

                request.getPortletSession().setAttribute(WEATHER_DOCUMENT_KEY,
                        doc, PortletSession.APPLICATION_SCOPE);
            }

            // The utility element must exist before the error node, which goes inside it. Both
            // calls change the cached document itself.
            addUtilityNodeToResult(request, doc, response);
            addErrorNodeToResult(request, doc);

            // Write the document out
            out.write(EboXmlUtil.serialize(doc));
            out.flush();

        } catch (Exception e) {
            // Any failure is logged and a generic message is printed in place of the document.
            EboExceptionHelper.handleException(e, m_log, true, true, rb
                    .getString("doView-exception"));
            transformedHtml.append(rb.getString("get-data-error"));
            out.print(transformedHtml.toString());
        }
    }

    /**
     * @see javax.portlet.GenericPortlet#doEdit(javax.portlet.RenderRequest,
     *      javax.portlet.RenderResponse)
     */
    @Override
    public void doEdit(RenderRequest request, RenderResponse response) {

        // Unlike view mode, the edit document is rebuilt on every render and never cached, so it
        // always reflects the stored preferences.
        ResourceBundle rb = getResourceBundle(Locale.getDefault());
        PrintWriter out = null;
        StringBuffer transformedHtml = new StringBuffer();
        Object obj = null;
        response.setContentType("text/xml");

        try {
            EboFactory.createEbiContext(request, response, getPortletContext());
            PortletPreferences portletPrefs = request.getPreferences();
            out = response.getWriter();
            Document doc = this.createWeatherDocument(request);

            Element e = this.getWeatherPreferences(portletPrefs);
            if (e != null)
                doc.getDocumentElement().appendChild(doc.importNode(e, true));

            addUtilityNodeToResult(request, doc, response);
            addErrorNodeToResult(request, doc);

            // Write the document out
            out.write(EboXmlUtil.serialize(doc));
            out.flush();

        } catch (Exception e) {
            EboExceptionHelper.handleException(e, m_log, true, true, rb
                    .getString("doEdit-exception"));
            transformedHtml.append(rb.getString("get-data-error"));
            out.print(transformedHtml.toString());
        }
    }

    /**
     * Returns the root of a freshly parsed empty default_data element, used when no location is
     * known. It returns null if parsing throws, and doView then appends nothing.
     */
    public Element getDefaultData() {

        String defaultData = "<default_data></default_data>";
        Document doc;
        try {
            doc = com.syrorio.fw.util.EboXmlUtil.createDocument(defaultData);
            return doc.getDocumentElement();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requests the forecast for a location from the weather web service.
     *
     * @param location the location to look up, or null for the city preference
     * @param portletPrefs the portlet preferences
     * @return the forecast response element
     * @throws Exception if the weather service cannot be looked up
     */
    public Object executeWeatherRemote(String location,
            PortletPreferences portletPrefs) throws Exception {
        Object o = null;
        Element ee = null;

        // Create an XML doc with the city name
        Document doc = this.createNewDocument();

        // The request element is created by this document but never attached to it; it travels to
        // the service as a standalone element.
        Element cityState = doc.createElement(XML_ELEMENT_WEATHER_REQ);
        cityState.setAttribute("xmlns", "http://www.silverstream.com/WebServices");
        
        Node location_ = doc.createElement(XML_ELEMENT_LOCATION);
        cityState.appendChild(location_);

        // Fall back to the city preference if no location was passed in
        if (location == null) {
            // Only reached with a null location. doView passes only non-empty ones, and
            // processAction checks its parameter for null first.
            location = portletPrefs.getValue(WEATHER_CITY_PREF, "Boston, MA");
        }

        location_.appendChild(doc.createTextNode(location));

        // We only want to call getWeatherServices once, for the life
        // of this portlet
        if (m_weatherRemote == null) {
            // Saves the thread's context class loader so the finally block can restore it. The
            // portlet's own loader is installed only when it is the framework's resource class
            // loader, so the lookup then runs with it as context loader.
            ClassLoader thrCl = Thread.currentThread().getContextClassLoader();
            ClassLoader bcl = this.getClass().getClassLoader();
            try {
                if (bcl instanceof EboResourceClassLoader) {
                    Thread.currentThread().setContextClassLoader(bcl);
                }

                String rn = "xmlrpc:soap:com.novell.afw.portal.portlet.weather.WeatherServices";
                Context ic = new InitialContext();
                Hashtable env = ic.getEnvironment();

                // Adds the naming package to the colon-separated URL package prefixes, which JNDI
                // uses to resolve the xmlrpc: scheme. For example, an existing value "org.example"
                // becomes "org.example:" plus the prefix, a value already containing it is left as
                // is, and an absent value becomes the prefix alone.
                String prefName = "com.syrorio.jbroker.web.naming";
                String currPrefName = (String) env.get(Context.URL_PKG_PREFIXES);
                if (currPrefName == null) {
                    currPrefName = prefName;
                } else {
                    if (currPrefName.indexOf(prefName) == -1)
                        currPrefName = currPrefName + ":" + prefName;
                }
                ic.addToEnvironment(Context.URL_PKG_PREFIXES,
                        currPrefName);
                // The looked-up object is cast to WeatherServices and asked for its stub. A cast
                // or ServiceException failure propagates like a naming failure and leaves the
                // field null.
                m_weatherRemote = ((WeatherServices) ic
                        .lookup(rn)).getWeatherServices();
            } catch (Exception e) {
                throw e;
            } finally {
                // Runs on success and failure alike, so the container thread never keeps the
                // swapped loader.
                Thread.currentThread().setContextClassLoader(thrCl);
            }
        }

        try {
            // Any exception from the forecast call becomes a response instead of propagating.
            // Callers can tell it from a real answer only by the service-available attribute.
            ee = (Element) m_weatherRemote.getWeatherForecast(cityState);
        } catch (Exception e) {
            // Report the service as unavailable
            Document docerr = this.createNewDocument();
            Element errorRoot = docerr.createElement(XML_ELEMENT_WEATHER_RESP);
            errorRoot.setAttribute(XML_ELEMENT_SVC_AVAIL, "false");
            docerr.appendChild(errorRoot);
            ee = docerr.getDocumentElement();

        }

        return ee;
    }

    /*
     * @see javax.portlet.GenericPortlet#processAction(javax.portlet.ActionRequest,
     *      javax.portlet.ActionResponse)
     */
    @Override
    public void processAction(ActionRequest req, ActionResponse resp)
            throws PortletException, IOException {

        ResourceBundle rb = getResourceBundle(Locale.getDefault());

        // Favorites list used whenever the preference holds no values.
        String defaultCities[] = { "Boston, MA" };

        try {
            PortletPreferences portletPrefs = req.getPreferences();

            // If the user hit go back button, return to view mode
            if (req.getParameter("go-back") != null) {
                // Switching to view mode does not stop processing; the other parameters in the
                // same request are still applied.
                resp.setPortletMode(PortletMode.VIEW);
            }

            // See if city has been set or removed
            String opType = req.getParameter("weatherPrefEdit");
            if (opType != null) {
                // The raw operation name is stored whatever its value, even when it is neither set
                // nor remove.
                req.getPortletSession().setAttribute("editOperation", opType,
                        PortletSession.APPLICATION_SCOPE);
                String city = req.getParameter(WEATHER_CITY);

                if (city != null) {
                    // Setting a city stores the preference, points the location at it, and clears
                    // the cached document and the session copy. The next doView then takes its
                    // first-render branch and rebuilds for the new city.
                    if (opType.equals("set")) {
                        portletPrefs.setValue(WEATHER_CITY_PREF, city);
                        portletPrefs.store();
                        req.getPortletSession().setAttribute(
                                WEATHER_LOCATION_KEY, city,
                                PortletSession.APPLICATION_SCOPE);
                        req.getPortletSession().removeAttribute(WEATHER_DOCUMENT_KEY,
                                PortletSession.APPLICATION_SCOPE);
                        req.getPortletSession().removeAttribute(WEATHER_LASTMODE_KEY,
                                PortletSession.APPLICATION_SCOPE);
                        req.getPortletSession().removeAttribute(WEATHER_CITY_PREF,
                                PortletSession.APPLICATION_SCOPE);
                    }

                    // Removes every favorite equal to the city, ignoring case. For example,
                    // favorites Boston, MA and Austin, TX with city "boston, ma" leave just
                    // Austin, TX.
                    if (opType.equals("remove")) {
                        // check the preferences
                        String[] favCities = portletPrefs.getValues(WEATHER_FAVCITIES_PREF, defaultCities);

                        Collection<String> tmpCities = new ArrayList<String>();
                        for (int idx = 0; idx < favCities.length; idx++) {
                            String favCity = favCities[idx];
                            if (favCity.equalsIgnoreCase(city))
                                continue;
                            tmpCities.add(favCity);
                        }

                        // Push back to preferences

                        favCities = new String[tmpCities.size()];
                        favCities = tmpCities.toArray(favCities);
                        portletPrefs.setValues(WEATHER_FAVCITIES_PREF,
                                favCities);
                        portletPrefs.store();
                    }
                }
            }

            // Each of these three preferences is stored and also patched onto the cached
            // document's root, so the change shows without fetching the forecast again.
            String searchOn = req.getParameter("searchPreference");
            if (searchOn != null) {
                portletPrefs.setValue(WEATHER_SEARCH_PREF, searchOn);
                portletPrefs.store();
                Document doc = (Document) req.getPortletSession().getAttribute(
                        WEATHER_DOCUMENT_KEY, PortletSession.APPLICATION_SCOPE);
                if (doc != null) {
                    Element e = doc.getDocumentElement();
                    e.setAttribute(WEATHER_SEARCH_PREF, searchOn);
                }
            }

            String viewPref = req.getParameter("myViewPreference");
            if (viewPref != null) {
                portletPrefs.setValue(WEATHER_VIEW_PREF, viewPref);
                portletPrefs.store();
                Document doc = (Document) req.getPortletSession().getAttribute(
                        WEATHER_DOCUMENT_KEY, PortletSession.APPLICATION_SCOPE);
                if (doc != null) {
                    Element e = doc.getDocumentElement();
                    e.setAttribute(WEATHER_VIEW_PREF, viewPref);
                }
            }

            String forecastDayPref = req.getParameter("forecastDayPreference");
            if (forecastDayPref != null) {
                portletPrefs
                        .setValue(WEATHER_FORECASTDAY_PREF, forecastDayPref);
                portletPrefs.store();
                Document doc = (Document) req.getPortletSession().getAttribute(
                        WEATHER_DOCUMENT_KEY, PortletSession.APPLICATION_SCOPE);
                if (doc != null) {
                    Element e = doc.getDocumentElement();
                    e.setAttribute(WEATHER_FORECASTDAY_PREF, forecastDayPref);
                }
            }

            String location = req.getParameter("location");
            if (location != null) {
                String addCity = req.getParameter("addCity");
                if (addCity != null) {
                    // Keeps the bundle's no-data text when the response has no CityState element,
                    // which then counts as not found.
                    String cityState = rb.getString("no-data");
                    // Adding a favorite resolves the typed location through the service and stores
                    // the service's CityState name, not the typed text. A failed call yields a
                    // response without CityState, so it ends in the not-found message.
                    Element ee = (Element) executeWeatherRemote(location,
                            portletPrefs);

                    NodeList nl = ee.getElementsByTagName(XML_ELEMENT_CITYSTATE);
                    if (nl != null) {

                        Node nn = nl.item(0);
                        if (nn != null) {
                            cityState = nn.getFirstChild().getNodeValue();
                        }
                    }
                    if (cityState == null || cityState == ""
                            || cityState.equals(rb.getString("no-data"))) {
                        // Errors here are stored as inline text for the next render, and the
                        // method returns without changing preferences.
                        req.getPortletSession().setAttribute(WEATHER_ERROR_TEXT,
                                rb.getString("city-not-found-error"),
                                PortletSession.APPLICATION_SCOPE);

                        return;
                    }
                    String[] citiesFromPrefs = portletPrefs.getValues(
                            WEATHER_FAVCITIES_PREF, defaultCities);
                    boolean cityAlreadyExists = false;
                    Collection<String> citiesTemp = new ArrayList<String>();

                    // Stops at the first case-insensitive match; the partial copy is then unused
                    // because only the duplicate branch follows. For example, favorites Boston, MA
                    // plus a resolved Denver, CO stores Boston, MA and Denver, CO.
                    for (int i = 0; i < citiesFromPrefs.length; i++) {
                        String pref = citiesFromPrefs[i];

                        if (pref.equalsIgnoreCase(cityState)) {
                            cityAlreadyExists = true;
                            break;
                        }
                        citiesTemp.add(pref);
                    }

                    if (!cityAlreadyExists) {
                        citiesTemp.add(cityState);

                        citiesFromPrefs = new String[citiesTemp.size()];
                        citiesFromPrefs = citiesTemp.toArray(citiesFromPrefs);

                        portletPrefs.setValues(WEATHER_FAVCITIES_PREF,
                                citiesFromPrefs);
                        portletPrefs.store();

                    } else {
                        req.getPortletSession().setAttribute(WEATHER_ERROR_TEXT,
                                rb.getString("duplicate-city-error"),
                                PortletSession.APPLICATION_SCOPE);
                        return;
                    }

                } else {
                    // A plain search changes only the shown location, not the city preference.
                    // Because doView compares the preference with its session copy and not with
                    // the location, the searched place stays shown until the preference city
                    // changes.
                    req.getPortletSession().setAttribute(WEATHER_LOCATION_KEY,
                            location, PortletSession.APPLICATION_SCOPE);
                    req.getPortletSession().removeAttribute(WEATHER_DOCUMENT_KEY,
                            PortletSession.APPLICATION_SCOPE);
                    req.getPortletSession().removeAttribute(WEATHER_LASTMODE_KEY,
                            PortletSession.APPLICATION_SCOPE);
                }
            }
        } catch (Exception e) {
            // The stored message is printed by the next view render in place of the document.
            EboExceptionHelper.handleException(e, m_log, true, true, rb
                    .getString("processAction-exception"));
            req.getPortletSession().setAttribute(WEATHER_ERROR_KEY,
                    rb.getString("process-request-error"),
                    PortletSession.APPLICATION_SCOPE);
        }
    }

    /**
     * Replaces the root's utility element with one holding three values: the resource base URL,
     * the action URL and the portlet namespace as instanceid. The resource URL is the context path
     * plus /resource, for example /portal/resource for context /portal. Because doView reuses a
     * cached document, the old element has to be removed first.
     */
    public void addUtilityNodeToResult(RenderRequest req, Document doc,
            RenderResponse resp) throws Exception {
        // First, remove any utility node, in case of re-pass
        Element docElem = doc.getDocumentElement();
        NodeList nl = docElem.getElementsByTagName(XML_ELEMENT_UTILITY);
        if (nl != null) {
            for (int x = 0; x < nl.getLength(); x++) {
                Node n = nl.item(x);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    docElem.removeChild(n);
                }
            }
        }

        // Next, add a new utility node
        Node utility = (Node) doc.createElement(XML_ELEMENT_UTILITY);
        docElem.appendChild(utility);

        Node rsrc_url = (Node) doc.createElement(XML_ELEMENT_RESOURCE_URL);
        ((Element) rsrc_url).appendChild((Node) doc.createTextNode(req
                .getContextPath()
                + "/resource"));
        utility.appendChild(rsrc_url);

        Node action = (Node) doc.createElement(XML_ELEMENT_ACTION_URL);
        ((Element) action).appendChild((Node) doc.createTextNode(resp
                .createActionURL().toString()));
        utility.appendChild(action);

        Node inst = (Node) doc.createElement(XML_ELEMENT_INSTANCE);
        ((Element) inst).appendChild((Node) doc
                .createTextNode(resp.getNamespace()));
        utility.appendChild(inst);
    }

    /**
     * Moves pending inline error text into an s3-error element in the first utility element, then
     * clears it so it appears on one render only. It relies on addUtilityNodeToResult having run
     * first; without a utility element the text is dropped but still cleared.
     */
    public void addErrorNodeToResult(RenderRequest req, Document doc)
            throws Exception {
        String errOut = (String) req.getPortletSession().getAttribute(
                WEATHER_ERROR_TEXT, PortletSession.APPLICATION_SCOPE);
        if (errOut != null) {
            NodeList nl = doc.getElementsByTagName(XML_ELEMENT_UTILITY);
            if (nl != null) {
                Node nn = nl.item(0);
                if (nn != null) {
                    Element util = (Element) nn;
                    Node err = doc.createElement(XML_ELEMENT_ERROR);
                    err.appendChild(doc.createTextNode(errOut));
                    util.appendChild(err);
                }
            }
            req.getPortletSession().removeAttribute(WEATHER_ERROR_TEXT,
                    PortletSession.APPLICATION_SCOPE);
        }
    }

    /**
     * Builds a WeatherPreferences element in its own document, which the caller must import. It
     * has one child per preference, named after the key and holding the value or default, plus
     * favorite-cities with a city child per favorite. With nothing stored, this gives current,
     * true and 4, and Boston, MA as both city and sole favorite.
     */
    public Element getWeatherPreferences(PortletPreferences portletPrefs)
            throws Exception {
        // Create an XML document
        Document doc = this.createNewDocument();

        Element prefs;
        Node viewPref, pref, favCities, forecastDayPref, cityPref, searchPref;

        prefs = doc.createElement(XML_ELEMENT_PREFERENCES);
        doc.appendChild(prefs);

        // View Preference
        viewPref = (Node) doc.createElement(WEATHER_VIEW_PREF);
        viewPref.appendChild((Node) doc.createTextNode(portletPrefs.getValue(
                WEATHER_VIEW_PREF, "current")));

        // Insert the node
        prefs.appendChild(viewPref);

        // Search Preference
        searchPref = (Node) doc.createElement(WEATHER_SEARCH_PREF);
        searchPref.appendChild((Node) doc.createTextNode(portletPrefs.getValue(
                WEATHER_SEARCH_PREF, "true")));

        // Insert the node
        prefs.appendChild(searchPref);

        // Forecast Day Preference
        forecastDayPref = (Node) doc.createElement(WEATHER_FORECASTDAY_PREF);
        forecastDayPref.appendChild((Node) doc.createTextNode(portletPrefs
                .getValue(WEATHER_FORECASTDAY_PREF, "4")));

        // Insert the node
        prefs.appendChild(forecastDayPref);

        // City Preference
        cityPref = (Node) doc.createElement(WEATHER_CITY_PREF);
        cityPref.appendChild((Node) doc.createTextNode(portletPrefs.getValue(
                WEATHER_CITY_PREF, "Boston, MA")));

        // Inserts the node
        prefs.appendChild(cityPref);

        // Favorite Cities
        favCities = (Node) doc.createElement(WEATHER_FAVCITIES_PREF);

        // Insert the node
        prefs.appendChild(favCities);

        // Extract value(s) of preference
        String[] citiesFromPrefs = portletPrefs.getValues(WEATHER_FAVCITIES_PREF, new String[] {"Boston, MA"});

        for (int i = 0; i < citiesFromPrefs.length; i++) {
            String city = citiesFromPrefs[i];
            pref = doc.createElement(WEATHER_CITY);
            pref.appendChild(doc.createTextNode(city));
            favCities.appendChild(pref);
        }

        return doc.getDocumentElement();
    }

    /**
     * Returns an empty DOM document from the framework XML utility; the rendered documents and the
     * service request start from it.
     */
    public Document createNewDocument() throws Exception {
        Document doc = null;
        return doc = EboXmlUtil.createDocument();
    }

    /**
     * The root element carries the request locale in Locale.toString form, for example en_US.
     */
    public Document createWeatherDocument(RenderRequest req) throws Exception {
        Document doc = this.createNewDocument();
        Element weather = doc.createElement(XML_ELEMENT_WEATHER_ROOT);
        weather.setAttribute(XML_ATTRIBUTE_LOCALE, req.getLocale().toString());
        doc.appendChild(weather);
        return doc;
    }
}
