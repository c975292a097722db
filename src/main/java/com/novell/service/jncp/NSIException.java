/*
 * Base unchecked exception that carries a numeric completion code and an optional root cause. The
 * int constructor writes the code into the message in decimal and hex, so 0x8801 gives "ccode =
 * 34817 (0x8801)". toString puts the root cause's text, in brackets, before the normal text.
 */
package com.novell.service.jncp;

public class NSIException
    extends RuntimeException
    implements NSIExceptionInterface
{
    protected int        ccode;
    protected Throwable  rootException;
 
    public NSIException()
    {
        // The no-argument form sets ccode to 0 and the message to "ccode = 0 (0x0)".
        this(0);
    }

    public NSIException( int ccode )
    {
        super( new StringBuffer("ccode = ").append(ccode).append(" (0x").append(Integer.toHexString(ccode)).append(")").toString() );
        this.ccode = ccode;
    }

    public NSIException( String message )
    {
        // Both message-only constructors leave ccode at 0 until setCCode is called.
        super( message );
    }

    public NSIException( String message, int ccode, Throwable rootException )
    {
        super( message );
        this.ccode         = ccode;
        this.rootException = rootException;
    }

    public NSIException( String message, Throwable rootException )
    {
        super( message );
        this.rootException = rootException;
    }

    public int getCCode()
    {
        return ccode;
    }

    public Throwable getRootCause()
    {
            return rootException;
    }

    public void setCCode( int ccode )
    {
        this.ccode = ccode;
    }

    public void setRootCause( Throwable rootException )
    {
        // Refusing self-assignment keeps toString from calling itself endlessly through the root
        // cause.
        if (rootException != this)
        {
            this.rootException = rootException;
        }
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();

        if (rootException != null)
        {
            buf.append( new StringBuffer("[Root exception: ").append(rootException.toString()).append("]").toString() );
        }

        buf.append(super.toString());
        return new String(buf);
    }
}
