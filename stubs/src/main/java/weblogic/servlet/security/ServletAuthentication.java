// Stand-in for the WebLogic application server's servlet login
// (weblogic.servlet.security.ServletAuthentication). It hands the login and logout of a request
// on to the servlet container (HttpServletRequest.login/logout).
package weblogic.servlet.security;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ServletAuthentication
{
    public static final int AUTHENTICATED = 0;
    public static final int FAILED_AUTHENTICATION = 1;

    public static int weak(String user, String password, HttpServletRequest request)
    {
        try
        {
            request.login(user, password);
            return AUTHENTICATED;
        }
        catch (ServletException e)
        {
            return FAILED_AUTHENTICATION;
        }
    }

    public static boolean logout(HttpServletRequest request)
    {
        try
        {
            request.logout();
            return true;
        }
        catch (ServletException e)
        {
            return false;
        }
    }

    /** Logs the request out and ends its session. */
    public static boolean invalidateAll(HttpServletRequest request)
    {
        boolean done = logout(request);
        killCookie(request);
        return done;
    }

    /** Ends the session that the request's session cookie names. */
    public static void killCookie(HttpServletRequest request)
    {
        HttpSession session = request.getSession(false);
        if (session != null)
            session.invalidate();
    }
}
