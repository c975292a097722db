// Stand-in for the WebLogic application server's security services
// (weblogic.security.services.Authentication): logs a user in against the server's realm with
// the name and password that the callback handler gives.
package weblogic.security.services;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import weblogic.security.acl.Security;
import weblogic.security.acl.User;

public class Authentication
{
    public static Subject login(CallbackHandler handler) throws LoginException
    {
        NameCallback name = new NameCallback("username: ");
        PasswordCallback pwd = new PasswordCallback("password: ", false);
        try
        {
            handler.handle(new Callback[] { name, pwd });
        }
        catch (Exception e)
        {
            throw new LoginException(e.toString());
        }
        char[] p = pwd.getPassword();
        User user = Security.getUser(name.getName(), p == null ? null : new String(p));
        if (user == null)
            throw new FailedLoginException("login of " + name.getName() + " failed");
        Subject subject = new Subject();
        subject.getPrincipals().add(user);
        return subject;
    }
}
