package com.syrorio.fw.util;

import com.syrorio.fw.api.EbiActionResponse;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiHttpResponse;
import com.syrorio.fw.api.EbiRenderResponse;
import com.syrorio.fw.api.EbiResponse;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.portlet.PortletResponse;
import javax.servlet.http.Cookie;

/**
 * Static helpers that read cookies from the request and write them to an HTTP servlet response or,
 * for portlets, as a "Set-cookie" property built by getCookieHeader().
 */
public class EboCookieUtil {
  
  // constants
  public static final String SET_COOKIE_HEADER_NAME = "Set-cookie";  
  
  protected EboRsrcBundleMgr getRsrcBundleMgr() {
    return EboRsrcBundleMgr.getResourceBundleManager();
  }

  /**
   * Get cookie objects associated with a cookie header
   * @param cookieHeader String
   * @return Cookie[]
   */
  public static Cookie[] getCookies( String cookieHeader )
  {
    Cookie[] cookies = null;
    if ( cookieHeader != null )
    {
      // Splits only on ';', so each token is one "name=value" pair of the header. A header such as
      // "a=1; b=2" yields the tokens "a=1" and " b=2".
      StringTokenizer st     = new StringTokenizer( cookieHeader, ";" );
      int             tokens = st.countTokens();
      
      // The array is sized to the token count and shortened afterwards when tokens are skipped. An
      // empty header gives a zero-length array.
      cookies = new Cookie[ tokens ];

      String cookieToken = null;
      int    index       = -1;
      int    count       = 0;
      Cookie cookie      = null;
      
      String name  = null;
      String value = null;
      
      for ( int x = 0 ; x < tokens ; ++x )
      {
        cookieToken = st.nextToken();
        // A token without an '=' is skipped.
        index  = cookieToken.indexOf( "=" );
        if ( index < 0 )
          continue;
        // headers separate cookies with "; ", so drop the surrounding blanks
        name   = cookieToken.substring( 0, index ).trim();
        // Only the first '=' splits, so the value keeps any later '=' characters and is not
        // trimmed.
        value  = cookieToken.substring( index + 1 );
        try
        {
          cookie = new Cookie( name, value );
        }
        catch ( IllegalArgumentException e )
        {
          continue;
        }
        
        cookies[ count++ ] = cookie;
      }
      
      if ( count < tokens )
      {
        Cookie[] valid = new Cookie[ count ];
        System.arraycopy( cookies, 0, valid, 0, count );
        cookies = valid;
      }
      
    }      
    else
      cookies = new Cookie[ 0 ];
    
    return cookies;
  }

  ///////////////////////////////////////////////
  //  static methods
  ///////////////////////////////////////////////

  /**
   * Adds the cookie to the response held by the context.
   * @param ebiContext EbiContext
   * @param c javax.servlet.http.Cookie
   */
  public static void addCookieToResponse(EbiContext ebiContext, Cookie c) {

    // Servlet/JSP using HTTP
    EbiResponse ebiResponse = ebiContext.getEbiResponse();
    // With no response, or with a type other than "http", "portletAction" or "portletRender", the
    // cookie is silently not sent.
    if (ebiResponse != null) {
      if (ebiResponse.getType().equals("http"))
        ((EbiHttpResponse)ebiResponse).getHttpServletResponse().addCookie(c);

      // Portlet using actionResponse
      else if (ebiResponse.getType().equals("portletAction")) {
        // Portlet responses take no Cookie objects, so the cookie is serialized to a Set-cookie
        // header value and added as a response property.
        String cookieHdr = getCookieHeader(c);
        ((PortletResponse)((EbiActionResponse)ebiResponse).getActionResponse())
                                      .addProperty(SET_COOKIE_HEADER_NAME, cookieHdr);
      }

      // JSP through the Portlet's handler
      else if (ebiResponse.getType().equals("portletRender")) {
        String cookieHdr = getCookieHeader(c);
        ((PortletResponse)((EbiRenderResponse)ebiResponse).getRenderResponse())
                             .addProperty(SET_COOKIE_HEADER_NAME, cookieHdr);
      }

    }
  }

