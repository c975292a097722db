/*
 * Creates partition-related contexts, choosing the kind by how many components a partition name
 * has. A name parsed with the partition name parser maps to one of three kinds. No components
 * means the partition root. One component means a partition, which must exist on the service. Two
 * components mean a replica: component 0 is the partition and component 1 the replica. The kind is
 * a key into a static table of class names. That class is created reflectively through a
 * constructor taking a Name and a NetEnvironment, and reflective failures are wrapped in
 * NamingException. getObjectInstance is the JNDI object-factory entry point and accepts strings or
 * compound names.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.nds.naming.NdsPartitionNameParser;
import com.novell.service.session.SessionException;
import com.novell.utility.naming.Environment;
import com.novell.utility.naming.spi.ContextFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.CompoundName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

public final class PartitionContextFactory implements ContextFactory
{
  /**
   * Shared by all instances. It is used both to count the components of a name and to build the
   * Name passed to the context constructor.
   */
  private static NameParser parser = new NdsPartitionNameParser();
  /**
   * Maps a base-class key to a context class name. It is filled once in the static initializer and
   * read only through getClassName.
   */
  private static Properties netContexts;
  private static NdsNamingExceptionFactory exceptionFactory = new NdsNamingExceptionFactory();

  static
  {
    netContexts = new Properties();
    netContexts.put("Partition Root", "com.novell.service.nds.naming.net.NetPartitionRootContext");
    netContexts.put("Partition", "com.novell.service.nds.naming.net.NetPartitionDirContext");
    netContexts.put("Replica", "com.novell.service.nds.naming.net.NetReplicaDirContext");
  }

  public PartitionContextFactory()
  {
  }

  private String getBaseClass(String partitionName, NetEnvironment netenvironment)
    throws NamingException
  {
    Name name = parser.parse(partitionName);
    String baseClass;
    // For example, "" gives Partition Root. A one-component name gives Partition only if its root
    // equals the name. A two-component name gives Replica only if that replica is listed for the
    // partition. Three or more components always give NameNotFoundException.
    switch(name.size())
    {
      case 0:
        baseClass = "Partition Root";
        break;

      case 1:
        // The full string is checked, not the parsed component, so the root returned by the
        // service is compared against exactly what the caller passed.
        if(partitionExists(partitionName, netenvironment.getService()))
        {
          baseClass = "Partition";
          break;
        }
        else
          throw new NameNotFoundException();

      case 2:
        // Argument order matters: component 1 is the replica name and component 0 the partition it
        // belongs to.
        if(replicaExists(name.get(1), name.get(0), netenvironment))
          baseClass = "Replica";
        else
          throw new NameNotFoundException();
        break;

      default:
        throw new NameNotFoundException();
    }
    return baseClass;
  }

  public String getClassName(Object obj)
  {
    // An unknown key gives null. A non-String argument fails with ClassCastException.
    return netContexts.getProperty((String)obj);
  }

  public Context getContextInstance(Object obj)
    throws NamingException
  {
    // A context cannot be built from a bare object; callers must use the name-based overloads.
    throw new OperationNotSupportedException();
  }

  public Context getContextInstance(String partitionName, Environment environment)
    throws NamingException
  {
    NetEnvironment netenvironment = getEnvironmentInstance(environment);
    // Working out the base class also checks that the target exists. A missing partition or
    // replica therefore raises NameNotFoundException before any class is loaded.
    return getContextInstance(partitionName, getBaseClass(partitionName, netenvironment), netenvironment);
  }

  /**
   * Here the caller supplies the base-class key directly, so no existence check is made.
   */
  public Context getContextInstance(String partitionName, Object baseClass, Environment environment)
    throws NamingException
  {
    NetEnvironment netenvironment = getEnvironmentInstance(environment);
    try
    {
      @SuppressWarnings("rawtypes")
	Class parameterTypes[] = new Class[2];
      Object arguments[] = new Object[2];
      Class contextClass = Class.forName(getClassName((String)baseClass));
      parameterTypes[0] = Class.forName("javax.naming.Name");
      parameterTypes[1] = Class.forName("com.novell.service.nds.naming.net.NetEnvironment");
      @SuppressWarnings("unchecked")
	Constructor constructor = contextClass.getDeclaredConstructor(parameterTypes);

      // The name is parsed again so the constructor receives a Name object, not the string.
      arguments[0] = parser.parse(partitionName);
      arguments[1] = netenvironment;
      return (Context)constructor.newInstance(arguments);
    }
    
    catch(ClassNotFoundException classnotfoundexception)
    {
      // Each reflective failure becomes the root cause of a plain NamingException. For
      // InvocationTargetException, the constructor's own exception lies one level deeper, inside
      // that cause.
      NamingException namingexception = new NamingException();
      namingexception.setRootCause(classnotfoundexception);
      throw namingexception;
    }
    catch(SecurityException securityexception)
    {
      NamingException namingexception = new NamingException();
      namingexception.setRootCause(securityexception);
      throw namingexception;
    }
    catch(NoSuchMethodException nosuchmethodexception)
    {
      NamingException namingexception = new NamingException();
      namingexception.setRootCause(nosuchmethodexception);
      throw namingexception;
    }
    catch(InstantiationException instantiationexception)
    {
      NamingException namingexception = new NamingException();
      namingexception.setRootCause(instantiationexception);
      throw namingexception;
    }
    catch(IllegalAccessException illegalaccessexception)
    {
      NamingException namingexception = new NamingException();
      namingexception.setRootCause(illegalaccessexception);
      throw namingexception;
    }
    catch(IllegalArgumentException illegalargumentexception)
    {
      NamingException namingexception = new NamingException();
      namingexception.setRootCause(illegalargumentexception);
      throw namingexception;
    }
    catch(InvocationTargetException invocationtargetexception)
    {
      NamingException namingexception = new NamingException();
      namingexception.setRootCause(invocationtargetexception);
      throw namingexception;
    }
  }

  private NetEnvironment getEnvironmentInstance(Environment environment)
    throws NamingException
  {
    // An existing NetEnvironment is reused as is; any other Environment is wrapped in a new one.
    if(environment instanceof NetEnvironment)
      return (NetEnvironment)environment;
    else
      return new NetEnvironment(environment);
  }

  public Object getObjectInstance(Object obj, Name name, Context context, Hashtable hashtable)
    throws Exception
  {
    // A fresh NetEnvironment is built from the hashtable on every call. The name and context
    // arguments are ignored.
    NetEnvironment netenvironment = new NetEnvironment(hashtable);
    if(obj instanceof String)
      return getContextInstance((String)obj, netenvironment);
    // A CompoundName is reduced to its string form. Any other object type returns null, the JNDI
    // convention for "this factory cannot handle it".
    if(obj instanceof CompoundName)
      return getContextInstance(obj.toString(), netenvironment);
    else
      return null;
  }

  /**
   * True only when the partition root of partitionName equals partitionName, ignoring case. Service failures surface as
   * NamingException rather than false.
   */
  private boolean partitionExists(String partitionName, NetService netservice)
    throws NamingException
  {
    try
    {
      StringBuffer stringbuffer = new StringBuffer();
      netservice.getPartitionRoot(partitionName, stringbuffer);
      return partitionName.equalsIgnoreCase(new String(stringbuffer));
    }
    
    catch(NSIException nsiexception)
    {
      throw exceptionFactory.getNamingException(nsiexception);
    }
    catch(SessionException sessionexception)
    {
      NamingException namingexception = new NamingException();
      namingexception.setRootCause(sessionexception);
      throw namingexception;
    }
    catch(RemoteException remoteexception)
    {
      NamingException namingexception = new NamingException();
      namingexception.setRootCause(remoteexception);
      throw namingexception;
    }
  }

  /**
   * Walks the partition's replicas with a new enumerator and returns true on the first name that
   * matches exactly, case-sensitively. It returns false once the enumerator is exhausted,
   * including for a partition with no replicas.
   */
  private boolean replicaExists(String replicaName, String partitionName, NetEnvironment netenvironment)
    throws NamingException
  {
    NameClassPair nameclasspair = null;
    NetReplicaNameClassEnumerator netreplicanameclassenumerator = new NetReplicaNameClassEnumerator(netenvironment, partitionName);
    do
    {
      if(!netreplicanameclassenumerator.hasMore())
        return false;
      nameclasspair = (NameClassPair)netreplicanameclassenumerator.next();
    } while(!replicaName.equals(nameclasspair.getName()));
    return true;
  }
}
