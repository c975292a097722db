/*
 * Runs a directory search from one base object and enumerates the results, driven either by an
 * Attributes set whose values must all match or by an RFC 1778 style filter string parsed by
 * recursive descent over StringTokenizer tokens. Either constructor encodes the criteria as a
 * token sequence in ndsFilter, copies it into filterBuffer and prefetches the first result, so a
 * search that cannot start fails in the constructor. updateObjectInfo fills the shared objectInfo
 * batch buffer through service.search on one iteration handle, and getFirstSearchObject and
 * getNextSearchObject hand out entries from that batch while objectCount counts down. next merges
 * consecutive entries that equalsApproximate matches into one SearchResult, and close ends the
 * server iteration.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetBuffer;
import com.novell.service.jncpv2r.net.NetIterationHandle;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.NdsAttributeValue;
import com.novell.service.nds.NdsClassName;
import com.novell.service.nds.NdsDistinguishedName;
import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.ldap.LdapAttributeValueFactory;
import com.novell.service.nds.naming.NdsNamingEnumeratorWrappable;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.nds.net.NetAttributeValue;
import com.novell.service.nds.net.NetAttributeValueFactory;
import com.novell.service.session.SessionException;
import com.novell.service.toolkit.jcl.NWInteger;
import com.novell.utility.naming.spi.ContextFactory;

import java.io.StreamTokenizer;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidAttributeValueException;
import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
*
* Enumeration for context search
*/

class NetSearchEnumerator implements NamingEnumeration, NdsNamingEnumeratorWrappable {

    /**
     * Base object of every search call; passed unchanged to service.search on each batch.
     */
    private String objectName;
    private NetEnvironment environment;

    private NetService service;
    private DirContext schemaContext;
    private NetBuffer objectInfo;
    private NetBuffer filterBuffer;
    private NetBuffer attrNames = null;
    private NetFilter ndsFilter;
    private Object[] filterArgs;
    private NetIterationHandle iterationHandle;
    /**
     * Defaults to one-level scope for the Attributes constructor; the filter constructor
     * overwrites it from SearchControls.
     */
    private int scope = javax.naming.directory.SearchControls.ONELEVEL_SCOPE;
    private boolean retObj = false;
    private boolean searchAliases = true;
    /**
     * True when the returning list is null; with an empty array it is false and attrNames stays
     * null, so the search gets handle 0.
     */
    private boolean allAttrs;
    private int countObjectsToSearch = 0;
    private NWInteger countObjectsSearched;

    private int entriesLeft;
    private int parmIdx = 0;
    private StreamTokenizer rfc;
    /**
     * Shared by every parse method, so each consumes tokens strictly left to right and none can
     * look back.
     */
    private StringTokenizer st;
    private ContextFactory factory = new NetContextFactory();
    private static NdsNamingExceptionFactory exceptionFactory = new NdsNamingExceptionFactory();
    /**
     * Results still allowed when sized; next decrements it and hasMoreElements stops at 0.
     * Example: a limit of 2 yields two results, then hasMore is false.
     */
    private long countLimit;
    private boolean sized;
    /**
     * Entries left in the current objectInfo batch after the one already wrapped in
     * nextSearchObject.
     */
    private int objectCount;
    /**
     * Prefetched lookahead result; null means the search is exhausted, which is how
     * hasMoreElements decides.
     */
    private SearchObject nextSearchObject;


