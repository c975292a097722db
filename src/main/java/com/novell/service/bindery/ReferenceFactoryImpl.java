/*
 * Builds JNDI References that name BinderyObjectFactory as their factory, with an empty factory
 * location and the service host as a ServiceHost address. The Hashtable form takes the host from
 * the provider URL and targets BinderyDirContext. The three-argument form also adds an ObjectName
 * address and lets the caller choose the class.
 */
package com.novell.service.bindery;

import com.novell.utility.naming.URLParser;
import com.novell.utility.naming.spi.ReferenceFactory;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

public class ReferenceFactoryImpl
  implements ReferenceFactory
{
  protected static final String SERVICE_HOST = "ServiceHost";
  protected static final String OBJECT_NAME = "ObjectName";

  Reference createReference(String serviceHost, String implClassName, String objectName)
    throws NamingException
  {
    Reference refObj = null;
    // If any argument is null, the result is null rather than a partial reference.
    if ((serviceHost != null) && (implClassName != null) && (objectName != null)) {
      RefAddr refAddrHost = new StringRefAddr("ServiceHost", serviceHost);
      refObj = new Reference(implClassName, refAddrHost, "com.novell.service.bindery.BinderyObjectFactory", "");

      refObj.add(new StringRefAddr("ObjectName", objectName));
    }

    return refObj;
  }

  public Reference createReference(Hashtable refEnv)
    throws NamingException
  {
    Reference refObj = null;

    String ldapURL = (String)refEnv.get("java.naming.provider.url");

    URLParser parser = new URLParser(ldapURL);
    String host = parser.getHost();

    // If the URL yields no host, the result is null.
    if (host != null) {
      RefAddr refAddrHost = new StringRefAddr("ServiceHost", host);

      refObj = new Reference("com.novell.service.bindery.BinderyDirContext", refAddrHost, "com.novell.service.bindery.BinderyObjectFactory", "");
    }

    return refObj;
  }
}
