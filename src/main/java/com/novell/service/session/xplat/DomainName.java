package com.novell.service.session.xplat;

/**
 * This is a utility class to strip qualifiers, type prefixes and trailing
 * underscores from domain names.
 */
public class DomainName {
    private static final boolean DEBUG = false;

    /**
     * Only strip applies this cap; stripUnderscores does not.
     */
    public static final int MAX_DOMAIN_NAME_CHARS = 32;

    /**
     * Truncates a domain name to MAX_DOMAIN_NAME_CHARS characters and
     * strips trailing underscores.
     */    
    public static String strip(String domainName) {
        // strip trailing underbscores in domain name
        if (domainName != null) {
            // Truncation comes before trimming, so underscores left at the end by the cut are
            // removed too. For example, a 40-character name whose 32nd character is '_' loses that
            // underscore as well.
            StringBuffer sb = new StringBuffer(domainName);
            if (sb.length() > MAX_DOMAIN_NAME_CHARS) {
                sb.setLength(MAX_DOMAIN_NAME_CHARS);
            }
            // Walks back over trailing underscores. A name made only of underscores shrinks to
            // length zero.
            int noUnderscoreIndex = sb.length();
            while ((noUnderscoreIndex > 0) &&
                    (sb.charAt(noUnderscoreIndex-1) == '_')) noUnderscoreIndex--;
            sb.setLength(noUnderscoreIndex);
            return sb.toString();
        }
        return null;
    } // end strip(domainName)

    /**
     * Returns the first dot-separated component with any "type=" prefix removed. For example,
     * ".CN=Admin.O=Org" becomes "Admin". dname must contain some character other than '.', or the
     * leading-dot skip runs past the end.
     */
    public static String stripQualifiers(String dname) {
        // strip qualifiers from dname.
        if (dname != null) {
            // first skip any leading . (dot) characters
            int begIdx = 0;
            while (dname.charAt(begIdx) == '.') begIdx++;

            // find the end index of the first token
            int ndx = dname.indexOf('.', begIdx);
            String sName = null;
            if (ndx != -1) {
                sName = dname.substring(begIdx, ndx);
            }
            else {
                sName = dname.substring(begIdx);
            }

            // now strip of any leading 'ABC=' qualifier and return.
            ndx = 0;
            // Only the first '=' counts, so "a=b=c" yields "b=c".
            int eqIdx = sName.indexOf('=');
            if (eqIdx != -1) ndx = eqIdx + 1;
            return sName.substring(ndx);
        }

        return null;
    } // end strip qualifiers from dname

    /**
     * Leading dots are skipped, so dname has the same non-dot precondition as stripQualifiers.
     * Text up to an '=' is dropped, as in "CN=Admin" becoming "Admin". Names without '=' keep
     * their dots: "Admin.Org" stays "Admin.Org".
     */
    public static String stripTypes(String dname) {
        if (dname != null) {
            // skip any leading . (dot) characters
            int begIdx = 0;
            while (dname.charAt(begIdx) == '.') begIdx++;

            int index = begIdx;
            int slen = dname.length();

            StringBuffer sb = new StringBuffer();

            do {
                switch (dname.charAt(index)) {
                case '.':
                    // copy out the last component. 'abc.xyz' where we
                    // are at the '.' before xyz.
                    sb.append(dname.substring(begIdx, index));
                    
                    // this is where we start next copy from.
                    begIdx = index;
                    index++;
                    break;

                case '=':
                    // if it's an '=' then what came before is a type, so
                    // the next copy starts after the '=' in ABC=xyz.
                    if (dname.charAt(begIdx) == '.') sb.append('.');
                    index++;
                    begIdx = index;
                    break;

                default:
                    index++;
                }
            } while (index < slen);

            if (index >= begIdx) {
                // copy out the last part of the remote domain name
                sb.append(dname.substring(begIdx, index));
            }

            return sb.toString();
        }

        return null;
    } // end stripTypes
    
    
    /**
     * The same trailing-underscore trim as strip, without the 32-character cut.
     */
    public static String stripUnderscores(String dname) {
        // strip trailing underbscores in domain name
        if (dname != null) {
            StringBuffer sb = new StringBuffer(dname);
            int noUnderscoreIndex = sb.length();
            while ((noUnderscoreIndex > 0) &&
                    (sb.charAt(noUnderscoreIndex-1) == '_')) noUnderscoreIndex--;
            sb.setLength(noUnderscoreIndex);
            return sb.toString();
        }
        return null;
    } // end stripUnderScores(domainName)

} // end DomainName class
