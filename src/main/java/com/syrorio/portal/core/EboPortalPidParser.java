package com.syrorio.portal.core;

import com.syrorio.fw.util.EboEditBuffer;
import com.syrorio.portal.api.EbiComponentConstants;

import java.util.ArrayList;
import java.util.HashMap;

/** EboPortalPidParser - simple PID (Portal Page Definition) file parser.
 * <br><br>
 * This class parses the XML data of a Page Definition (PID) file.
 * The parsing works on the large XML text as a whole, breaking the text into
 * elements as components are encountered.
 * <br><br>
 * This is a simple parser - it only understands enough of the syntax of XML to find
 * components, but it saves a fair amount of time and overhead building
 * a DOM-style content tree when all that is really needed is a sequential list of textual
 * elements and component tags.
 * <br><br>
 */
public class EboPortalPidParser implements EbiComponentConstants
{

    /** Instance Attributes **/
    private EboEditBuffer m_dataBuffer;
    /**
     * Start offset of the current component tag in the buffer.
     */
    private int m_compTagStart;
    /**
     * Offset just past the current tag's closing character, so the tag is the range
     * [m_compTagStart, m_compTagNext).
     */
    private int m_compTagNext;
    /**
     * Attribute name range, start inclusive and next exclusive, as passed to substring.
     */
    private int m_nameStart;
    private int m_nameNext;
    /**
     * Attribute value range, excluding any surrounding quotes.
     */
    private int m_valStart;
    private int m_valNext;
    /**
     * Document-order elements: String text runs alternate with EboPortalComponentTag objects.
     */
    private ArrayList m_pidElements = new ArrayList ();
    private ArrayList m_attrlist = new ArrayList();
    /**
     * The constructor always overwrites these three defaults and the old-tag flag.
     */
    private String m_compTagName = "s3-component";
    private String m_idAttribute = "id";
    private String m_instanceAttribute = "instance";
    private boolean m_useOldTag = false;
    /**
     * Tags keyed by instance name, else by id; a tag with neither is stored under null, and a
     * repeated key replaces the earlier tag.
     */
    HashMap m_paramMap = new HashMap();

