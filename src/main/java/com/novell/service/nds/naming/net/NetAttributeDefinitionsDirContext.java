/*
 * Presents the schema's attribute definitions as a directory context. Creating a child defines a
 * new attribute from values found in the supplied attribute set. Destroying a child removes that
 * definition, and listing returns enumerators over the definitions. Both create and destroy first
 * probe with exists, which tries to read the named definition. Service-layer failures are turned
 * into NamingExceptions, recorded on the Continuation and then thrown, so the caller sees which
 * name failed.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetAsn1ID;
import com.novell.service.jncpv2r.net.NetAttributeInfo;
import com.novell.service.jncpv2r.net.NetBuffer;
import com.novell.service.jncpv2r.net.NetIterationHandle;
import com.novell.service.jncpv2r.net.NetReadAttrDefBuffer;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.NdsOctetString;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.session.SessionException;
import com.sun.jndi.toolkit.ctx.Continuation;

import java.rmi.RemoteException;

import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;

public class NetAttributeDefinitionsDirContext extends NetSchemaContainerDirContext
{
    /**
     * Shared by every instance; it maps an NSIException to the matching NamingException.
     */
    private static NdsNamingExceptionFactory exceptionFactory = new NdsNamingExceptionFactory();

    protected NetAttributeDefinitionsDirContext(String objectName, String relPath,
                                                NetEnvironment env) throws NamingException
    {
        super(objectName, relPath, env);
    }

    /**
     * Returns true only when readAttrDef completes without throwing for this one name. Any
     * exception at all, including one thrown while building the buffers, is reported as false,
     * meaning "not defined".
     */
    protected boolean exists(String attrName)
    {
        try
        {
            NetIterationHandle iHandle = new NetIterationHandle(getService(), NetService.DSV_READ_ATTR_DEF);
            NetBuffer buffer = new NetBuffer(getService(),
                                             NetService.DSV_READ_ATTR_DEF,
                                             environment.getBatchSize());
            NetReadAttrDefBuffer defBuffer = new NetReadAttrDefBuffer(getService(), 0, environment.getBatchSize());

            buffer.putAttributeName(attrName);
            environment.getService().readAttrDef(0, false, buffer.getHandle(),
                                                 iHandle, defBuffer);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    protected DirContext schema_createSubcontext(String name, Attributes attributes, Continuation cont) throws NamingException
    {
        // An empty name has no component to define, so it is rejected before parsing.
        if (isEmpty(name))
        {
            cont.setError(this, name);
            throw cont.fillInException(new InvalidNameException());
        }

        // Only the first component is checked and defined, while the full string is used for the
        // lookup and for error reporting. For example, "A/B" defines "A" and then looks up "A/B".
        Name cName = NetSchemaDirContext.nameParser.parse(name);
        String tName = cName.get(0);

        if (exists(tName))
        {
            cont.setError(this, name);
            throw cont.fillInException(new NameAlreadyBoundException());
        }

        // With an empty set, each get below returns null, so flags, syntax id and both limits stay
        // 0 and the ASN.1 id is left as constructed.
        if (attributes == null)
        {
            attributes = new BasicAttributes();
        }

        try
        {
            long iFlags = 0, iSyntId = 0, iLow = 0, iUp = 0;
            NetAsn1ID asn1ID = new NetAsn1ID();
            Attribute attribute = null;
            attribute = attributes.get("Flags");
            Attribute attribute1 = attributes.get("Syntax ID");
            Attribute attribute2 = attributes.get("Lower Limit");
            Attribute attribute3 = attributes.get("Upper Limit");
            Attribute attribute4 = attributes.get("ASN1Name");

            // Each attribute contributes only its first value, which must be an NdsInteger or, for
            // ASN1Name, an NdsOctetString. A ClassCastException is not among the caught types, so
            // it propagates unchanged.
            if (attribute != null)
            {
                iFlags = ((NdsInteger) attribute.getAll().nextElement()).getInteger();
            }
            if (attribute1 != null)
            {
                iSyntId = ((NdsInteger) attribute1.getAll().nextElement()).getInteger();
            }
            if (attribute2 != null)
            {
                iLow = ((NdsInteger) attribute2.getAll().nextElement()).getInteger();
            }
            if (attribute3 != null)
            {
                iUp = ((NdsInteger) attribute3.getAll().nextElement()).getInteger();
            }
            if (attribute4 != null)
            {
                asn1ID.setData(((NdsOctetString) attribute4.getAll().nextElement()).getOctetString());
            }

            // The long locals are narrowed with (int) casts, which keep only their low 32 bits.
            NetAttributeInfo am = new NetAttributeInfo((int) iFlags, (int) iSyntId, (int) iLow, (int) iUp, asn1ID);

            environment.getService().defineAttr(tName, am);

            // Re-reading the new definition through a_lookup produces the returned context and
            // lets a_lookup settle the Continuation.
            return (DirContext) a_lookup(name, cont);
        }
        catch (NSIException e)
        {
            // NSIException gets a specific mapped type, while SessionException and RemoteException
            // below become a plain NamingException carrying the original as its root cause.
            NamingException ne = exceptionFactory.getNamingException(e);

            cont.setError(this, name);
            throw cont.fillInException(ne);
        }
        catch (SessionException s)
        {
            NamingException ne = new NamingException();
            cont.setError(this, name);
            ne.setRootCause(s);
            throw cont.fillInException(ne);
        }
        catch (RemoteException s)
        {
            NamingException ne = new NamingException();
            cont.setError(this, name);
            ne.setRootCause(s);
            throw cont.fillInException(ne);
        }
    }

    protected void schema_destroySubcontext(String name, Continuation cont) throws NamingException
    {
        // Unlike create, this probe uses the whole name string rather than its first parsed
        // component.
        if (!exists(name))
        {
            cont.setError(this, name);
            throw cont.fillInException(new NameNotFoundException());
        }

        try
        {
            environment.getService().removeAttrDef(name);
        }
        catch (NSIException e)
        {
            NamingException ne = exceptionFactory.getNamingException(e);

            cont.setError(this, name);
            throw cont.fillInException(ne);
        }
        catch (SessionException s)
        {
            NamingException ne = new NamingException();
            cont.setError(this, name);
            ne.setRootCause(s);
            throw cont.fillInException(ne);
        }
        catch (RemoteException s)
        {
            NamingException ne = new NamingException();
            cont.setError(this, name);
            ne.setRootCause(s);
            throw cont.fillInException(ne);
        }
        // Success is recorded only after removeAttrDef returned without throwing.
        cont.setSuccess();
    }

    /**
     * Success is set at once because all service work is deferred to the enumerator, which is
     * built around this context.
     */
    protected NamingEnumeration schema_list(Continuation cont) throws NamingException
    {
        cont.setSuccess();

        return new AttributeDefinitionsNameClassEnumerator(this);
    }

    protected NamingEnumeration schema_listBindings(Continuation cont) throws NamingException
    {
        cont.setSuccess();

        return new AttributeDefinitionsBindingEnumerator(this);
    }
}
