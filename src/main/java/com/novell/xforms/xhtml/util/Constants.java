/*
 * Holds the string and number constants shared by the XForms XHTML rendering code, such as
 * protocol element and attribute names, script and style file names and control type names. It
 * also has stateless static helpers for plain strings and DOM nodes: literal substring
 * replacement, splitting on a delimiter, swapping two nodes, turning a stack trace into text, and
 * URL encoding that keeps spaces as spaces. encodeString is built on replaceAll; no helper keeps
 * state between calls.
 */
package com.novell.xforms.xhtml.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.w3c.dom.Node;

public class Constants {
	// prefix of ids that belong to repeat rows
	public static final String IDROWSEPERATOR = "R";
	public static final String JS_LANGUAGE = "JavaScript";
	public static final String JS_TYPE = "text/javascript";
	public static final String JS_RESOLVESTART = "xformsstart#";
	public static final String JS_UTILCLASS = "XFormsUtil100";
	public static final String JS_XFORMSINIT = "Framework.init();";
	public static final String JS_XFORMSONLOAD = "Framework.getRodINode().refreshAllUI();";
	public static final String XHTML_PLACEHOLDER_TAG = "span";
	public static final String XHTML_FIRSTPACKAGE_NAME = "firstpackage";
	public static final String XHTML_XFORMSSERVLETURL_NAME = "xformsServletUrl";
	public static final String XHTML_USEAGENT_VERSION = "userAgentVersion";
	public static final String XHTML_USEAGENT_NAME = "userAgent";
	public static final String PROTOCOL_DATA = "data";
	public static final String PROTOCOL_SUBMIT = "submit";
	public static final String PROTOCOL_LOAD = "load";
	public static final String PROTOCOL_UPDATE = "update";
	public static final String PROTOCOL_RENDER = "render";
	public static final String PROTOCOL_LABELS = "labels";
	public static final String PROTOCOL_REPLACEID = "replaceid";
	public static final String PROTOCOL_PACKAGES = "packages";
	public static final String PROTOCOL_PACKAGE = "package";
	public static final String PROTOCOL_TYPE = "ctype";
	public static final String PROTOCOL_CONTROL = "control";
	public static final String PROTOCOL_INODES = "inodes";
	public static final String PROTOCOL_INODE = "inode";
	public static final String PROTOCOL_AUINODE = "aui";
	public static final String PROTOCOL_ACTION = "action";
	public static final String PROTOCOL_LOADURL = "url";
	public static final String PROTOCOL_LOADSHOW = "show";
	public static final String PROTOCOL_ITEMS = "items";
	public static final String PROTOCOL_ACCESSKEY = "accesskey";
	public static final String PROTOCOL_NAVINDEX = "navindex";
	public static final String PROTOCOL_FOCUS = "focusControl";
	public static final String PROTOCOL_ITEM = "item";
	public static final String PROTOCOL_ITEMGROUP = "itemgroup";
	public static final String PROTOCOL_EVENTS = "events";
	public static final String PROTOCOL_EVENT = "event";
	public static final String PROTOCOL_METHOD = "property";
	public static final String PROTOCOL_SCRIPT = "script";
	// XXX hard coded
	public static final String PROTOCOL_EVENTLISTENER 
	    = "Framework.eventListener";
	public static final String PROTOCOL_REPEATS = "repeats";
	public static final String PROTOCOL_REPEAT = "repeat";
	public static final String PROTOCOL_REPEAT_ID = "id";
	public static final String PROTOCOL_REPEAT_INDEX = "index";
	public static final String PROTOCOL_REPEAT_ITEM = "RepeatItem";
	/**
	 * Same text as PROTOCOL_REPEAT_ID; ControlMapper uses this one to name the attribute that
	 * carries a label's id in a label update element.
	 */
	public static final String PROTOCOL_ID = "id";
	public static final String PROTOCOL_RI="ri";
	public static final String PROTOCOL_MESSAGE = "message";
	public static final String PROTOCOL_MESSAGELEVEL = "level";
	/**
	 * The three priorities rise in value from low to high: 1, 5, 10.
	 */
	public static final int EVENT_PRIORITY_LOW = 1;
	public static final int EVENT_PRIORITY_MEDIUM = 5;
	public static final int EVENT_PRIORITY_HIGH = 10;
	public static final String EVENT_EVENTTYPE = "eventtype";
	public static final String EVENT_EVENT = "event";
	public static final String EVENT_VALUE = "value";
	public static final String EVENT_CHOICECHANGE = "choicechange";
	public static final String JS_EVENTS = "events.js";
	public static final String JS_FRAMEWORK = "fw.js";
	public static final String JS_UTIL = "util.js";
	public static final String JS_PACKAGE = "package.js";
	public static final String JS_INODE = "in.js";
	public static final String CSS_AGENT = "HTMLStyles.css";
	
	// Javascript configuration of the control names
	public static final String JRC_SWITCH = "Switch";
	public static final String JRC_CHECKBOX = "Checkbox";
	public static final String JRC_LABEL = "Label";
	public static final String JRC_OUTPUT = "Output";
	public static final String JRC_HTML = "XHtml";
	public static final String JRC_INPUT = "Input";
	public static final String JRC_SECRET = "Secret";
	public static final String JRC_TEXTAREA = "TextArea";
	public static final String JRC_UPLOAD = "Upload";
	public static final String JRC_BUTTON = "Button";
	public static final String JRC_RANGE = "Range";
	public static final String JRC_SUBMIT = "Submit";
	public static final String JRC_GROUP = "Group";
	public static final String JRC_CASE = "Case";
	public static final String JRC_REPEAT = "Repeat";
	public static final String JRC_SELECT = "Select";
	public static final String JRC_MESSAGE = "Message";
	public static final String JRC_SELECTONE = "SelectOne";
	/**
	 * Element name of the label update that ControlMapper.buildXhtml places inside a control
	 * element of the output protocol.
	 */
	public static final String UPDATE_LABEL = "label";
	
