/*
 * Remote interface with one forecast call that takes and returns untyped objects.
 */
package com.novell.afw.portal.portlet.weather;

public interface WeatherServicesPortType extends java.rmi.Remote {
    public java.lang.Object getWeatherForecast(java.lang.Object p0) throws java.rmi.RemoteException;
}
