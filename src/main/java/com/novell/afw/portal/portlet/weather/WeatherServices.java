/*
 * Service interface whose single method returns the SOAP stub WeatherPortlet calls for forecasts.
 */
package com.novell.afw.portal.portlet.weather;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface WeatherServices extends Service {
    public WeatherServicesSoap_Stub getWeatherServices() throws ServiceException;
}
