/*
 * Lists the entries that match the environment's list filter under a parent directory as
 * NameClassPair objects, asking the calls service for one entry per scan call. Two attribute sets
 * are scanned in turn, and the second starts when the first reports a particular completion code,
 * so entries from both sets appear in one listing. One entry is always read ahead into save: the
 * constructor fetches the first, each next returns the saved entry and fetches its successor, and
 * finished becomes true once no successor exists.
 */
package com.novell.service.file.nw.naming;

import com.novell.service.file.nw.NameSpace;
import com.novell.service.file.nw.calls.DirectoryEntryInfoImpl;
import com.novell.service.jncp.NSIException;
import com.novell.service.session.xplat.CallsService;

import java.util.NoSuchElementException;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * A NamingEnumeration for returning <code>NameClassPair</code> objects that
 * represent an enumeration of <code>DirectoryEntry</code>
 * objects.
 *
 *
 * @see DirectoryEntry
 * @see NameClassPair
 */

class DirEntryNCEnumerator
    implements NamingEnumeration
{
    public static final String fileClass =
        "com.novell.service.file.nw.naming.FileDirContext";

    public static final String dirClass =
        "com.novell.service.file.nw.naming.DirectoryDirContext";

    private String fullNodePattern;

    private int nameSpaceNumber;
    
    /**
     * Read-ahead entry that next hands out; it is null once both attribute sets are exhausted.
     */
    private NameClassPair save = null;
    
    private boolean finished = false;

    // Search attribute sets scanned one after the other
    private int[] scanAttrs = {
            23,
            7 };

    /**
     * Index into scanAttrs; it stays -1 until the constructor's scanNextAttr call moves it to 0.
     */
    private int currAttr = -1;

    private int[] volNumber = new int[1];

    private int[] dirNumber = new int[1];

    private int[] searchDirNumber = new int[1];

    /**
     * One info object is reused for every scan; each NameClassPair copies the entry name out of it
     * before the next scan.
     */
    private DirectoryEntryInfoImpl info;

    private CallsService callsService;

    public DirEntryNCEnumerator(DirectoryDirContext parentDir,
                                FSEnvironment env)
        throws NSIException
    {
        super();

        String pattern = env.getListFilter();

        // In the DOS name space (number 0) the pattern is
        // converted to uppercase
        String nameSpace = env.getNameSpace();

        nameSpaceNumber = NameSpace.nameToNumber(nameSpace);

        if (nameSpaceNumber == 0)
        {
            pattern = pattern.toUpperCase();
        }

        fullNodePattern = parentDir.addPath(pattern);

        info = new DirectoryEntryInfoImpl(env);

        try
        {
            callsService = env.getCallsService();
        }
        catch (NamingException e)
        {
            throw new NSIException(String.valueOf(e), e);
        }

        // Must run before the first scan so that currAttr is a valid index and searchDirNumber is
        // reset.
        scanNextAttr();
        
        save = scanNextDirEntry();

        if (save == null)
        {
            finished = true;
        }
    }

    /**
     * This operation is not needed by this implementation.
     */
    public
    void close()
        throws NamingException
    {
    }

    public
    boolean hasMore()
        throws NamingException
    {
        return !finished;
    }

    public
    boolean hasMoreElements()
    {
       return !finished;
    }

    public
    Object next()
        throws NamingException
    {
        if (finished)
        {
            throw new NoSuchElementException();
        }

        NameClassPair next = save;
        
        try
        {
            // An NSIException while reading ahead surfaces as NoSuchElementException rather than
            // NSIException.
            save = scanNextDirEntry();
        }
        catch (NSIException nsiex)
        {
            throw new NoSuchElementException();
        }
        
        if (save == null)
        {
            finished = true;
        }

        return next;
    }

    public
    Object nextElement()
    {
        try
        {
            return next();
        }
        catch (NamingException e)
        {
            // NSIException root causes are rethrown as they are, because nextElement cannot
            // declare NamingException; any other cause becomes a RuntimeException with the
            // message.
            Throwable cause = e.getRootCause();

            if (cause instanceof NSIException)
            {
                throw (NSIException) cause;
            }
            else
            {
                throw new RuntimeException(e.getMessage());
            }
        }
    }

    /**
     * Moves to the next attribute set and returns true, or returns false when the last set has
     * been used: currAttr -1 becomes 0, 0 becomes 1, and at 1 the test 2 >= 2 stops it.
     */
    private boolean scanNextAttr()
    {
        if (currAttr + 1 >= scanAttrs.length)
        {
            return false;
        }

        // Each new attribute set's scan begins with searchDirNumber at -1.
        searchDirNumber[0] = -1;

        return (true && (++currAttr >= 0));
    }

    private NameClassPair scanNextDirEntry()
        throws NSIException
    {
        try
        {
            callsService.scanNSEntryInfo(
                0,
                nameSpaceNumber,
                scanAttrs[currAttr],
                volNumber,
                dirNumber,
                searchDirNumber,
                fullNodePattern,
                5,
                info);
        }
        catch (NSIException nsiex)
        {
            // No more entries for this attribute set; move to the next one
            if (nsiex.getCCode() == 35327)
            {
                // Recursion depth is bounded by the number of attribute sets, because each level
                // first advances currAttr.
                if (!scanNextAttr())
                {
                    return null;
                }

                return scanNextDirEntry();
            }

            throw nsiex;
        }
        catch (Exception e)
        {
            // Any other failure is wrapped with code 0.
            throw new NSIException(e.getMessage(), 0, e);
        }

        String className;

        // 0x10 marks a subdirectory entry
        if ((info.getAttributes() & 0x10) != 0)
        {
            className = dirClass;
        }
        else
        {
            className = fileClass;
        }

        return new NameClassPair(info.getEntryName(), className, true);
    }
}