    /** parsePID.
    * Parse this page definition into its text and component tag elements.
    * <BR>
    * @return An EboPortalPID object representing this page definition.
    */
    public EboPortalPID parsePID ()
    {
        // Call once per parser: the element list and map are fields and are not cleared here, so a
        // second call appends duplicates.
        int len = 0;
        int next = 0;

        // for each component tag found between here and the bufEnd
        while( findNextTag (m_compTagName, next) ) {

            // store the text snippet that came before this component tag
            doTextRun (next, m_compTagStart);

            // store this component tag
            doTagRun (m_compTagStart, m_compTagNext);

            next = m_compTagNext;
        }

        // store the text snippet that follows the last component tag
        len = m_dataBuffer.length ();
        // With no tag found, this stores the whole document as one text run.
        doTextRun (next, len);

        return new EboPortalPID (m_pidElements.toArray(), m_paramMap);
    }


/** doTextRun
* Process a run of the XML text between two component tags.
*/
    private void doTextRun (int start, int end)
    {
        // Empty runs are skipped, so adjacent tags produce no empty strings.
        if (start < end) {
            String text = m_dataBuffer.substring(start, end);
            m_pidElements.add (text);
        }
    }


/** doTagRun
* Process a run of the XML text within a component tag.
*/
    private void doTagRun (int start, int end)
    {
        String name  = null;
        String value = null;
        int next;

        m_attrlist.clear();
        String parmName = null;

        if (start < end) {

            // Drops the closing character ('>' or the final ']'), so the attribute scan stops on
            // it.
            --end;

            next = start;
            while (nextAttribute (next, end)) {
                name = m_dataBuffer.substring (m_nameStart, m_nameNext);
                value = m_dataBuffer.substring (m_valStart, m_valNext);
                // parmName will be used as the key in the HashMap
                if (name.equals(m_instanceAttribute))  {
                    parmName = value;
                }
                else {
                    if (parmName == null) {
                        if (name.equals(m_idAttribute)) {
                            parmName = value;
                        }
                    }
                }
                m_attrlist.add (name);
                m_attrlist.add (value);
                next  = m_valNext;
            }
            // Flattened as name, value pairs: names at even indexes, values at odd ones.
            String[] pidattr = new String[m_attrlist.size()];
            m_attrlist.toArray(pidattr);
            EboPortalComponentTag ct = new EboPortalComponentTag (pidattr);
            m_pidElements.add (ct);
            // Add the component tag to the hashmap
            m_paramMap.put(parmName, ct);
        }
    }

/** findNextTag
* Find the next component tag.
*/
    private boolean findNextTag (String tag, int next)
    {
        int left;
        int right;
        int toffset;
        int len;
        char[] mydata;

        // start of the component tag
        toffset = m_dataBuffer.indexOf (tag, next, true);

        if (toffset == -1) {
            return false;
        }

        if (m_useOldTag) {
            // closing marker of the old-style tag
            int rightOffset = m_dataBuffer.indexOf("+S3COMP]", next, true);
            if (rightOffset == -1) {
                return false;
            }
            m_compTagStart = toffset;
            // 8 is the length of "+S3COMP]", so the next scan starts just past the ']'.
            m_compTagNext = rightOffset+8;
        }
        else {
            //
            // Make sure that we do NOT see the end of an anchor tag as the end of a component tag:
            // look for the right-angle outside the quotes.
            //
            len = m_dataBuffer.length ();
            // Begins after the tag's first character; '>' inside a quoted attribute value is
            // ignored.
            left = toffset + 1;
            right = 0;
            boolean inquote = false;

            mydata = m_dataBuffer.getBuffer();
            // The outer loop always exits after one pass.
            while (left < len) {
                for (; left < len; left++) {
                    if (inquote) {
                        if (mydata[left] == '\"') {
                            inquote = false;
                        }
                    }
                    else {
                        if (mydata[left] == '\"') {
                            inquote = true;
                        }
                        else if (mydata[left] == '>') {
                            right = left;
                            break;
                        }
                    }
                }
                break;
            }

            // A right of 0 cannot be a real match because the scan starts at 1 or later. If no
            // unquoted '>' is found, parsing stops and the rest of the buffer becomes text.
            if (right > 0) {
                m_compTagStart = toffset;
                m_compTagNext = right+1;
            }
            else {
                return false;
            }
        }

        return true;
    }


/** nextAttribute
* Return the next component tag attribute offsets.
*/
    private boolean nextAttribute (int offset, int endChar)
    {
        int start;
        int tend;
        int vstart;
        int vend = 0;
        int next;
        boolean isValid = false;
        char[] mydata = m_dataBuffer.getBuffer();

        // if starting right after the component tag open...
        if (offset == m_compTagStart) {
            //... skip ahead up to the first whitespace or the right angle.
            for (start = offset; start < endChar; start++) {
                if (Character.isWhitespace (mydata[start])) {
                    break;
                }
            }
        }
        else {
            start = offset;
            // Later calls start at m_valNext, which for a quoted value is its closing quote.
            if (mydata[start] == '\"') {
                start++;
            }
        }

        // look for the next attribute name (skip whitespace).
        for (; start < endChar; start++) {
            if (!Character.isWhitespace (mydata[start])) {
                 break;
            }
        }

        next = start;

        // find the equals for the end of the attr
        for (; next < endChar; next++) {
            if (mydata[next] == '=') {
                break;
            }
        }
        // With no '=', the name runs to endChar and the value search starts past it.
        tend = next; next++;

        m_nameStart = start;
        m_nameNext = tend;

        //
        // Locate the start and end of the value run
        //

        // skip whitespace for start of value
        for (; next < endChar; next++) {
            if (!Character.isWhitespace (mydata[next])) {
                break;
            }
        }

        // if we are already past the end, then bail out
        if (next >= mydata.length) {
            return false;
        }

        // if we have a quoted value, skip the quote
        boolean quoted = false;
        if (mydata[next] == '\"') {
            next++;
            quoted = true;
        }

        // And now find the end of the value...
        if (quoted) {
            // end = closing quote
            for (vstart = next; next <= endChar; next++) {
                if (mydata[next] == '\"') {
                    vend = next;
                    isValid = true;
                    break;
                }
            }
        }
        else {
            // or, end will be first space or right angle
            for (vstart = next; next <= endChar; next++) {
                if (mydata[next] == '>'  ||  Character.isWhitespace(mydata[next])) {
                    vend = next;
                    isValid = true;
                    break;
                }
            }
        }

        // On failure the old value offsets remain, but the caller stops reading.
        if (isValid) {
            m_valStart = vstart;
            m_valNext = vend;
        }

        return isValid;
    }


/** EboPortalPidParser
* Constructor for the PID Parser.
*/
    public EboPortalPidParser (String xmldata)
    {
        // The first matching style decides for the whole document: "[S3COMP+" first, then
        // "<S3COMP", else "<s3-component". Only the upper-case forms use ID and NAME.
        m_dataBuffer = new EboEditBuffer (xmldata);

        // figure out the XML attribute values (ID vs id, NAME vs INSTANCE)
        int left;

        left = m_dataBuffer.indexOf ("[S3COMP+", 0, true);
        if  (left != -1) {
            m_compTagName = "[S3COMP+";
            m_idAttribute = "ID";
            m_instanceAttribute = "NAME";
            m_useOldTag = true;
        }
        else  {
            left = m_dataBuffer.indexOf ("<S3COMP", 0, true);
            if  (left != -1) {
                m_compTagName = "<S3COMP";
                m_idAttribute = "ID";
                m_instanceAttribute = "NAME";
                m_useOldTag = false;
            }
            else {
                m_compTagName = "<s3-component";
                m_idAttribute = "id";
                m_instanceAttribute = "instance";
                m_useOldTag = false;
            }
        }
    }

} // end of EboPortalPidParser
