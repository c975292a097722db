package com.syrorio.jbroker.web.core;

/**
 * Various cross-module constants used to hold
 * Broker constants.
 */

public interface Constants
{
/**
 * The name of the user credential used as an authentication context.
 */
	
public static final String USER_ID = "user.id";

/**
 * The name of the password credential used in an authentication context.
 */

public static final String USER_PASSWORD = "user.password";

/**
 * The name of the connection property used to describe the content type.
 */

public static final String HTTP_CONTENT_TYPE = "http.content.type";

/**
 * The name of the connection property used to describe the content location.
 */

public static final String HTTP_CONTENT_LOCATION = "http.content.location";

/**
 * The name of the temporary attribute property used to specify the root
 * string, relative to the connection URL.
 */

public static final String ROOT = "root";

/**
 * The name of the Boolean property used during a method invocation indicating
 * that the resulting operation has a fault.
 */

public static final String HAS_FAULT = "hasFault";

/**
 * The name of the property indicating a one-way operation.
 */

public static final String ONE_WAY_OPERATION = "oneWayOperation";
}
