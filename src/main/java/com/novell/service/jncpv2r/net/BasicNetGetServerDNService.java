package com.novell.service.jncpv2r.net;

import com.novell.service.jncp.NSIExceptionBuilder;
import com.novell.service.session.SessionException;
import com.novell.service.session.spi.RMISocketFactories;
import com.novell.service.session.xplat.Connection;
import com.novell.service.session.xplat.NDSContext;

import java.rmi.RemoteException;

/**
  * Implementation of <code>NetGetServerDNService</code>.
  */
public class BasicNetGetServerDNService extends NetGetServerDNService {
	/** Membership manager key */
	protected static final String KEY = "com.novell.service.session.xplat.GetServerDN.1029834512";
	
	/** Net context associated with this context. */
	protected NDSContext context;

	/** Context native handle. */
	protected int hdlContext;
	
	/** Connection associated with this context. */
	protected Connection connection;

	/** Connection native handle. */
	protected int hdlConnection;
	
	/** Session thread group. */
	protected int threadGroup;
	
	/** 
	  * Creates an implementation of the <code>NetGetServerDNService</code> object.
	  *  
	  * @param context the context associated with this service
	  */
	public BasicNetGetServerDNService(NDSContext context) throws SessionException, RemoteException {
		// There is no explicit super call, so the no-argument superclass constructor is used here,
		// without socket factories.
		initialize(context);
	}

	/** 
	  * Creates an implementation of the <code>NetGetServerDNService</code> object
	  * using the given socket factories.
	  *  
	  * @param context the context associated with this service
	  * @param factories a tuple of socket factories that implements 
	  *				<code>RMIClientSocketFactory</code> and/or
	  * 			<code>RMIServerSocketFactory</code> interfaces.
	  */
	public BasicNetGetServerDNService(NDSContext context, RMISocketFactories factories) throws SessionException, RemoteException {
		super(factories);
		initialize(context);
	}

	/**
	  * Gets the operational DN for the server.
	  *
	  * @return the operational DN for the server
	  */
	public final String getServerDN() throws SessionException, RemoteException {
		// 257 is only the starting capacity. The native call fills the buffer, and only its
		// contents are returned.
		StringBuffer buffer = new StringBuffer(257);

		// get server DN
		int status =
			NetJNI.NWDSGetServerDN(
					threadGroup,
					hdlContext,
					hdlConnection,
					buffer);
	
		// Native status values other than 0 become NSIException subtypes through the builder.
		if (status != 0) {
			// throw exception
			throw NSIExceptionBuilder.build(status);	
		}
		
		return new String(buffer);
	}

	// Helper method.
	private void initialize(NDSContext context) throws SessionException, RemoteException {
		this.context = context;
		this.hdlContext = context.getHandle();

		this.connection = context.getConnection();
		this.hdlConnection = this.connection.getHandle();

		// get native handle
		this.threadGroup = context.getNativeHandle().threadGroup;
	}
}
