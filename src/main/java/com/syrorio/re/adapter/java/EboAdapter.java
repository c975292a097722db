/*
 * Server-type adapter whose service method runs a validation loop. Each pass builds a fresh
 * context, fills it with a GET request and a response for the given user, validates it, and hands
 * the result to a status factory shared by every instance. The factory picks a handler class by
 * the context's response status. The user, password, amount, requests and whiteboard-persistence
 * properties are exposed to bean tools through EboAdapterBeanInfo.
 */
package com.syrorio.re.adapter.java;

import com.syrorio.fw.core.EboRequest;
import com.syrorio.fw.core.EboResponse;
import com.syrorio.fw.core.EboWhiteboardFactory;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.re.adapter.EbiStatusHandler;
import com.syrorio.re.adapter.EboStatusFactory;
import com.syrorio.re.api.EbiAdapter;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboEnv;
import com.syrorio.re.exception.EboValidateException;
import com.syrorio.re.exception.EboValidateHandled;
import com.syrorio.re.factory.EboFactory;

import java.io.Writer;

/**
 *  A "pure java" Adapter for the Event Broker Resident (RE)
 *
 */
public class EboAdapter implements EbiAdapter {

  public EboAdapter() {}

  public int getAdapterType() {
    return SERVER;
  }

  public boolean hasWriter() {
    return false;
  }

  public Writer getWriter() {
    return null;
  }

  // Handles statuses for this adapter.
  private static EbiStatusHandler statusHandler;

  /**
   * Shared by all adapter instances; lazy creation is not synchronized. Handler class names are
   * resolved as "com.syrorio.re.adapter.java.EboAdapter.<status>".
   */
  private static EbiStatusHandler getStatusHandler() {
    if (statusHandler == null) {
      statusHandler = new EboStatusFactory("com.syrorio.re.adapter.java.EboAdapter");
    }
    return statusHandler;
  }

  /** set persist whiteboards flag on the EboWhiteboardFactory */
  public void setPersistWhiteboards(boolean setting) {
    EboWhiteboardFactory.setPersistWhiteboards(setting);
  }
  
  /** get persist whiteboards flag on the EboWhiteboardFactory */
  public boolean getPersistWhiteboards() {
    return EboWhiteboardFactory.getPersistWhiteboards();
  }
  
  private transient String password;

  /**
   * A password that was never set reads as EboConstant.UNKNOWN and is stored as that value.
   */
  public String getPassword() {
    if (password == null)
      setPassword(EboConstant.UNKNOWN);
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  private transient EbiRealmUser user;

  public void setUser(EbiRealmUser user) {
    this.user = user;
  }

  public EbiRealmUser getUser() {
    return user;
  }

  private transient int amount = 1;

  public int getAmount() {
    return amount;
  }

  public void setAmount(int amount) {
    this.amount = amount;
  }

  /**
   * Sets how many times service loops; the default of 1 runs a single pass.
   */
  private transient int requests = 1;

  public int getRequests() {
    return requests;
  }

  public void setRequests(int requests) {
    this.requests = requests;
  }

  /**  handles the validation */
  public boolean service(String user, int requests) {

    EbiContext context;
    boolean success = false;

    // The loop count comes from the requests property, not the requests parameter, which only goes
    // into each EboRequest.
    for (int i = 0; i < getRequests(); i += 1) {

      try {
        context = EboFactory.createEbiContext(this);
      } catch(Exception e) {
        EboEnv.log().println(e);
        // If a context cannot be created, the whole call returns false, discarding the results of
        // earlier passes.
        return false;
      }

      ((com.syrorio.fw.api.EbiContext) context).setEbiRequest(new EboRequest("GET", null, user, requests));
      context.setUserID(user);
      ((com.syrorio.fw.api.EbiContext) context).setEbiResponse(new EboResponse(null, true));

      // Validate request.
      try {

        context.validate();
        // Handlers get a null ServletContext here, so EboStatusHandler stores null.
        success = getStatusHandler().handle(null, context);

      } catch(EboValidateHandled e) {
        EboEnv.log().println("The response was handled.");

      } catch(EboValidateException e) {
        // A failed validation still goes to the status handler, so the handler for the context's
        // current response status decides success.
        success = getStatusHandler().handle(null, context);
      }
    }

    // Only the last result set is returned. For example, with two passes where the second throws
    // EboValidateHandled, the first pass's result stands.
    return success;
  }

}