    /**
     * Constructor for the SearchEnumerator object
     *
     * @param name             name of the object to search from
     * @param environment      environment of the search
     * @param attrs            attributes whose values must match
     * @param attrsToReturn    attribute names to return, null for all
     * @exception NamingException  if the search cannot be started
     */
    public NetSearchEnumerator(String name,
                            NetEnvironment environment,
                            Attributes attrs,
                            String[] attrsToReturn)
            throws NamingException {


        this.objectName = name;
        this.environment = (NetEnvironment) environment.clone();
        service = environment.getService();
        try {
        // The same iteration handle is passed to every updateObjectInfo call so the server
        // continues one search across batches; close releases it.
        iterationHandle = new NetIterationHandle(service,
                                        6);
        countObjectsSearched = new NWInteger();

        objectInfo = new NetBuffer(service, environment.getBatchSize());

            filterBuffer = new NetBuffer(service, 28,
                environment.getBatchSize());    

        ndsFilter = new NetFilter(service);


            // null asks for all attributes, an empty array for none with attrNames left null, and
            // any other array packs each name into attrNames.
            if (attrsToReturn == null) {
                allAttrs = true;
            } else if (attrsToReturn.length == 0) {
                allAttrs = false;
            } else {
                allAttrs = false;
                attrNames = new NetBuffer(service, 6,
                                    environment.getBatchSize());
                for (int k = 0; k < attrsToReturn.length; k++) {
                    attrNames.putAttributeName(attrsToReturn[k]);
                }
            }

            boolean firstAttr = true;
            // Example: cn with values a and b plus sn with value c yields 14 cn, 7, 6 a, 2, 14 cn,
            // 7, 6 b, 2, 14 sn, 7, 6 c, then the 0 added after the loop.
            if (attrs != null && attrs.size() > 0) {
            NamingEnumeration nameEnum = attrs.getAll();
                while (nameEnum.hasMoreElements()) {
                    Attribute currentAttr = (Attribute) nameEnum.next();
                    // An attribute with no values cannot form a comparison, so it aborts
                    // construction; the catch below wraps it in a NamingException.
                    if (currentAttr.size() > 0) {   // user has specified value(s)
                        boolean firstValue = true;
                        // Token 2 separates attributes here, the same token parseFilterList places
                        // between members of an '&' list.
                        if (!firstAttr) {
                            ndsFilter.addFilterToken(2);
                        }

                        Enumeration allAttrVals = currentAttr.getAll();
                        while (allAttrVals.hasMoreElements()) {
                            // Values must be NdsAttributeValue instances; anything else fails the
                            // cast and surfaces as the wrapped NamingException.
                            NdsAttributeValue attValue =
                                (NdsAttributeValue) allAttrVals.nextElement();

                            NetAttributeValue netAttrValue;
                            // Non-Net values are converted so getNdsSyntaxId and toByte are
                            // available for the value tokens.
                            if (attValue instanceof NetAttributeValue) {
                                netAttrValue = (NetAttributeValue) attValue;
                            } else {
                                netAttrValue =
                                    NetAttributeValueFactory.createValue(attValue);
                            }
                            if (!firstValue) {
                                ndsFilter.addFilterToken(2);
                            }
                            ndsFilter.addFilterToken(14,
                                        currentAttr.getID(),
                                        netAttrValue.getNdsSyntaxId());
                                                                // attrName/syntax
                            ndsFilter.addFilterToken(7);
                            ndsFilter.addFilterToken(6,
                                        netAttrValue.toByte(),
                                        netAttrValue.getNdsSyntaxId());
                                                                // attrValue/syntax
                            firstValue = false;
                        }
                    firstAttr = false;
                    } else {
                    throw new InvalidAttributeValueException();
                    }
                }
            } else { // no matching attrs specified - ie retrieve all objs
                // With no attributes the filter becomes 17 then 14 with '*' and syntax 20, the
                // same tokens the parser emits for (baseclass=*).
                ndsFilter.addFilterToken(17);
                ndsFilter.addFilterToken(14,
                        "*", 20);
            }
            // Token 0 goes last, after every other token and before putFilter copies the sequence
            // into filterBuffer.
            ndsFilter.addFilterToken(0);
            ndsFilter.putFilter(filterBuffer);

            // Prefetching here runs the first search during construction, so a bad base name or
            // filter surfaces from the constructor rather than from hasMore.
            nextSearchObject = getFirstSearchObject();
            }
            catch (Exception e){
                // Every failure, including the InvalidAttributeValueException above, is reported
                // as a plain NamingException with the original as root cause.
                NamingException ne = new NamingException();
                ne.setRootCause(e);
                throw ne;
            }
    }


