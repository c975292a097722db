package com.novell.service.nds.naming;

import com.novell.service.jncp.NSIException;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.ContextNotEmptyException;
import javax.naming.InvalidNameException;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.NoPermissionException;
import javax.naming.ServiceUnavailableException;
import javax.naming.directory.AttributeInUseException;
import javax.naming.directory.InvalidAttributeIdentifierException;
import javax.naming.directory.InvalidAttributeValueException;
import javax.naming.directory.NoSuchAttributeException;
import javax.naming.directory.SchemaViolationException;

/**
 * Turns the completion code of a failed NDS call into the JNDI exception that says the same;
 * codes it doesn't know give a plain NamingException. The NSIException is the root cause.
 */
public class NdsNamingExceptionFactory
{
	public NamingException getNamingException(NSIException nsie)
	{
		NamingException ne;
		// The message is reused unchanged, so the text survives the translation.
		String message = nsie.getMessage();
		// Several codes can share one type; for example, -602 and -603 both give
		// NoSuchAttributeException.
		switch (nsie.getCCode())
		{
			case -601: // no such entry
				ne = new NameNotFoundException(message);
				break;
			case -602: // no such value
			case -603: // no such attribute
				ne = new NoSuchAttributeException(message);
				break;
			case -606: // entry already exists
				ne = new NameAlreadyBoundException(message);
				break;
			case -608: // illegal attribute
				ne = new InvalidAttributeIdentifierException(message);
				break;
			case -604: // no such class
			case -609: // missing mandatory attribute
			case -611: // illegal containment
			case -612: // can't have multiple values
				ne = new SchemaViolationException(message);
				break;
			case -610: // illegal NDS name
				ne = new InvalidNameException(message);
				break;
			case -613: // syntax violation
			case -614: // duplicate value in the request
				ne = new InvalidAttributeValueException(message);
				break;
			case -615: // attribute already exists
				ne = new AttributeInUseException(message);
				break;
			case -625: // transport failure
				ne = new CommunicationException(message);
				break;
			case -626: // all referrals failed
			case -634: // no referrals
				ne = new ServiceUnavailableException(message);
				break;
			case -629: // entry is not leaf: can't remove a container that has subordinates
				ne = new ContextNotEmptyException(message);
				break;
			case -669: // failed authentication
				ne = new AuthenticationException(message);
				break;
			case -672: // no access
				ne = new NoPermissionException(message);
				break;
			// Every unlisted code, including any positive one, gets the general NamingException.
			default:
				ne = new NamingException(message);
		}
		// This is set on every path, the default included, so callers can reach the NDS code
		// through getRootCause().
		ne.setRootCause(nsie);
		return ne;
	}
}
