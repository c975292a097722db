// Stand-in for the WebLogic application server's security API
// (weblogic.security.SimpleCallbackHandler): answers a login module's name and password
// callbacks with the given user name and password.
package weblogic.security;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

public class SimpleCallbackHandler implements CallbackHandler
{
    private final String m_user;
    private final String m_password;

    public SimpleCallbackHandler(String user, String password)
    {
        m_user = user;
        m_password = password;
    }

    public void handle(Callback[] callbacks) throws UnsupportedCallbackException
    {
        for (int i = 0; i < callbacks.length; i++)
        {
            if (callbacks[i] instanceof NameCallback)
                ((NameCallback)callbacks[i]).setName(m_user);
            else if (callbacks[i] instanceof PasswordCallback)
                ((PasswordCallback)callbacks[i]).setPassword(m_password == null ? null : m_password.toCharArray());
            else
                throw new UnsupportedCallbackException(callbacks[i]);
        }
    }
}