    /**
     * Constructor for the NetSearchEnumerator object
     *
     * @param name                         name of the object to search from
     * @param schemaContext                schema context used to look up attribute syntaxes
     * @param environment                  environment of the search
     * @param filter                       RFC 1778 style search filter
     * @param filterArgs                   values for {n} placeholders in the filter
     * @param cons                         search controls, null for defaults
     */
    public NetSearchEnumerator(String name,
                            DirContext schemaContext,
                            NetEnvironment environment,
                            String filter,
                            Object[] filterArgs,
                            SearchControls cons)
                throws NamingException {

        this.objectName = name;
        this.environment = (NetEnvironment) environment.clone();
        service = environment.getService();
        this.schemaContext = schemaContext;
        // Default controls have a count limit of 0, so sized is false and the number of results is
        // unbounded.
        if (cons == null) {
            cons = new SearchControls();     // default mode
        }
        try {
        iterationHandle = new NetIterationHandle(service,
                                        6);
        countObjectsSearched = new NWInteger();
        this.filterArgs = filterArgs;


        objectInfo = new NetBuffer(service, environment.getBatchSize());

        countLimit = cons.getCountLimit();
        // A count limit of 0 means no limit; any other value, even a negative one, turns on the
        // check in hasMoreElements, which ends the enumeration at 0 or below.
        sized = (countLimit != 0);
        searchAliases = cons.getDerefLinkFlag();


        String[] attrsToReturn = cons.getReturningAttributes();
        if (attrsToReturn == null) {
            allAttrs = true;
        } else if (attrsToReturn.length == 0) {
            allAttrs = false;
        } else {
            allAttrs = false;
            attrNames = new NetBuffer(service, 6,
                        environment.getBatchSize());
            for (int k = 0; k < attrsToReturn.length; k++) {
                attrNames.putAttributeName(attrsToReturn[k]);
            }
        }

        scope = cons.getSearchScope();
        // Values 0, 1 and 2 map to themselves and any other value passes through unchanged, so
        // scope equals the controls' search scope.
        scope = scope == 0
                    ? 0
                    : (scope == 1
                    ? 1
                    : (scope == 2
                    ? 2 : scope));


        retObj = cons.getReturningObjFlag();
        // A bare comparison such as cn=Bob is wrapped as (cn=Bob); an empty filter throws here and
        // is reported through the catch below.
        if (filter.charAt(0) != '(') {
        filter = '(' + filter + ')';
        }
        // Delimiters are returned as tokens, so the parser sees each '(', ')', '=', '>', '<' and
        // '~' on its own.
        st = new StringTokenizer(filter, "><~=()", true);

            filterBuffer = new NetBuffer(service, 28,
                environment.getBatchSize());
            ndsFilter = new NetFilter(service);
            // Consumes exactly one top-level component; any tokens after its closing ')' are never
            // read.
            parseFilter();

            ndsFilter.addFilterToken(0);
            ndsFilter.putFilter(filterBuffer);
            nextSearchObject = getFirstSearchObject();
        }
        catch (Exception e) {
            // Parse errors arrive as InvalidSearchFilterException but are rewrapped here as a
            // plain NamingException with that exception as root cause.
            NamingException ne = new NamingException();
            ne.setRootCause(e);
            throw ne;
        }
    }


    /**
     * Closes the search iteration.
     *
     * @exception NamingException  if the iteration cannot be closed
     */
    public void close()
            throws NamingException {
        try {
            // Ends the server-side iteration held by iterationHandle; an NSIException is
            // translated by the shared exception factory.
            iterationHandle.closeIteration();
        } catch (NSIException e) {
            throw exceptionFactory.getNamingException(e);
        }
    }

    /**
     * Fetches the first non-empty batch; if none arrives it returns null, otherwise it wraps one
     * entry and leaves objectCount as the number still unread.
     */
    private SearchObject getFirstSearchObject() throws NamingException, NSIException {

        objectCount = updateObjectInfo();
        if (objectCount==0) {
            return null;
        }
        else {
            objectCount--;
            return new SearchObject(objectInfo, environment);
        }
    }

