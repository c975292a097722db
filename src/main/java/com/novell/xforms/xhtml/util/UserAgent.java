/*
 * Sorts a browser into one of the integer codes by its User-Agent header and maps codes to display
 * names. getAgent recognizes only MSIE 6.0 and Mozilla; every other header is unsupported. The
 * version is fixed at 6.0 whatever the header says. JSRenderer compares against USERAGENT_MSIE to
 * decide whether to remap CSS property names.
 */
package com.novell.xforms.xhtml.util;

public class UserAgent {
    
    public static final int USERAGENT_NOTSUPPORTED = 0;
    public static final int USERAGENT_MOZILLA = 1;
    public static final int USERAGENT_NETSCAPE = 2;
    public static final int USERAGENT_OPERA = 3;
    public static final int USERAGENT_MSIE = 4;
    public static final int USERAGENT_COMMON = 5;    
    
    public static final String USERAGENT_MOZILLA_NAME = "Mozilla";
    public static final String USERAGENT_NETSCAPE_NAME = "Netscape";
    public static final String USERAGENT_OPERA_NAME = "Opera";
    public static final String USERAGENT_MSIE_NAME = "MSIE";
    public static final String USERAGENT_COMMON_NAME = "Common";
    public static final String USERAGENT_NOTSUPPORTED_NAME = "Unsupported";
    
    /**
     * Indexed by the codes above, so the order must match their values 0 to 5.
     */
    private static String[] agentNames = { USERAGENT_NOTSUPPORTED_NAME, USERAGENT_MOZILLA_NAME, USERAGENT_NETSCAPE_NAME, USERAGENT_OPERA_NAME, USERAGENT_MSIE_NAME, USERAGENT_COMMON_NAME };
    
    private String version;
    private int agent;
    
    public UserAgent(String header) {
        //Only, MSIE 6.0 and Mozilla!
        agent = getAgent(header);
        version = getAgentVersion(header);
    }
    
    /**
     * Takes the code and version as given, without checking the code against the known range.
     */
    public UserAgent(int agent, String version) {
        this.agent = agent;
        this.version = version;
    }
    
    public static int getAgent(String header) {
        // only accomodate Mozilla derivatives, and IE 6 at the moment
        int userAgent = USERAGENT_NOTSUPPORTED;
        // The MSIE test runs first, so "Mozilla/4.0 (compatible; MSIE 6.0)" yields MSIE. A header
        // naming another MSIE version that still contains Mozilla yields Mozilla.
        if (header.indexOf(USERAGENT_MSIE_NAME +" 6.0") >=0) {
            userAgent = USERAGENT_MSIE;
        } else if (header.indexOf(USERAGENT_MOZILLA_NAME) >=0) {
            userAgent = USERAGENT_MOZILLA;
        }
        return userAgent;
    }
    
    public static String getAgentVersion(String header) {
        // Ignores the header and always returns "6.0".
        return "6.0";
    }
   
    public static String getUserAgentName(int userAgent) {
        // Any code outside 0 to 5 throws ArrayIndexOutOfBoundsException.
        return agentNames[userAgent];
    }
    
    public int getAgent() {
        return agent;
    }
    
    public String getAgentName() {
        return getUserAgentName(agent);
    }
    
    public String getAgentVersion() {
        return version;
    }
    
    public String toString() {
        return getAgentName() + ", v." + getAgentVersion();
    }
}
