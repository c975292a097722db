/*
 * Turns a completion code, or a caught throwable, into the matching NSIException subclass. The
 * static block reads os.name once, when the class loads. build(int) then tests the high byte of
 * the low 16 bits: 0x8801 gives ClientException, and 0x8905 gives ServerException, or
 * ServerRequesterException on NetWare. build(Throwable) keeps the kind of an existing exception
 * while wrapping it.
 */
package com.novell.service.jncp;

public class NSIExceptionBuilder
{
    private static boolean isNetWare = false;
    
	static
    {
		try
        {
        	// The empty default makes startsWith false when the property is unset, so such hosts
        	// count as non-NetWare.
        	if (System.getProperty("os.name", "").startsWith( "NetWare" ))
            {
            	isNetWare = true;
            }
        }
        catch( Exception ignore )
        {
        	// Any exception while reading os.name prints the trace and leaves the non-NetWare
        	// default in place.
        	ignore.printStackTrace();
        	isNetWare = false;
        }
    }
    
    public static NSIException build( int ccode )
    {
        NSIException exception;

        String msg = new StringBuffer("ccode = ").append(ccode).append(" (0x").append(Integer.toHexString(ccode)).append(")").toString();
        // The mask keeps only bits 8 to 15, so 0x8801 & 0xff00 = 0x8800. Any code, even a negative
        // one, whose bits 8 to 15 are 0x88 or 0x89 is matched here before the ccode < 0 test.
        if ((ccode & 0xff00) == 0x8800)
        {
            exception = new ClientException(msg);
        }
        else if ((ccode & 0xff00) == 0x8900)
        {
            // On NetWare, codes 0x8901 to 0x8917 are reported
            // as ServerRequesterException.
           if ( isNetWare && (ccode > 0x8900) && (ccode < 0x8918))
           {
               exception = new ServerRequesterException(msg);
    	   }
           else
           {
        	   exception = new ServerException(msg);
    	   }
        }
        else if (ccode < 0)
        {
            exception = new NDSException(msg);
        }
        else
        {
            exception = new NSIException(msg);
        }

        // The type is chosen with the message constructors, which leave ccode at 0, so the code is
        // set here.
        exception.setCCode(ccode);

        return exception;
    }

    public static NSIException build( int ccode, Throwable rootException )
    {
        // The code alone decides the subclass; the root cause is only attached afterward.
        NSIException exception = build(ccode);
        exception.setRootCause(rootException);

        return exception;
    }

    public static NSIException build( Throwable rootException )
    {
        // Wrap the root exception in a new exception of the same kind
        String msg = "Caught exception";
        NSIException exception;
        if (rootException instanceof ClientException)
        {
            exception = new ClientException(msg);
        }
        else if (rootException instanceof ServerRequesterException)
        {
            exception = new ServerRequesterException(msg);
        }
        else if (rootException instanceof ServerException)
        {
            exception = new ServerException(msg);
        }
        else if (rootException instanceof NDSException)
        {
            exception = new NDSException(msg);
        }
        else
        {
            // Any other throwable, and null, falls through to the base type; a null cause then
            // leaves rootException null.
            exception = new NSIException(msg);
        }

        exception.setRootCause(rootException);

        return exception;
    }
}
