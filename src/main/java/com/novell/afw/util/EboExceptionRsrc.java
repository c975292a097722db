package com.novell.afw.util;

import java.util.ListResourceBundle;

/**
 * This class is used to retrieve Portal eBrix Exception message entries
 *
 */
public class EboExceptionRsrc extends ListResourceBundle {

    /**
    * Resource Bundle identifier
    */
   static public String BUNDLE_ID = "com.novell.afw.util.EboExceptionRsrc";

   /**
   * Error: no null arguments allowed.
   */
  static public final String ERR_NO_NULL_ARGS_ALLOWED = "1";

  /**
   * Error: no null document and node allowed.
   */
  static public final String ERR_NO_NULL_DOC_AND_NODE_ALLOWED = "2";

  /**
   * Error: no null parent and node allowed.
   */
  static public final String ERR_NO_NULL_PARENT_AND_NODE_ALLOWED = "3";

  /**
   * Error: The provided document or the node name and parent node must not
   * be null.
   */
  static public final String ERR_NO_NULL_DOC_OR_PARENT_AND_NODE_ALLOWED = "4";

  /**
   * Error: no null parent node allowed.
   */
  static public final String ERR_NO_NULL_PARENT_NODE_ALLOWED = "5";

  /**
   * Error: no null node and attribute name allowed.
   */
  static public final String ERR_NO_NULL_NODE_AND_ATTNAME_ALLOWED = "6";

  /**
   * Error: no null attribute name and document allowed.
   */
  static public final String ERR_NO_NULL_DOC_AND_ATTNAME_ALLOWED = "7";

  /**
   * Error: no null parent node and content allowed.
   */
  static public final String ERR_NO_NULL_PARENT_AND_CONTENT_ALLOWED = "8";

  /**
   * Error: no null sibling and node allowed.
   */
  static public final String ERR_NO_NULL_SIBLING_AND_NODE_ALLOWED = "9";

  /**
   * Error: no null directive name and document allowed.
   */
  static public final String ERR_NO_NULL_DOC_AND_DIRECTIVENAME_ALLOWED = "10";

  /**
   * Error: The provided document is not a style sheet (there is no xsl:stylesheet).
   */
  static public final String ERR_IS_NOT_A_STYLESHEET = "11";

  /**
   * Error: no null input source allowed.
   */
  static public final String ERR_NO_NULL_INPUTSOURCE_ALLOWED = "12";

 /**
  * Message: The parent resolver was able to resolve the uri: %1 %2.
  */
 static public final String MSG_FOUND_BY_PARENT = "13";

 /**
  * Message: This URI needs to be resolved. uri: %1 %2
  */
 static public final String MSG_URI_NEEDS_RESOLUTION = "14";

 /**
  * Message: This URI is relative. Attempt to resolve from current resource-set. uri: %1 %2
  */
 static public final String MSG_RELATIVE_URI = "15";

 /**
  * Message: The URI couldn't be resolved. uri: %1 %2
  */
 static public final String MSG_NOT_RESOLVED = "16";

 /**
  * Error: Error while trying to resolve the uri: %1 %2
  */
 static public final String ERR_NO_RESOLVE = "17";


	/**
	 * Each row pairs a key constant declared above with its English text; ListResourceBundle looks
	 * entries up by that key string, so a constant without a row here cannot be found, and two
	 * constants sharing one value would share one message. Entries marked %1 %2 take the href and
	 * base of the resolver call, in that order.
	 */
	private static final Object [][] contents = {

	     { ERR_NO_NULL_ARGS_ALLOWED,
		     "No null arguments allowed."},
	     { ERR_NO_NULL_DOC_AND_NODE_ALLOWED,
		     "The provided document and node must not be null."},
	     { ERR_NO_NULL_PARENT_AND_NODE_ALLOWED,
		     "The provided parent node and node must not be null."},
	     { ERR_NO_NULL_DOC_OR_PARENT_AND_NODE_ALLOWED,
		     "The provided document or the node name and parent node must not be null."},
	     { ERR_NO_NULL_PARENT_NODE_ALLOWED,
		     "The provided parent node must not be null."},
	     { ERR_NO_NULL_NODE_AND_ATTNAME_ALLOWED,
		     "The provided node and the attribute name must not be null."},
	     { ERR_NO_NULL_DOC_AND_ATTNAME_ALLOWED,
		     "The provided document and the attribute name must not be null."},
	     { ERR_NO_NULL_PARENT_AND_CONTENT_ALLOWED,
		     "The provided parent node and content must not be null."},
	     { ERR_NO_NULL_SIBLING_AND_NODE_ALLOWED,
		     "The provided sibling node or node name and content must not be null."},
	     { ERR_NO_NULL_DOC_AND_DIRECTIVENAME_ALLOWED,
		     "The provided document and directive name must not be null."},
	     { ERR_IS_NOT_A_STYLESHEET,
		     "The provided document is not a style sheet (there is no xsl:stylesheet)."},
	     { ERR_NO_NULL_INPUTSOURCE_ALLOWED,
		     "The provided InputSource must not be null."},
	     { MSG_FOUND_BY_PARENT,
		     "The parent resolver was able to resolve the uri: %1 %2."},
	     { MSG_URI_NEEDS_RESOLUTION,
		     "This URI needs to be resolved. uri: %1 %2"},
	     { MSG_RELATIVE_URI,
		     "This URI is relative. Attempt to resolve from current resource-set. uri: %1 %2"},
	     { MSG_NOT_RESOLVED,
		     "The URI couldn't be resolved. uri: %1 %2"},
	     { ERR_NO_RESOLVE,
		     "Error while trying to resolve the uri: %1 %2"},
   };

   /**
    * ListResourceBundle reads this array to build its lookup table, so every row must keep the
    * form of a String key followed by its message.
    */
   public Object[][] getContents()
   {  return contents;  }
}