    /**
     * Hands out the next entry from the current batch, refilling through updateObjectInfo while
     * the batch is used up and moreIterations holds; returns null once both run out.
     */
    private SearchObject getNextSearchObject() throws NamingException, NSIException {

        // A loop rather than an if, so a refill that still reports no objects asks again while
        // more iterations remain.
        while (objectCount == 0) {
            if (iterationHandle.moreIterations()) {
                objectCount = updateObjectInfo();
            }
            else {
                return null;
            }
        }
        objectCount--;
        // Entries are wrapped from the shared objectInfo buffer one per decrement; a refill
        // happens only after the count reaches 0.
        return new SearchObject(objectInfo, environment);
    }

    /**
     * Tests whether more search results remain.
     *
     * @return    <code>true</code> if more results remain.
     */
    public boolean hasMore()
            throws NamingException {
        // Delegates, so hasMore and hasMoreElements always agree; neither contacts the server
        // because the next result is already prefetched.
        return hasMoreElements();
    }


    /**
     * Tests whether this enumeration contains more elements.
     *
     * @return    <code>true</code> if the enumeration contains more element;
     *            <code>false</code> otherwise.
     */
    public boolean hasMoreElements() {
        // Checked first so a reached count limit ends the enumeration even while a prefetched
        // result exists.
        if (sized && countLimit <= 0) {
            return false;
        }
        if (nextSearchObject == null) { 
            return false;
        }
        else {
            return true;
        }
    }


    /**
     * Converts a hex digit character to its value.
     *
     * @param ch         the hex digit
     * @return           the digit's value, or -1 if it is not a hex digit
     */
    private static int hexchar2int(char ch) {
        // Accepts digits and both letter cases. Example: 'b' gives 'b' - 'a' + 10 = 11; any other
        // character gives -1, which unescapeFilterValue uses to skip or reject an escape.
        if (ch >= '0' && ch <= '9') {
            return ch - '0';
        }
        if (ch >= 'A' && ch <= 'F') {
            return ch - 'A' + 10;
        }
        if (ch >= 'a' && ch <= 'f') {
            return ch - 'a' + 10;
        }
        return -1;
    }
    /**
     * Returns the next search result, merging consecutive entries for the
     * same object.
     *
     * @return               the next <code>SearchResult</code>
     * @exception NoSuchElementException  if no more results exist
     */
    public Object next() {

        if (!hasMoreElements()) {
            throw new java.util.NoSuchElementException();
        }
        try {
            SearchObject currentSearchObject = nextSearchObject;
            // Advancing before merging keeps nextSearchObject one step ahead, which
            // hasMoreElements relies on.
            nextSearchObject = getNextSearchObject();

            // Consecutive entries that equalsApproximate matches are folded into the current
            // object and the lookahead moves on, so one SearchResult can span several server
            // entries.
            while (currentSearchObject.equalsApproximate(nextSearchObject)) {
                currentSearchObject.mergeAttributes(nextSearchObject.getAttributes());
                nextSearchObject = getNextSearchObject();
            }
            Context ctx = null;

            // A Context object is built only when the controls asked for returned objects;
            // otherwise the result carries null.
            if (retObj) {
                ctx = factory.getContextInstance(
                currentSearchObject.getName(),
                currentSearchObject.getNdsObjectInfo(), environment);
            }
            // The limit counts merged results, not server entries.
            if (sized) {
                countLimit--;
            }
            // The result is marked not relative, and its class name comes from the object's base
            // class.
            return new SearchResult(
                        currentSearchObject.getName(),
                        currentSearchObject.getNdsObjectInfo().getBaseClass(),
                        ctx,currentSearchObject.getAttributes(), false);
        } catch (NSIException e) {
            // Both server and naming failures surface as NoSuchElementException, and the original
            // exception is not attached.
            throw new java.util.NoSuchElementException();
        } catch (NamingException e) {
            throw new java.util.NoSuchElementException();
        } 
    }

