/*
 * Represents an alias entry as a directory context whose environment carries an alias service key.
 * Lookups resolve through the alias by building a context for the alias's own name, or for that
 * name followed by the given components. c_lookup always switches a cloned environment to the
 * basic service key, while c_lookupLink with an empty name returns the alias entry itself.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.nds.NdsObjectInfo;
import com.novell.service.nds.naming.NdsName;
import com.sun.jndi.toolkit.ctx.Continuation;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;

public class NetAliasDirContext extends NetDirContext {

	protected NetAliasDirContext( String distName, 
								  NdsObjectInfo objectInfo, 
								  NetEnvironment environment ) 
		throws NamingException {
		super( distName, objectInfo, environment );
		this.environment.setServiceKey( "com.novell.service.jncpv2r.net.AliasNetService.1049854532" );
	}

	protected Object c_lookup( Name name, Continuation cont ) 
		throws NamingException {

		Context realObj;
		try {
			// Cloning keeps the key change out of this context's own environment, which still
			// holds the alias key.
			NetEnvironment naEnv = ( NetEnvironment )environment.clone( );
			naEnv.setServiceKey( "com.novell.service.jncpv2r.net.BasicNetService.1039844522" );

			if ( name.isEmpty( ) ) {
				realObj = factory.getContextInstance( getNameInstance( ).getCanonicalString( ), 
													  naEnv );
			} else {
				// Cloning leaves the caller's name untouched, and addAll at index 0 puts this
				// entry's components first. A name X looked up under alias A therefore resolves as
				// A followed by X.
				NdsName newNameInst = ( NdsName )name.clone( );
				newNameInst.addAll( 0, getNameInstance( ) );
				realObj = factory.getContextInstance( newNameInst.getCanonicalString( ), 
													  naEnv );
			}
			cont.setSuccess( );
			return realObj;
		} catch ( NamingException ne ) {
			// The continuation records this context and the unresolved name, so the thrown
			// exception carries where resolution stopped.
			cont.setError( this, name.toString( ) );
			throw cont.fillInException( ne );
		}
	}

	protected Object c_lookupLink( Name name, Continuation cont ) 
		throws NamingException {

		Context realObj;
		try {
			// An empty name yields the alias entry itself, built with its stored object info and
			// the alias environment, instead of following the link.
			if ( name.isEmpty( ) ) {
				realObj = factory.getContextInstance( getNameInstance( ).getCanonicalString( ), 
													  objectInfo, 
													  environment );
			} else {
				NetEnvironment naEnv = ( NetEnvironment )environment.clone( );
				naEnv.setServiceKey( "com.novell.service.jncpv2r.net.BasicNetService.1039844522" );

				NdsName newNameInst = ( NdsName )name.clone( );
				newNameInst.addAll( 0, getNameInstance( ) );
				realObj = factory.getContextInstance(newNameInst.getCanonicalString(), 
													 naEnv);
			}
			cont.setSuccess( );
			return realObj;
		} catch ( NamingException ne ) {
			cont.setError( this, name.toString( ) );
			throw cont.fillInException( ne );
		}
	}
}
