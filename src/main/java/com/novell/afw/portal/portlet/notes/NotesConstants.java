/*
 * Shared keys for the Notes portlet's init parameter, preferences and stored credentials, plus its
 * two auth-type values; classes get them by implementing this interface.
 */
package com.novell.afw.portal.portlet.notes;

public interface NotesConstants {
// constants
      static final String INIT_PREF_PARM	    	  = "debug";
      static final String PORTLET_PREF_IP		      = "ip";
      static final String PORTLET_PREF_PORT         = "port";
      static final String PORTLET_PREF_USER	        = "user";
      static final String PORTLET_PREF_PASSWORD	    = "password";
      static final String PORTLET_PREF_PROTOCOL	    = "protocol";
      static final String PORTLET_PREF_AUTHTYPE	    = "authtype";
      static final String PORTLET_PREF_MAILDB	    = "maildb";
      static final String PORTLET_PREF_HEIGHT	    = "height";
      static final String PORTLET_PREF_WIDTH	    = "width";

      /**
       * doView matches only "basic", ignoring case, so any other value takes the form-login path.
       */
      static final String PORTLET_AUTH_TYPE_BASIC	= "basic";
      static final String PORTLET_AUTH_TYPE_FORM	= "form";

}