  /**
   * Get cookie header containing attribute, value and attributes
   * @param cookie Cookie
   * @return String
   */
  public static String getCookieHeader( Cookie cookie )
  {
    // The initial capacity is only a sizing hint; the buffer grows as attributes are appended.
    StringBuffer cookieHeader = new StringBuffer( 29 );

    cookieHeader.append( cookie.getName() + "=" + cookie.getValue() );
    
    Object defaultVal = null;
    
    String comment = cookie.getComment();
    if ( comment != null )
    {
      cookieHeader.append(';');
      cookieHeader.append( "Comment=" + comment );      
    }
    
    String domain = cookie.getDomain();
    if ( domain != null )
    {
      cookieHeader.append(';');
      cookieHeader.append( "domain=" + domain );  
    }
    
    int maxAge = cookie.getMaxAge();
    // A negative max age is left out, so the browser treats the cookie as a session cookie. Zero
    // is kept and expires the cookie at once.
    if ( maxAge >= 0 )
    {
      cookieHeader.append( "; Max-Age=" + maxAge );
      
      DateFormat df = new SimpleDateFormat( "EEEE, dd-MMM-yyyy HH:mm:ss zzz" );
      df.setTimeZone( TimeZone.getTimeZone( "GMT" ) );
      // The multiplication is done in long. For example, 86400 seconds gives 86,400,000 ms, and
      // large ages cannot overflow int here. The date is formatted in GMT.
      String expDate = df.format( new Date( System.currentTimeMillis() + maxAge*1000L ) );
      
      // Both Max-Age and expires are written so that clients that know only one of them still get
      // an expiry.
      cookieHeader.append( "; expires=" + expDate );
    }
    
    String path = cookie.getPath();
    if ( path != null )
    {
      cookieHeader.append(';');
      cookieHeader.append( "path=" + path );
    }
    
    if ( cookie.getSecure() )
    {
      cookieHeader.append(';');
      cookieHeader.append( "secure" );
    }
    
    if ( cookie.getVersion() > 0 )
    {
      cookieHeader.append(';');
      cookieHeader.append( "Version=" + cookie.getVersion() );
    }
    
    return cookieHeader.toString();
  }
  
  /**
   * Sets the path of the cookie to "/" and adds it to the response.
   * <p>
   * If the cookie has no maximum age set, it is given a maximum age of one day.
   * @param c Cookie the cookie to send.
   * @param context EbiContext
   */
  public static synchronized void setCookieInBrowser( Cookie c, EbiContext context )
  {    
    try
    {
      // The path is forced to "/", which overrides any path already set on the cookie.
      c.setPath( "/" );
      
      // If the cookie doesn't exist in the browser then add it.
      // Assume setCookieValue() has already set the value.  Just set
      // maxAge to 1 day here if it is not set (-1).
      if( c.getMaxAge() < 0 )
        c.setMaxAge( getMaxAge(1) );
      
      //set the cookie in the responses      
      addCookieToResponse(context, c);      
    } // try
    catch( Exception e )
    {
      // Any exception is swallowed. A message is printed only when no HttpServletResponse is
      // present.
      if ( !context.getEbiResponse().hasHttpServletResponse() )
        System.out.println
          ( "The request does not contain a valid HttpServletResponse object" );
    } // catch
  } // setCookieInBrowser()

  /**
   * Returns the maximum age in days.
   * <p>
   * @param days int number of days to live.
   * @return int maximum age in seconds.
   */
  public static int getMaxAge( int days )
  {
    // The result is in seconds and uses int arithmetic: 1 day gives 86400. Above 24855 days the
    // int overflows.
    int age = ( 60 * 60 * 24 * days ); // days X hours X minutes X seconds
    
    return age;
  }

  /**
   * Sets the cookie with the given name to the given value.  If the cookie
   * does not exist it will be created.
   * <p>
   * @param key java.lang.String the cookie name.
   * @param value java.lang.String the cookie value.
   * @param maxAge int the max age of the cookie in seconds.
   */
  public static void setCookieValue  ( String key, String value, int maxAge, EbiContext context )
  {
    // Find the cookie in the browser. If the cookie does not exist in the 
    // browser, create a new one.
    Cookie cookie = getCookieFromBrowser( key, maxAge, context, true );
    
    // Set the maximum age for the cookie.
    cookie.setMaxAge( maxAge );
    
    // Set the value for the cookie.
    cookie.setValue( value );    

    // Add the cookie to the user's browser
    setCookieInBrowser(cookie, context);
  }