    /**
     * Returns the next element of this enumeration if this enumeration
     * object has at least one more element to provide.
     *
     * @return    the next element of this enumeration.
     * @exception  NoSuchElementException  if no more elements exist.
     */
    public Object nextElement() {
        return next();
    }

    /**
     * Each component must start with '('; parseFilterComp then reads through that component's
     * closing ')'.
     */
    private void parseFilter() throws InvalidSearchFilterException, NamingException {
        if (!st.nextToken().equals("(")) {
            throw new InvalidSearchFilterException();
        }
        parseFilterComp();
    }
    /**
     * After a component's '(', '&' and '|' go to parseFilterList with token 2 or 1, '!' emits
     * token 3 then parses one nested component and requires a closing ')', and anything else is an
     * attribute comparison.
     */
    private void parseFilterComp() throws InvalidSearchFilterException, NamingException {

        try {
            String tmp = st.nextToken().trim();
            int compType = -1;
            if (tmp.equals("&")) {
                parseFilterList(2);
            } else if (tmp.equals("|")) {
                parseFilterList(1);
            } else if (tmp.equals("!")) {
                ndsFilter.addFilterToken(3);
                parseFilter();
                tmp = st.nextToken();
                if (!tmp.equals(")")) {
                    throw new InvalidSearchFilterException();
                }
            } else {
                String attrName = tmp;
                int syntax;

                // The names name and baseclass use fixed syntaxes 1 and 20; any other attribute's
                // syntax is read from the schema entry attrName.SC=Attributes, whose Syntax ID
                // value must be an NdsInteger.
                if (attrName.equalsIgnoreCase("name")) {
                    syntax = 1;
                }
                else if (attrName.equalsIgnoreCase("baseclass")) {
                    syntax = 20;
                }
                else {
                    Attribute attr = schemaContext.getAttributes(attrName + ".SC=Attributes").get("Syntax ID");
                    syntax = ((NdsInteger) (attr.getAll().nextElement())).intValue();
                }
                // The delimiters '<', '>' and '~' are in force for the whole filter. So '>='
                // arrives as '>' then '=', and values are also split on those characters.
                tmp = st.nextToken().trim();
                // Operators map to compare tokens: '>=' to 8, '<=' to 9, '~=' to 10, '=' to 7, and
                // '=*' to 15 with no value parsed.
                int compare;
                Object val = null;
                NetAttributeValue netAttrvalue = null;
                if (tmp.equals(">")) {
                    tmp = st.nextToken();
                    if (!tmp.equals("=")) {
                        throw new InvalidSearchFilterException();
                    }
                    compare = 8;
                    tmp = st.nextToken().trim();
                    netAttrvalue = parseRfc1778Value(syntax, tmp);
                } else if (tmp.equals("<")) {
                    tmp = st.nextToken();
                    if (!tmp.equals("=")) {
                        throw new InvalidSearchFilterException();
                    }
                    compare = 9;
                    tmp = st.nextToken().trim();
                    netAttrvalue = parseRfc1778Value(syntax, tmp);
                } else if (tmp.equals("~")) {
                    tmp = st.nextToken();
                    if (!tmp.equals("=")) {
                        throw new InvalidSearchFilterException();
                    }
                    compare = 10;
                    tmp = st.nextToken().trim();
                    netAttrvalue = parseRfc1778Value(syntax, tmp);
                } else if (tmp.equals("=")) {
                    tmp = st.nextToken().trim();
                    // Only a value that is exactly '*' after trimming is a presence test; a value
                    // such as a* is parsed as an ordinary value.
                    if (tmp.equals("*")) {
                        compare = 15;
                    } else {
                        compare = 7;
                        netAttrvalue = parseRfc1778Value(syntax, tmp);
                    }
                } else {
                    throw new InvalidSearchFilterException();
                }
                // The closing ')' must follow the value directly; a value containing '=' or a
                // parenthesis is split by the tokenizer and fails this check unless written as a
                // backslash hex escape, which unescapeFilterValue decodes later.
                if (!st.nextToken().equals(")")) {
                    throw new InvalidSearchFilterException();
                } 
                else {
                    // For name and baseclass the value goes out as a string after 16 or 17, so it
                    // must be an NdsDistinguishedName or NdsClassName; the operator only chooses
                    // between '*' and a value, so '>=' and '=' give the same tokens here.
                    if (attrName.equalsIgnoreCase("name")) {
                        ndsFilter.addFilterToken(16);
                        if (compare == 15) {
                            ndsFilter.addFilterToken(14,
                                    "*", syntax);
                        } else {
                            ndsFilter.addFilterToken(14,
                                    ((NdsDistinguishedName)netAttrvalue).getDistinguishedName(), syntax);
                        }
                     } else if (attrName.equalsIgnoreCase("baseclass")) {
                         ndsFilter.addFilterToken(17);
                         if (compare == 15) {
                             ndsFilter.addFilterToken(14,
                                     "*", syntax);
                         } else {
                             ndsFilter.addFilterToken(14,
                                     ((NdsClassName)netAttrvalue).getClassName(), syntax);
                         }
                    } else if (compare == 15) {
                        ndsFilter.addFilterToken(15);
                        ndsFilter.addFilterToken(14,
                            attrName, syntax);
                    } else {
                        ndsFilter.addFilterToken(14,
                            attrName, syntax);
                        ndsFilter.addFilterToken(compare);
                        ndsFilter.addFilterToken(6, netAttrvalue.toByte(), syntax);
                    }
                }
            }
        }
        catch (Exception e) {
            // Any exception in this component, such as a bad operator, a missing ')', a failed
            // schema lookup or a failed nested list, makes the filter invalid.
            NamingException ne = new InvalidSearchFilterException();
            ne.setRootCause(e);
            throw ne;
        }
    }

