/*
 * Checks the Exchange portlet's preferences before they are stored. The url must contain "//" or a
 * backslash, a set height must exceed margin-height, a set margin-width must stay below width, and
 * each url-parms entry must be non-null and, when non-empty, contain an "=". Each failed check
 * appends a localized message to one buffer and the failing preference key to a list, so all
 * problems are reported together. If any check failed, a single ValidatorException carries both at
 * the end.
 */
package com.novell.afw.portal.portlet.exchange;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.portlet.PortletPreferences;
import javax.portlet.PreferencesValidator;
import javax.portlet.ValidatorException;

/**
 * Exchange Portlet  Validation
 * 
 */
public class ExchangePortletValidator implements PreferencesValidator {
    
    public ExchangePortletValidator(){
    }

    /**
     *  validate preferences for the exchange portlet
     */
    public void validate(PortletPreferences preferences)
        throws ValidatorException {
        
        // Loads the bundle named after ExchangeRsrc for the default locale; the messages for keys
        // error.0 to error.4 come from its contents.
        ResourceBundle resources = ResourceBundle.getBundle("com.novell.afw.portal.portlet.exchange.ExchangeRsrc");

        // Holds the keys of failing preferences, one entry per failure, so url-parms can appear
        // several times.
        Vector objErrors = new Vector();
        StringBuffer error = new StringBuffer();

        // retrieve the portlet preference values
        String url  = preferences.getValue("url", "");
        
        //  check for a fully qualified URL
        String search = "//";
        int pos =  url.indexOf(search);
        // Falls back to a single backslash when "//" is absent. The url passes if it contains
        // either one, so an empty url fails.
        if ( pos == -1 ) search = "\\";
        pos =  url.indexOf(search);
        if ( pos == -1 ){
            String errorString = resources.getObject("preference.validator.error.0").toString();
            error.append( errorString );
            objErrors.add( "url" );
        }
        int exchWidth = 0, marginWidth = 0, exchHeight = 0, marginHeight = 0;
        
        // Height is checked only when set and non-empty; a non-numeric height or margin-height
        // is reported with the margin-height message.
        if (preferences.getValue("height", null) != null && !"".equals(preferences.getValue("height", null))) {
          try {
          exchHeight = new Integer(preferences.getValue("height", "0")).intValue();
          // An empty margin-height leaves marginHeight at 0, and an absent one parses the default
          // "0". With height 480, a margin of 10 passes and a margin of 480 fails, because equal
          // values are rejected.
          if (!"".equals(preferences.getValue("margin-height", "0"))) {
              marginHeight = new Integer(preferences.getValue("margin-height", "0")).intValue();
          }
          if (marginHeight >= exchHeight) {
              String errorString = resources.getObject("preference.validator.error.1").toString();
              error.append( errorString );
              objErrors.add( "margin-height" );
          }
          }
          catch (NumberFormatException nfe) {
              String errorString = resources.getObject("preference.validator.error.1").toString();
              error.append( errorString );
              objErrors.add( "margin-height" );
          }
        }

        if (preferences.getValue("margin-width", null) != null && !"".equals(preferences.getValue("margin-width", null))) {
          try {
              // Runs only when margin-width is set. An absent width parses as 0, so margin-width 5
              // with no width fails (5 >= 0). A width such as "100%" throws NumberFormatException
              // and skips the check without reporting an error.
              exchWidth = new Integer(preferences.getValue("width", "0")).intValue();
              marginWidth = new Integer(preferences.getValue("margin-width", "0")).intValue();
              if (marginWidth >= exchWidth) {
                  String errorString = resources.getObject("preference.validator.error.2").toString();
                  error.append( errorString );
                  objErrors.add( "margin-width" );
              }
          }
          catch (NumberFormatException nfe) {
              // ignore
          }
        }
        
        //  check for empty URL parameters
        String[] urlParms = preferences.getValues("url-parms", null);
        if (urlParms != null) {
            for (int i=0; i<urlParms.length; i++) {
                // A null entry reports error 3 with a one-based position, so the third entry gives
                // "(3)"; an empty string is accepted.
                if (urlParms[i] == null) {
                    String message = resources.getObject("preference.validator.error.3").toString();
                    if ((message != null) && (message.indexOf("{0}") >= 0 )) {
                        message = ((new MessageFormat( message )).format( new Object[]{ new Integer(i+1) } ));
                    }
                    String errorString = (message);
                    error.append( errorString );
                    objErrors.add( "url-parms" );
                }
                else if (!"".equals(urlParms[i])) {
                    // A non-empty entry only needs an "=" somewhere, so "a=" and "=b" both pass.
                    if (urlParms[i].indexOf("=") == -1) {
                        String message = resources.getObject("preference.validator.error.4").toString();
                        if ((message != null) && (message.indexOf("{0}") >= 0 )) {
                            message = ((new MessageFormat( message )).format( new Object[]{ new Integer(i+1) } ));
                        }
                        String errorString = (message);
                        error.append( errorString );
                        objErrors.add( "url-parms" );
                    }
                }
            }
        }
        

        // The message joins every appended text, and each text in the bundle starts with <br>.
        if (objErrors.size() > 0) {
            throw new ValidatorException( error.toString(), objErrors );
            
        }
    }
}
