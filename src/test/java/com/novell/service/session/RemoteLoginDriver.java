package com.novell.service.session;

import com.novell.java.security.Authenticator;
import com.novell.java.security.Identity;
import com.novell.service.security.Password;
import com.novell.service.security.PasswordIdentity;
import com.novell.service.security.PasswordIdentityFactory;

/**
 * The client side of SessionManagerRmiTest, run in its own JVM (the factory keeps the first
 * session manager service it finds): gets a private session manager from the daemon named by
 * args[0], logs in on tree args[1] as args[2] with password args[3], prints the result.
 */
public class RemoteLoginDriver
{
	public static void main(String[] args) throws Exception
	{
		SessionEnv env = new SessionEnv();
		// The test passes the host the daemon's registry is bound on, 127.0.0.1.
		env.put("com.novell.service.session.spi.SessionManagerService", args[0]);
		env.put("com.novell.service.session.spi.InitialSessionFactory", "standin.netware.MemoryInitialSessionFactory");
		SessionManager sm = SessionManagerFactory.getPrivate(env);
		Session tree = sm.getSession(args[1]);
		PasswordIdentity identity = ((PasswordIdentityFactory) tree.createIdentity(args[2])).getPasswordIdentityInstance();
		identity.setPassword(new Password(args[3]));
		Authenticator.login((Identity) identity);
		// SessionManagerRmiTest matches this whole line, so its format must stay as it is.
		System.out.println("REMOTE " + sm.getClass().getName() + " " + tree.getDomainName() + " AUTH=" + tree.isAuthenticated() + " USER=" + tree.getName());
		// Exits at once, whatever threads the remote session manager left running.
		System.exit(0);
	}
}
