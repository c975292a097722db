/*
 * Schema context for a single syntax definition: getAttrItems reads that syntax from the server
 * through readSyntaxes and exposes its ID and flags as attributes, and both modify overloads
 * reject every change. The constructor keeps the last component of the context's name in
 * atomicName, and getAttrItems strips any type prefix from it before packing it into the request
 * buffer.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetBuffer;
import com.novell.service.jncpv2r.net.NetIterationHandle;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.jncpv2r.net.NetSyntaxInfo;
import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.SchemaSyntax;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.session.SessionException;
import com.sun.jndi.toolkit.ctx.Continuation;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.ModificationItem;

/**
*
* Provide implementation for schema definition for a schema syntax.
*/

public class NetSyntaxDefinitionDirContext extends
        NetSchemaDefinitionDirContext implements SchemaSyntax {

	// Definitions
    private static Vector syntaxItemsAttrIDs = new Vector();
	private static NdsNamingExceptionFactory exceptionFactory = new NdsNamingExceptionFactory();

	  static {
        // Names the two attribute IDs that getAttrItems fills.
        syntaxItemsAttrIDs.addElement("ID");
        syntaxItemsAttrIDs.addElement("Flags");
    }

	protected String atomicName;

    /**
     * Constructs a SyntaxDefinitionDirContext for the named schema syntax.
     *
     * @param name  the syntax name.
     * @param schemaDN  the distinguished name of the schema.
     * @param env  the environment of this context.
     * @exception javax.naming.NamingException if a naming exception is
     *                                         encountered.
     */

    protected NetSyntaxDefinitionDirContext(String name,
	                                  String schemaDN, 
                                    NetEnvironment env) throws NamingException {
        super(name, schemaDN, env);

        // Last component of the name; may still carry a "type=" prefix.
        Name ndsName = getNameInstance();
        atomicName = ndsName.get(ndsName.size() - 1);

    }

	
    protected Hashtable getAttrItems() throws NamingException {
        Hashtable<String, BasicAttribute> attrs = new Hashtable<String, BasicAttribute>();

        NetService service = environment.getService();
        NetIterationHandle iter = new NetIterationHandle(service,
                NetService.DSV_READ_SYNTAXES);

	    try {
		    NetBuffer buffer = new NetBuffer(service, NetService.DSV_READ_SYNTAXES, 64512);

		    NetBuffer syntaxInfo = new NetBuffer(service);

		    BasicAttribute ba;

			// strip any type prefix up to '='
			int equalsIndex;
			// The stripped name is written back to the field, so later calls start from it; only
			// the text after the first '=' is kept, so a=b becomes b.
			if ((equalsIndex=atomicName.indexOf('=')) != -1)	{
				atomicName = atomicName.substring(equalsIndex+1);
			}
		    buffer.putSyntaxName(atomicName);
		    // Requests the definition named in buffer; the reply lands in syntaxInfo, from which
		    // one definition is decoded below.
		    service.readSyntaxes(
		                                    1, false, buffer.getHandle(),
		                                    iter,
		                                    syntaxInfo.getHandle()
		                                    );

		    syntaxInfo.getSyntaxCount();
		    StringBuffer syntaxName = new StringBuffer();
		    NetSyntaxInfo currAttrInfo = new NetSyntaxInfo();
		    syntaxInfo.getSyntaxDef(syntaxName, currAttrInfo);

		    ba = new BasicAttribute("ID", new NdsInteger(currAttrInfo.getID()));
		    // Keys are upper-cased, so the map holds ID and FLAGS while each attribute keeps its
		    // mixed-case ID.
		    attrs.put("ID".toUpperCase(), ba);
		    ba = new BasicAttribute("Flags", new NdsInteger(currAttrInfo.getFlags()));
		    attrs.put("Flags".toUpperCase(), ba);
	    }
	    catch (NSIException nsie) {
	            // Server errors go through the shared exception factory; session and remote
	            // failures below are wrapped as NamingException with the cause attached.
	            throw exceptionFactory.getNamingException(nsie);
	    }
		catch (SessionException se) {
			NamingException e = new NamingException();
			e.setRootCause(se);
			throw e;
		}
		catch (RemoteException re) {
			NamingException e = new NamingException();
			e.setRootCause(re);
			throw e;
		}

        return attrs;
    }

    protected void schema_modifyAttributes(int mod_op, Attributes attrs,
                                           Continuation cont)
            throws NamingException {
        // Every modification is refused: the continuation records this context with an empty
        // remaining name and the filled-in OperationNotSupportedException is thrown.
        cont.setError(this, "");
        throw cont.fillInException(new OperationNotSupportedException());
    }

    protected void schema_modifyAttributes(ModificationItem[] mods,
                                           Continuation cont)
            throws NamingException {
        // The ModificationItem form is refused the same way.
        cont.setError(this, "");
        throw cont.fillInException(new OperationNotSupportedException());
    }

}
