package com.syrorio.wf.exception;

import com.syrorio.fw.util.EboRsrcBundleMgr;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * EboException is thrown to report exceptions originating from the framework.
 */
public class EboException extends com.syrorio.fw.exception.EboException
    implements EbiException {

  /**
   * Create a framework exception specifying the message for
   * the exception.
   *
   * @param message the message for the exception
   */
  public EboException(String message) {
    // Plain message, so no bundle is involved.
    super(message);
  }

  /**
   * Create a framework exception specifying the parent exception that
   * caused this exception to be thrown. Use this constructor to chain
   * exceptions when it is appropriate to wrap an originating exception
   * in this exception.
   *
   * @param parent the originating exception
   * @param message the message for the exception
   */
  public EboException(Throwable parent, String message) {
    // Wraps the parent with a literal message.
    super(parent, message);
  }

  /**
   * Create a framework exception specifying the parent exception, the bundle ID,
   * messageKey and arguments, using the default resource bundle manager. Use this
   * constructor to chain exceptions when it is appropriate to wrap an originating
   * exception in this exception.
   *
   * @param parent the originating exception.
   * @param resourceId the fully qualified class name of the framework resource bundle
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboException(Throwable parent, String resourceId, String messageKey,
                                        String args[]) {
    // Uses the shared resource bundle manager. Passing a different manager requires the
    // five-argument constructor.
    this(parent, EboRsrcBundleMgr.getResourceBundleManager(), resourceId, messageKey, args);
  }

  /**
   * Get the default EbiRsrcMgr (ResourceBundleManager) for this class.
   *
   * @return an instance of EbiRsrcMgr for this Exception
   */
  protected EboRsrcBundleMgr getDefaultRsrcMgr() {
    return EboRsrcBundleMgr.getResourceBundleManager();
  }

  /**
   * Turns a checked ClassNotFoundException into an error. Callers therefore need no catch, and a
   * missing class fails loudly.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException  e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /* Create a framework exception specifying the parent exception, the ResourceBundleManager,
   * the bundle ID,
   * messageKey and arguments. Use this constructor to chain exceptions when it is
   * appropriate to wrap an originating exception in this exception. Allow a user to
   * set the ResourceBundleManager for this Exception
   *
   * @param parent the originating exception
   * @param rsrcMgr the resource bundle manager for localizing the error messages
   * @param resourceId the name of the resource bundle containing the error strings.
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   *
   * @see EboRsrcBundleMgr
   */
  public EboException(Throwable parent, EboRsrcBundleMgr rsrcMgr,
		  String resourceId, String messageKey, String args[]) {
    super(parent, rsrcMgr, resourceId, messageKey, args);
  }

  /**
   * Called to retrieve the assorted exceptions encountered while executing
   * a process activity.  If the parent exception is an EboException of this
   * package, its exceptions are added as subnodes.  If not, the parent's
   * string form will be added.
   *
   * @return Document containing a list of exceptions posted
   * @see EbiException
   */
  public Document getExceptionStack() throws ParserConfigurationException {
    // Builds a new document on every call. Each invocation returns an independent tree.
    Document doc = initializeStack();
    addException(doc.getDocumentElement());
    return doc;
  }

  /**
   * Initialize the exception stack creating the document and the
   * root element.
   *
   * @return Document containing the root element
   */
  protected Document initializeStack() throws ParserConfigurationException {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().
        newDocument();
    // Root element named "exceptions". Each exception in the chain nests one level deeper beneath
    // it.
    doc.appendChild(doc.createElement("exceptions"));

    return doc;
  }

  /**
   * Appends an exception element for this exception to the given node and
   * recursively nests the parent exception inside it.
   *
   * @param node the element to append to
   */
  protected void addException(Element node) {
    // All new nodes must come from the node's own document, or appending them would fail.
    Document doc = node.getOwnerDocument();
    Element exception = doc.createElement("exception");
    // The message text is placed before any nested parent element.
    exception.appendChild(doc.createTextNode(getMessage()));
    node.appendChild(exception);

    if (getExceptionParent() != null) {
      Class parentClass = getExceptionParent().getClass();

      // Cached once in a static field. Concurrent first calls may each load the class, but they
      // store the same class.
      if (eboExceptionClass == null) {
        eboExceptionClass = loadClass("com.syrorio.wf.exception.EboException");
      }

      // Only parents of this package's EboException recurse, nesting their own chain inside this
      // element. Other throwables, including the framework superclass, contribute a single
      // toString line.
      if (eboExceptionClass.isAssignableFrom(parentClass)) {
        EboException e = (EboException)getExceptionParent();
        e.addException(exception);
      }
      else {
        // A foreign parent ends the chain at this point. Its own causes are not walked.
        Node child = doc.createElement("exception");
        child.appendChild(doc.createTextNode(getExceptionParent().toString()));
        exception.appendChild(child);
      }
    }
  }

  private static Class eboExceptionClass;
}
