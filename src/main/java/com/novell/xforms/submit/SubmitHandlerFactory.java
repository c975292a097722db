package com.novell.xforms.submit;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * The submit handler class for each scheme and method. http, https and file are built in: post
 * and put send XML, get and urlencoded-post url-encoded pairs, multipart-post and form-data-post
 * multipart form data.
 */
public class SubmitHandlerFactory {

	private static final Map handlers = new HashMap();

	static {
		String[] schemes = { "http", "https", "file" };
		for (int i = 0; i < schemes.length; i++) {
			registrateSubmitHandler(schemes[i], "post", XMLSubmitHandler.class);
			registrateSubmitHandler(schemes[i], "put", XMLSubmitHandler.class);
			registrateSubmitHandler(schemes[i], "get", URLSubmitHandler.class);
			registrateSubmitHandler(schemes[i], "urlencoded-post", URLSubmitHandler.class);
			registrateSubmitHandler(schemes[i], "multipart-post", MultiPartSubmitHandler.class);
			registrateSubmitHandler(schemes[i], "form-data-post", MultiPartSubmitHandler.class);
		}
	}

	public static void registrateSubmitHandler(String scheme, String method, Class handlerClass) {
		// The key is "scheme|method" in lower case. Registering the same pair again replaces the
		// class. The class needs a callable no-argument constructor.
		handlers.put(scheme.toLowerCase() + "|" + method.toLowerCase(), handlerClass);
	}

	/**
	 * The handler for a submission to a URI scheme with a method.
	 * @throws UnknownMethod if none is registered
	 */
	public static SubmitHandler createSubmitHandler(Element submission, String scheme, String method)
			throws UnknownMethod {
		// A null scheme or method fails like an unregistered pair.
		Class c = scheme == null || method == null ? null
				: (Class) handlers.get(scheme.toLowerCase() + "|" + method.toLowerCase());
		if (c == null) {
			throw new UnknownMethod("No submission by " + method + " to " + scheme);
		}
		try {
			// Each call creates a new handler, so no handler is shared between submissions.
			return (SubmitHandler) c.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			// A failure to construct the handler is reported as UnknownMethod as well.
			throw new UnknownMethod("Unable to create the handler " + c.getName() + ": " + e);
		}
	}
}