    /**
     * Emits 4, parses each member that starts with '(' with filterAndOr between members, and stops
     * at the first other token before emitting 5. Example: (&(a=1)(b=2)) gives 4, a's tokens, 2,
     * b's tokens, 5; (&) gives just 4 and 5.
     */
    private void parseFilterList(int filterAndOr) throws InvalidSearchFilterException, NamingException {
        boolean more = false;
        String tmp;
        try {
            ndsFilter.addFilterToken(4);
            tmp = st.nextToken().trim();
            while (tmp.equals("(")) {
                if (more) {
                    ndsFilter.addFilterToken(filterAndOr);
                }
                parseFilterComp();
                    more = true;
                tmp = st.nextToken().trim();   //this next token should be "("
            }
            ndsFilter.addFilterToken(5);
        }
        catch (Exception e) {
            // Any failure in a member becomes a plain NamingException with no cause, which the
            // enclosing parseFilterComp wraps again as InvalidSearchFilterException.
            throw new NamingException();
        }
    }


    /**
     * A value written as {n} is taken from filterArgs[n] and must be an NdsAttributeValue; any
     * other text is unescaped and converted by LdapAttributeValueFactory for the attribute's
     * syntax.
     */
    private NetAttributeValue parseRfc1778Value(int syntax, String val) throws InvalidSearchFilterException, NamingException {
        NdsAttributeValue attrValue = null;
        NetAttributeValue netAttrValue = null;
        try {
            // A value that is blank after trimming throws at charAt and is reported through the
            // outer catch.
            if (val.charAt(0) == '{') {
                StringTokenizer st1 = new StringTokenizer(val, "{}");
                String paramStr = st1.nextToken();
                try {
                    // An index outside filterArgs or a non-number between the braces becomes
                    // InvalidSearchFilterException, which the outer catch then replaces with a
                    // plain NamingException.
                    int paramIdx = Integer.parseInt(paramStr);
                    attrValue = (NdsAttributeValue) filterArgs[paramIdx];
                } catch (ArrayIndexOutOfBoundsException e) {
                    NamingException ne = new InvalidSearchFilterException();
                    ne.setRootCause(e);
                    throw ne;
                } catch (NumberFormatException e) {
                    NamingException ne = new InvalidSearchFilterException();
                    ne.setRootCause(e);
                    throw ne;
                }

            } else {
                String sValue = unescapeFilterValue(val);
                attrValue = LdapAttributeValueFactory.createValue(syntax, sValue);
            }

            // Values not already in Net form are converted so callers can use toByte and the
            // syntax id.
            if (attrValue instanceof NetAttributeValue) {
            netAttrValue = (NetAttributeValue) attrValue;
        } else {
            netAttrValue = NetAttributeValueFactory.createValue(attrValue);
        }

            return netAttrValue;
        } catch (Exception e) {
            throw new NamingException();
        }
    }


