/*
 * Sets up a directory context service whose context does not follow aliases: once the base
 * constructor has run, initialize reads the context's flag word and writes it back with the
 * dereference bit cleared. A nonzero status from either native call becomes an exception, so
 * construction fails instead of yielding a service with unchanged flags.
 */
package com.novell.service.jncpv2r.net;

import com.novell.service.jncp.NSIExceptionBuilder;
import com.novell.service.jncpv2r.clx.ClxJNI;
import com.novell.service.session.SessionException;
import com.novell.service.session.spi.RMISocketFactories;
import com.novell.service.session.xplat.NDSContext;
import com.novell.service.session.xplat.NDSContextInfo;

import java.rmi.RemoteException;

/** service implementation */
public final class AliasNetService extends BasicNetService {

    public final static String KEY = "com.novell.service.jncpv2r.net.AliasNetService.1049854532";



   /**
     * Creates an <code>AliasNetService</code> service object.
     * @param context an NDS context.
     */
    public AliasNetService(NDSContext context) throws SessionException, RemoteException
    {
		super(context);
        this.initialize();
	}

    /** Creates an <code>AliasNetService</code> service object. */
    public AliasNetService(NDSContext context, RMISocketFactories factories) throws SessionException, RemoteException
    {
		super(context, factories);
        this.initialize();
    }


    /**
     * Read-modify-write keeps every other flag bit as it was; for instance 0x0B & ~0x01 writes
     * 0x0A, and a flag word already lacking bit 0x01 is written back unchanged.
     */
    private void initialize() throws SessionException, RemoteException
    {
        //get current flags
        NDSContextInfo nci = new NDSContextInfo();
	    int status = ClxJNI.NWDSGetContext(
    	    this.threadGroup,
			this.hdlContext,
			ClxJNI.DCK_FLAGS,
			nci);
        if (status != 0/* success*/) {
            throw NSIExceptionBuilder.build(status);
        }
        Integer flag = (Integer)nci.getValue();

        //clear the deref-aliases flag so aliases are not dereferenced
        Integer flagValue = new Integer(flag.intValue() & ~(ClxJNI.DCV_DEREF_ALIASES));
        status = ClxJNI.NWDSSetContext(
    	    this.threadGroup,
            this.hdlContext,
			ClxJNI.DCK_FLAGS,
			flagValue);
        if ( status != 0/* success*/ ) {
            throw NSIExceptionBuilder.build( status );
        }
    }
}
