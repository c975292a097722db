/*
 * Supplies the trace and error texts the producer servlet writes while it starts and serves
 * requests, as a ListResourceBundle keyed by the MSG_ strings. Callers give BUNDLE_ID, a key and
 * arguments to the resource bundle manager. The first argument is the producer's context name for
 * '%1', and a second value, such as the portlet entity or a container response, fills '%2'.
 */
package com.novell.afw.portlet.producer.core;

import java.util.ListResourceBundle;

/**
* Publish message code values for this infrastructure component.
*
*/
public class EboMsgRsrc extends ListResourceBundle {

	/**
	 * Equals this class's fully qualified name.
	 */
	public static String BUNDLE_ID="com.novell.afw.portlet.producer.core.EboMsgRsrc";
	/**
	 * Keys are decimal strings and must be unique here, because a second row with the same key in
	 * contents would replace the earlier text when the bundle builds its lookup map.
	 */
	public static final String MSG_PRODUCER_SERVLET_CONTEXT_NAME		 	= "1";
	public static final String MSG_PORTLET_ENTITY_NOT_FOUND                 = "2";
	public static final String MSG_PORTLET_ENTITY_INVALID                   = "3";
	public static final String MSG_PORTLET_ENTITY                           = "4";
	public static final String MSG_ACTION_PARAM                             = "5";
	public static final String MSG_PERFORM_INTERACTION                      = "6";
	public static final String MSG_PERFORM_INTERACTION_OK                   = "7";
	public static final String MSG_PERFORM_BLOCKING_INTERACTION             = "8";
	public static final String MSG_PERFORM_BLOCKING_INTERACTION_OK          = "9";
	/**
	 * The plain key is traced before the container call with the request parameters, and the _OK
	 * key after it with the response. _FAILED is logged at error level when any step of request
	 * handling throws, whatever the action.
	 */
	public static final String MSG_GET_MARKUP                               = "10";
	public static final String MSG_GET_MARKUP_OK                            = "11";
	public static final String MSG_GET_MARKUP_FAILED                        = "12";
	/**
	 * Key 13 is traced when init adds the producer to the registry, and key 14 when init finds the
	 * producer already there.
	 */
	public static final String MSG_AUTO_REGISTERED_PRODUCER                 = "13";
	public static final String MSG_PRODUCER_ALREADY_REGISTERED              = "14";
	public static final String MSG_AUTO_REGISTERED_PORTLET                  = "15";

	
	/**
	 * Row order does not matter, since lookups go by key and not by position.
	 */
	public static final Object[][] contents = new Object[][] {
		{ MSG_PRODUCER_SERVLET_CONTEXT_NAME, 		"PortletProducer.init(): servlet context name: '%1'." 	},
		{ MSG_PORTLET_ENTITY_NOT_FOUND, 			"PortletProducer.doGet(): producer '%1': failed to find portlet entity." },
		{ MSG_PORTLET_ENTITY_INVALID, 				"PortletProducer.doGet(): producer '%1': portlet entity is invalid." },
		{ MSG_PORTLET_ENTITY, 						"PortletProducer.doGet(): producer '%1': found portlet entity object from http request: '%2'." },
		{ MSG_ACTION_PARAM,                         "PortletProducer.doGet(): producer '%1': action param: '%2'."},
		{ MSG_PERFORM_INTERACTION,                  "PortletProducer.doGet(): producer '%1': perform interaction: mparams and iparams: '%2'."},
		{ MSG_PERFORM_INTERACTION_OK,               "PortletProducer.doGet(): producer '%1': perform interaction completed with response: '%2'."},
		{ MSG_PERFORM_BLOCKING_INTERACTION,         "PortletProducer.doGet(): producer '%1': perform blocking interaction: mparams and iparams: '%2'."},
		{ MSG_PERFORM_BLOCKING_INTERACTION_OK,      "PortletProducer.doGet(): producer '%1': perform blocking interaction completed with response: '%2'."},
		{ MSG_GET_MARKUP,                           "PortletProducer.doGet(): producer '%1': get markup: mparams: '%2'."},
		{ MSG_GET_MARKUP_OK,                        "PortletProducer.doGet(): producer '%1': get makrup completed with response: '%2'."},
		{ MSG_GET_MARKUP_FAILED,                    "PortletProducer.doGet(): producer '%1': failed to process get markup operation."},
		{ MSG_AUTO_REGISTERED_PRODUCER,             "PortletProducer.init(): producer '%1': registered with consumer registry."},
		{ MSG_PRODUCER_ALREADY_REGISTERED,          "PortletProducer.doGet(): producer '%1': is already registered."},
		{ MSG_AUTO_REGISTERED_PORTLET,              "PortletProducer.init(): producer '%1': registered a portlet '%2' with consumer registry."},		
 	};		
 	
    /**
     * ListResourceBundle reads this table once, the first time a key is looked up, and builds its
     * map from it.
     */
    public Object[][] getContents() {
        return contents;
    }
}
