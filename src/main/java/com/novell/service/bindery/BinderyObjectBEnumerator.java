/*
 * Enumerates every object in the bindery as a Binding named name+hex suffix and bound to an object
 * context from BinderyDirContext.createObject. It reads one entry ahead: the constructor fetches
 * the first binding, and each nextElement returns the held binding and fetches the next one.
 * moreElements turns false during the call that returns the last object. Scans use the calls
 * service of the owning context's environment.
 */
package com.novell.service.bindery;

import com.novell.java.lang.IntegerBuffer;
import com.novell.service.jncp.NSIException;

import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

class BinderyObjectBEnumerator implements NamingEnumeration {

    private BinderyDirContext bContext;
    private boolean moreElements;
    /**
     * Scan cursor: the same buffer is passed to every scanObject call, so whatever a call writes
     * into it carries over to the next scan; -1 is the starting value.
     */
    private IntegerBuffer objID;
    private Binding nextBinding;

    public BinderyObjectBEnumerator(BinderyDirContext context)
    {
        bContext = context;
        moreElements = true;
        objID = new IntegerBuffer(-1);
        // Primes nextBinding, and the null returned here is discarded. With no objects,
        // moreElements is already false afterwards, and a scan error makes the constructor throw
        // NoSuchElementException.
        nextElement();
    }

    public void close() throws NamingException {}

    private Binding getNextBinding() throws NSIException, NamingException
    {
        StringBuffer name = new StringBuffer(48);
        IntegerBuffer objType = new IntegerBuffer(0);
        IntegerBuffer objSecurity = new IntegerBuffer(0);
        IntegerBuffer objFlags = new IntegerBuffer(0);
        IntegerBuffer objNext = new IntegerBuffer(0);

        try
        {
            bContext.environment.getCallsService().scanObject("*", -1, objID, name, objType, objSecurity, objFlags, objNext);
        }
        catch (NSIException nsiex)
        {
            // 35324: no more objects to scan
            if (nsiex.getCCode() == 35324)
            {
                moreElements = false;
                return null;
            }
            else {
                // Any other scan error also ends the enumeration before it is rethrown.
                moreElements = false;
                NamingException namingex = new NameNotFoundException();
                namingex.setRootCause(nsiex);
                throw namingex;
            }
        }
        catch (Exception ex)
        {
            moreElements = false;
            NamingException namingex = new NamingException();
            namingex.setRootCause(ex);
            throw namingex;
        }
        
        // The scanned type goes through byteswapID, and the result is both passed to createObject
        // and written as the suffix. Example: a value of 26 gives "NAME+1a", in lowercase and
        // unpadded.
        int pos = BinderyUtil.byteswapID(objType.intValue());
        BinderyObjectDirContext objectDirContext = bContext.createObject(name.toString(), pos, objID.intValue(), objSecurity.intValue(), objNext.intValue(), objFlags.intValue());

        Binding rvobj = new Binding(new StringBuffer(name.toString() + "+" + java.lang.Integer.toHexString(pos)).toString(), objectDirContext);

        return rvobj;

    }

    /**
     * Only reports the flag set by the last fetch; it never scans or throws.
     */
    public boolean hasMore()
    {
        return moreElements;
    }

    public boolean hasMoreElements() {
        return moreElements;
    }

    public java.lang.Object next() {
        return nextElement();
    }

   public java.lang.Object nextElement() {
       if (!moreElements) {
           throw new NoSuchElementException();
       }
       Binding rvobj = nextBinding;
       try {
         nextBinding = getNextBinding();
       }
       catch (NSIException nsiex) {
           // Checked errors become NoSuchElementException carrying the original text, because
           // Enumeration methods cannot throw NamingException; moreElements is already false at
           // this point.
           throw new NoSuchElementException(nsiex.toString());
       }
       catch (NamingException namingex) {
           throw new NoSuchElementException(namingex.toString());
       }
       return (java.lang.Object) rvobj;
   }

}
