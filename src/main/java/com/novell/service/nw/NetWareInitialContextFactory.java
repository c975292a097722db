package com.novell.service.nw;

import com.novell.service.nds.naming.ReferenceFactoryImpl;
import com.novell.service.session.InvalidDomainNameException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnumerator;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManager;
import com.novell.service.session.SessionManagerFactory;
import com.novell.utility.naming.URLParser;

import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.NamingException;
import javax.naming.NoInitialContextException;
import javax.naming.spi.InitialContextFactory;
import javax.naming.spi.NamingManager;

public class NetWareInitialContextFactory
    implements InitialContextFactory
{
    /*
     * The containsDomainName method parses the path of the provider url
     * looking for an NDS tree or Bindery Server name.  The path starts
     * with "Trees" or "Servers" and may be followed by an NDS tree name
     * or Bindery Server name, which selects the service "NDS" or "Server".
     */
    private boolean containsDomainName(String s_path, StringBuffer s_domain, StringBuffer s_rootName, StringBuffer s_service)
                        throws InvalidNameException
    {
        int length;
        boolean exists = false;

        if (s_path == null)
        {
            s_rootName.append("[Root]");
        }
        else if (s_path.startsWith("Trees"))
        {
            // NDS Tree specified
            s_rootName.append("Trees");

            length = "Trees".length();
            if (s_path.length() > length)
            {
                s_service.append("NDS");
                // Assumes one separator follows the keyword. A path such as "TreesX" also passes
                // startsWith, and its first character after "Trees" is dropped.
                s_domain.append(s_path.substring(length + 1));
                exists = true;
            }
        }
        else if (s_path.startsWith("Servers"))
        {
            // Bindery Server specified
            s_rootName.append("Servers");

            length = "Servers".length();
            if (s_path.length() > length)
            {
                s_service.append("Server");
                s_domain.append(s_path.substring(length + 1));
                exists = true;
            }
        }
        else
        {
            throw new InvalidNameException();
        }

        return exists;
    }

    /*
     * An InitialContextFactory method that reads the Provider
     * url (if available) to determine if a tree or server name
     * has been specified by the user.  The NetWare children of
     * this context will be able to resolve the service name if
     * specified.
     */
    public Context getInitialContext(Hashtable env)
        throws NamingException
    {
        try
        {
            Context convertedObject;
            Session session = null;
            SessionManager manager = null;
            SessionEnv sessionEnv;
            SessionAttrs attrs;
            SessionEnumerator enumerator;
            StringBuffer domainName = new StringBuffer();
            StringBuffer rootName = new StringBuffer();
            StringBuffer serviceType = new StringBuffer();
            StringBuffer response = new StringBuffer();
            Vector exceptions = new Vector();
            InvalidDomainNameException se;

            // Works on a copy so the caller's table is never changed by the puts below; a null env
            // gives an empty table.
            Hashtable environment = (env != null) ? ((Hashtable)env.clone()) : new Hashtable();
            URLParser parser = new URLParser((String) environment.get(Context.PROVIDER_URL));

            if (containsDomainName(parser.getPath(), domainName, rootName, serviceType))
            {
                environment.put(Context.PROVIDER_URL, serviceType.toString() + "://" + domainName.toString());
                if (serviceType.toString().equals("NDS"))
                {
                    convertedObject = (Context)NamingManager.getObjectInstance(
                        new ReferenceFactoryImpl().createReference(environment),
                        null, // no name
                        null, // no context
                        environment);
                }
                else
                {
                    convertedObject = (Context)NamingManager.getObjectInstance(
                        new com.novell.service.server.ReferenceFactoryImpl().createReference(environment),
                        null, // no name
                        null, // no context
                        environment);
                }
            }
            else
            {
                // Reuses a session manager the caller supplied; otherwise one is created and
                // stored so child contexts share it.
                manager = (SessionManager) environment.get("java.naming.session.manager");
                if (manager == null)
                {
                    sessionEnv = new SessionEnv();
                    manager = SessionManagerFactory.getSessionManager(sessionEnv);
                    environment.put("java.naming.session.manager", (Object) manager);
                }

                // get a Session of interest
                String host = parser.getHost();
                if (host == null || host.length() == 0)
                {
                    // No host was given, obtain a session based on SessionAttr criteria
                    attrs = new SessionAttrs();
                    // Looks only for real server sessions; the first one that can provide
                    // CallsService is used.
                    attrs.add("IS_REAL", new Boolean(true));
                    attrs.add("SESSION_TYPE", "SERVER");
                    enumerator = manager.search(attrs);

                    while (enumerator.hasMoreElements())
                    {
                        try
                        {
                            session = enumerator.next();

                            // get a service from valid sessions
                            session.getService(
                            "com.novell.service.session.xplat.CallsService.4461766964");
                            // getService throws SessionException for sessions without the service,
                            // so reaching break means this session is usable.
                            break;
                        }
                        catch (SessionException e)
                        {
                            // Each failure is kept so the final exception can list every cause if
                            // no session works.
                            exceptions.addElement(e);
                            session = null;
                        }
                    }

                    // if we still haven't found a valid session, look in the private manager
                    if (session == null)
                    {
                        // Falls back to the private manager with the same criteria; a usable entry
                        // is then looked up through the main manager by its domain name, so the
                        // session used belongs to that manager.
                        enumerator = SessionManagerFactory.getPrivate(new SessionEnv()).search(attrs);
                        while (enumerator.hasMoreElements())
                        {
                            try
                            {
                                Session sessionEntry = enumerator.next();

                                // get a service from valid sessions
                                sessionEntry.getService("com.novell.service.session.xplat.CallsService.4461766964");
                                session = manager.getSession(sessionEntry.getDomainName());
                                session.getService(
                                "com.novell.service.session.xplat.CallsService.4461766964");
                                break;
                            }
                            catch (SessionException e)
                            {
                                exceptions.addElement(e);
                                session = null;
                            }
                        }
                    }

                    // couldn't find a valid session, build an exception
                    if (session == null)
                    {
                        // Thrown only after both managers fail to give a usable session; the
                        // collected causes are attached.
                        se = new InvalidDomainNameException("Unable to obtain CallsService from any sessions in this SessionManager.");
                        se.setRootCauses(exceptions);
                        throw se;
                    }
                }
                else
                {
                    // host was specified, try to obtain a session from
                    // SessionManager that contains all sessions
                    try
                    {
                        // With a host named in the URL, only that host's session is tried, with no
                        // fallback.
                        session = manager.getSessionTop(host);
                        // get a service from valid sessions
                        session.getService("com.novell.service.session.xplat.CallsService.4461766964");
                    }
                    catch (SessionException e)
                    {
                        // build an exception
                        throw new InvalidDomainNameException("No CallsService available from saphost:"+host, e);
                    }
                }

                // Store Session object in environment
                environment.put("java.naming.session", (Object) session);

                // Create NetWareObjectFactory object to handle request
                NetWareObjectFactory kind = new NetWareObjectFactory();
                // The root name chosen earlier ("[Root]", "Trees" or "Servers") picks the context
                // the object factory builds.
                convertedObject = (Context)kind.getObjectInstance(
                    rootName.toString(),
                    null,
                    null,
                    environment);
            }
            if (convertedObject==null)
                throw new NoInitialContextException();
            return convertedObject;
        }
        catch (javax.naming.NamingException ne)
        {
            // Naming errors are passed on unchanged; only other failures are wrapped as
            // NoInitialContextException.
            throw ne;
        }
        catch (Exception e)
        {
            NamingException ne = new NoInitialContextException();
            ne.setRootCause(e);
            throw ne;
        }
    }
}