    /**
     * Replaces every non-overlapping occurrence of o in s with n, scanning left to right, in two
     * passes over s: first it counts the matches to size the result exactly, then it copies the
     * text between matches and n into that array.
     */
    public static String replaceAll(String s, String o, String n) {
        if (s.indexOf(o) == -1) {
            return s;
        } else {
            int op = 0;
            int p = 0;
            int np = 0;
            int no = 0;
            int lo = o.length();
            int ln = n.length();
            // Each search resumes just past the previous match, so for s = "aaa" and o = "aa" only
            // one match is counted, the same one the copy pass replaces.
            while ((p = s.indexOf(o, p)) > -1) {
                p += lo;
                no++;
            }
            int ls = s.length();
            // The result length is the old length plus the size change per match times the match
            // count: "a b c" with o = " " and n = "_X_" gives 5 + (3 - 1) * 2 = 9 chars,
            // "a_X_b_X_c".
            char[] r = new char[ls + ((ln - lo) * no)];
            char[] sc = s.toCharArray();
            char[] nc = n.toCharArray();
            op = 0;
            p = s.indexOf(o, op);
            // Copies the text before the first match; op is then set to that match, so the first
            // loop pass copies nothing more and only appends n.
            for (int i = 0; i < p; i++) {
                r[np++] = sc[i];
            }
            op = p;

            while (p > -1) {
                for (int i = op; i < p; i++) {
                    r[np++] = sc[i];
                }
                for (int i = 0; i < ln; i++) {
                    r[np++] = nc[i];
                }
                // Skips past the replaced text so the next search starts after it, matching the
                // counting pass.
                op = p + lo;
                p = s.indexOf(o, op);
            }

            // Copies whatever follows the last match; np ends equal to the array length.
            for (int i = op; i < ls; i++) {
                r[np++] = sc[i];
            }

            /* Create a new string with r as retval */
            return new String(r);
        }
    }
    
    /**
     * Splits target at each occurrence of delimiter and keeps empty pieces. "a-b" gives ["a","b"],
     * "-a" gives ["","a"], "a-" gives ["a",""], "a--b" gives ["a","","b"], and an empty target
     * gives an empty array because the loop never runs.
     */
    public static String[] split(String target, String delimiter) {
        int i = 0;
        int j = 0;
        ArrayList al = new ArrayList();
        // The loop ends once indexOf has found no more delimiters; a delimiter in the last
        // position still leaves i below the length, so one more pass adds the trailing empty
        // piece.
        while (i >= 0 && i < target.length()) {
            i = target.indexOf(delimiter, j);
            if (i < 0) {
                al.add(target.substring(j));
            } else {
                al.add(target.substring(j, i));
            }
            // The next piece starts one character after the delimiter just found.
            j = i + 1;
        }
        String[] res = new String[al.size()];
        for (i = 0; i < al.size(); i++) {
            res[i] = (String) al.get(i);
        } 
        return res;
    }
    
    
    
    
    /**
     * Swaps the positions of two nodes in the same document, even under different parents. It
     * returns false and changes nothing if either node has no parent or they belong to different
     * documents.
     */
    public static boolean swapNodes(Node node1, Node node2) {
        if (node1.getParentNode() == null
            || node2.getParentNode() == null
            || node1.getOwnerDocument() != node2.getOwnerDocument()) {
            return false;
        }
        
        Node node1Parent = node1.getParentNode();
        // The insertion point for node2 is taken before anything moves. For adjacent siblings [A,
        // B], A's next sibling is B itself, which is about to be replaced, so A is used instead:
        // replacing B with A leaves [A], and inserting B before A gives [B, A].
        Node node1NextSibling = node1.getNextSibling() == node2 ? node1 : node1.getNextSibling();
        node2.getParentNode().replaceChild(node1, node2);
        // When node1 was the last child its next sibling is null, so insertBefore appends node2 at
        // the end of node1's old parent.
        node1Parent.insertBefore(node2, node1NextSibling);
        
        return true;
    }
    
    /**
     * Returns the full printed stack trace of t, including causes, as a single string, by printing
     * into an in-memory writer.
     */
    public static String getTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, true);
        t.printStackTrace(pw);
        String str = sw.toString();
        pw.close();
        return (str);
    }

    /**
     * URL-encodes value but leaves spaces as literal spaces instead of "+": "a b&c" becomes "a
     * b%26c". Any marker text already present in value also comes out as a space. Null gives null.
     */
    public static String encodeString(String value) {
        String res = null;
        if (value != null) {
            res = Constants.replaceAll(value, " ", "_XFORMSSPAZA_");
            // The one-argument URLEncoder.encode uses the platform default charset and leaves
            // letters and underscores unchanged, so the space marker survives encoding intact and
            // can be swapped back.
            res = URLEncoder.encode(res);
            res = Constants.replaceAll(res, "_XFORMSSPAZA_", " ");
        }
        return (res);
    }
}
