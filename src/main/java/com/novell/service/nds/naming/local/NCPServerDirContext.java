/*
 * Wraps a directory entry whose base class is NCP Server and adds server operations, each of which
 * casts the wrapped delegate to NdsNCPServer and forwards the call. The delegate must implement
 * that interface, or every such call throws ClassCastException.
 */
package com.novell.service.nds.naming.local;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsNCPServer;
import com.novell.service.nds.naming.NdsDirContextWrappable;
import com.novell.service.nds.naming.NdsEnvironment;

import java.util.Enumeration;

import javax.naming.NamingException;

public class NCPServerDirContext extends
        NdsDirContext implements NdsNCPServer, java.io.Serializable {

	protected static String baseClass = "NCP Server";

	protected NCPServerDirContext(NdsDirContextWrappable impl, NdsEnvironment environment) throws NamingException {
		super(impl, environment);
	}

	/**
	 * Answers from the fixed field and does not ask the delegate. The value is the same key that
	 * the factory uses to choose this class, so getClassName on it maps back here.
	 */
	public String getBaseClass() throws NSIException {
		return baseClass;
	}	    

	public java.util.Date getUTCTime() throws NSIException {
		return ((NdsNCPServer)impl).getUTCTime();
	}	    
	

	public Enumeration listPartitions() throws NSIException {
		return ((NdsNCPServer)impl).listPartitions();
	}	    


	public void reloadDS() throws NSIException {
		((NdsNCPServer)impl).reloadDS();
	}	    


}
