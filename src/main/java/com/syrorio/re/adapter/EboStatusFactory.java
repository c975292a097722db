package com.syrorio.re.adapter;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.factory.EboFactory;

import java.util.Hashtable;

import javax.servlet.ServletContext;

/**
 * An EbiStatusHandler that uses a the className (Adapter class) and an adapter responseStatus to define the name of an EbiStatusHandler to invoke.
 *
 */
public class EboStatusFactory implements EbiStatusHandler {
  private String className;
  
  /**
   * Status looked up when no handler exists for the actual status, giving a name such as
   * "<className>.000".
   */
  private String defaultHanlderStatus = "000";

  public String getClassName() {
    return this.className;
  }

  public void setClassName(String className) {
  
    // The trailing dot lets getQualifiedStatus append a status directly, e.g. "a.b.C" and "404"
    // give "a.b.C.404". A null className becomes "null.".
    this.className = new StringBuffer()
      .append(className)
      .append(".")
      .toString();

  }

  public String getQualifiedStatus(String status) {
    return new StringBuffer()
      .append(getClassName())
      .append(status)
      .toString();
  }

  /**
   * The context must be an EbiRequestContext or the cast throws ClassCastException. With neither a
   * status handler nor a default handler, the status counts as handled.
   */
  public boolean handle(ServletContext context, EbiContext ec) {
    boolean handled = false;

    EbiRequestContext residentContext = (EbiRequestContext) ec;
    String status = String.valueOf(residentContext.getResponseStatus());

    EbiStatusHandler handler = getHandler(status);
    if (handler != null)
      handled = handler.handle(context, ec);
    else
      if (isDefaultHandlerDefined())
        handled = getDefaultHandler().handle(context, ec);
      else
        handled = true;

    return handled;
  }

  /** true if a handler is explicitly defined
   *  for the default response status
   */
  private boolean resolved = false;
  private boolean defaultHandlerDefined = false;
  private boolean isDefaultHandlerDefined() {
    // Lookup of the default handler runs once; a failed lookup is not retried through this path.
    if (!resolved) {
      getDefaultHandler();
      resolved = true;
    }
    return defaultHandlerDefined;
  }

  /** The default handler
     * If no handler is explicitly defined
     * for the response status, the default handler
     * will handle ALL responses.
     */
  private EbiStatusHandler defaultHandler;
  private EbiStatusHandler getDefaultHandler() {
    // A null result leaves defaultHandler null, so every direct call to getDefaultHandler looks it
    // up again.
    if (defaultHandler == null) {
      defaultHandler = resolveHandler(defaultHanlderStatus);
      if (defaultHandler != null)
        defaultHandlerDefined = true;
    }

    return defaultHandler;
  }

  /** the result of a lookup.
   *  The name of the EbiStatusHandler is specific
   *  to the status of an exception
   */
  private Object nullObject = "null";
  /**
   * Results are cached per status, including misses, so each status reaches the factory at most
   * once. The Hashtable cannot hold null, so nullObject marks a miss and is compared by identity.
   */
  private EbiStatusHandler getHandler(String status) {

    Hashtable resolvedHandlers = getResolvedHandlers();

    if (!resolvedHandlers.containsKey(status)) {
      EbiStatusHandler handler = resolveHandler(status);
      if (handler == null) {
        resolvedHandlers.put(status, nullObject);
        return null;
      } else {
        resolvedHandlers.put(status, handler);
        return handler;
      }
    } else {
      Object o = resolvedHandlers.get(status);

      if (o != nullObject)
        return (EbiStatusHandler) o;
      else
        return null;
    }
  }

  /** Looks up the handler for a status; null if none can be created. */
  private EbiStatusHandler resolveHandler(String status) {
    EbiStatusHandler handler = null;

    try {
      // Any exception from the factory is treated the same as having no handler.
      handler = EboFactory.getStatusHandler(getQualifiedStatus(status));
    } catch(Exception ignoreHandlerInvalid) {
    }

    return handler;
  }

  private Hashtable resolvedHandlers;
  /**
   * Lazy creation is not synchronized; concurrent first calls may each create a table and lose
   * entries.
   */
  private Hashtable getResolvedHandlers() {
    if (resolvedHandlers == null)
      setResolvedHandlers(new Hashtable());

    return resolvedHandlers;
  }

  private void setResolvedHandlers(Hashtable resolvedHandlers) {
    this.resolvedHandlers = resolvedHandlers;
  }

  public EboStatusFactory(String className) {
    setClassName(className);
  }

}