    /**
     * Replaces backslash hex escapes (\xx) in a filter value with the
     * characters they denote.
     * @exception javax.naming.directory.InvalidSearchFilterException If a malformed filter escape is found
     */
    private String unescapeFilterValue(String filter) throws NamingException {

        StringBuffer ret = new StringBuffer();
        char hexChar = 0;
        // A backslash sets both flags; expectHi clears after the high digit and expectLo after the
        // low digit.
        boolean expectHi = false, expectLo = false;

        for (int i = 0; i < filter.length(); i++) {

            char curChar = filter.charAt(i);

            if (expectHi || expectLo) {
                int x;
                if ((x = hexchar2int(curChar)) < 0) {
                    // Only a missing first digit is tolerated: the flags reset and only the
                    // current character is appended, the backslash is not.
                    if (!expectHi) {
                        // Invalid escape sequence
                        throw new InvalidSearchFilterException("invalid escape sequence: " + filter);
                    } else {
                        // Take this as a '\' and the current char
                        expectHi = expectLo = false;
                        ret.append(curChar);
                    }
                } else {
                    if (expectHi) {
                        // x should be the high-order nibble
                        hexChar = (char) (x << 4);
                        expectHi = false;
                    } else { // low-order nibble
                        hexChar |= (char) x;
                        expectLo = false;
                        // Example: \41 gives hexChar 4 << 4 = 64, then 64 | 1 = 65, appended as
                        // 'A'.
                        ret.append(hexChar);
                    }
                }
            } else if (curChar == '\\') {
                expectHi = expectLo = true;
            } else {
                ret.append(curChar);
            }
        }
        // A backslash or single hex digit at the very end leaves a flag set and is dropped without
        // error, so ab\4 returns ab.
        return ret.toString();
    }
    /**
     * Runs the search until a batch with objects arrives or the iteration ends.
     *
     * @return  the number of objects in the current batch
     * @exception NSIException  if the search fails
     */
    private int updateObjectInfo()
            throws NSIException {

        // Repeats the search call on the same iteration handle until a batch holds objects or
        // moreIterations turns false, so a 0 return means the search is finished.
        try {
            int count=0;
            do { 
                // attrNames yields handle 0 when no names buffer exists, which covers both all
                // attributes and an empty returning list; allAttrs tells those two apart.
                service.search(objectName,
                    scope,
                    searchAliases,
                    filterBuffer.getHandle(),
                    1,
                    allAttrs,
                    (attrNames != null) ? attrNames.getHandle() : 0,
                    iterationHandle,
                    countObjectsToSearch,
                    countObjectsSearched,
                    objectInfo.getHandle());
                count=objectInfo.getObjectCount();
            } while (count == 0 && iterationHandle.moreIterations());
            return count;

        }
        catch (SessionException se) {
            // Session and remote failures become NSIException with the cause attached; next turns
            // these into NoSuchElementException and the constructors into NamingException.
            NSIException nsie = new NSIException();
            nsie.setRootCause(se);
            throw nsie;
        }
        catch (RemoteException re) {
            NSIException nsie = new NSIException();
            nsie.setRootCause(re);   
            throw nsie;
        }
    }
}