  /**
   * Returns the value of the named cookie found in the request.
   * <p>
   * @return Object the cookie value, or null if the cookie is not present.
   */
  public static Object getCookieValue( String name, EbiContext ebiContext)
  {
    Object cookieValue = null;
    Cookie c = null;
    
    // A max age of 0 and doAdd false mean no cookie is ever created here, so the result is null
    // when the request lacks the cookie.
    c = getCookieFromBrowser( name, 0, ebiContext, false );
    if( c != null ) 
      cookieValue = c.getValue();

    return cookieValue;
  }
  
  /**
   * Returns the value of the cookieName in String format.
   * @param cookieName java.lang.String the name of the cookie.
   * @return java.lang.String the cookie value.
   */
  public static String getCookieValue( EbiContext context, String cookieName ) {
    String value = null;
    // Reads the raw "cookie" header through getCookies(String) rather than the request's parsed
    // cookies.
    Cookie cookie = getCookie(context, cookieName);
    if( cookie != null )
      value = cookie.getValue();
    return value;
  }
  
  /**
   * Returns the Cookie with name specified in key
   * @param context EbiContext
   * @param key String
   * @return Cookie that matches name 'key'
   */
  public static synchronized Cookie getCookieFromBrowser( String key, int maxAge, EbiContext context, boolean doAdd ) {
    
    Cookie c = null;

    // Enumerate through the cookies found in HTTP request to find the specified
    // cookie if it exists.
    c = null;
    Cookie[] cookies = (context.getEbiRequest()).getCookies();
    if ( cookies != null ) {
      // First see if the cookie exists in the HTTP Request.
      for ( int idx=0; idx<cookies.length; idx++ ) {
        if ( cookies[idx].getName().equals( key ) ) {          
          // The match is cloned so that later setMaxAge or setValue calls do not change the
          // request's own Cookie. The first name match wins.
          c = (Cookie)cookies[idx].clone();
          // Cookie found in browser.
          break;
        } // if
      } // for loop
    } // if 

    // If the cookie was not found, create a new one when requested.
    if ( doAdd && c == null ) {
      // A created cookie carries the placeholder value "UNKNOWN" until the caller sets a real
      // value.
      c = new Cookie( key, "UNKNOWN" );
      c.setPath("/");
      c.setMaxAge( maxAge );
    } 

    return c;
  }
  
  /**
   * Get cookies in the 'Cookie:' header received from the browser by this EbiContext
   * object's EbiRequest object.
   * 
   * @param ebiContext EbiContext
   * @return Cookie[] of cookies
   */  
  public static Cookie[] getCookies( EbiContext ebiContext)   {  
    Cookie[] cookies = null;
    
    // get the Cookie header
    String testStr = ebiContext.getEbiRequest().getHeader("cookie");
    cookies = getCookies(testStr);
    return cookies;
  }
  /**
   * Returns a Cookie that corresponds to a cookie name if it is in the browser.
   * <p>
   * @param key java.lang.String the cookie's name.
   * @return Cookie that corresponds to a cookie name.
   */  
  public static Cookie getCookie( EbiContext ebiContext, String key)   {
    
    Cookie[] cookies;
    Cookie c = null;
    String testStr;
    
    // get the Cookie header
    testStr = ebiContext.getEbiRequest().getHeader("cookie");
    cookies = getCookies(testStr);    
    if (cookies != null) {
      for (int idx=0; idx<cookies.length; idx++) {
        if (cookies[idx].getName().equals(key)) {
          // A clone is returned, and the first cookie with a matching name wins. Names are
          // compared case-sensitively.
          return (Cookie) cookies[idx].clone(); 
        } 
      }
    }
    // cookie was not found  
  return c;
  
  }

    
  /**
   * Gets a list of the first level cookies in the HTTP request.  
   * <p>
   * Typically a browser may have other cookies for other web sites.  However, those cookies will
   * not be in the request object. Only cookie(s) for this site will be in the request.
   * This site may have placed cookies for itself.
   *
   * @return Enumeration the list of names.
   */
  public static synchronized Enumeration getCookieNames(EbiContext ebiContext) {
    Vector names = new Vector();
    
    // Duplicate names in the request show up once per occurrence.
    Cookie[] cookies = (ebiContext.getEbiRequest()).getCookies();
    
    if ( cookies != null ) {
      for ( int idx=0; idx<cookies.length; idx++ ) {
        names.addElement(cookies[idx].getName());
      } // for
    } // if
    
    return names.elements();
    
  } // getCookieNames()
    
}
