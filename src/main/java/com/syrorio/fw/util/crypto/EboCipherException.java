package com.syrorio.fw.util.crypto;

import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.util.EboRsrcBundleMgr;

/**
 * Thrown when an encryption or decryption operation fails.
 * 
 */
public class EboCipherException extends EboException {

	/**
	 * Basic constructor that does not take any parameters.
	 */
	public EboCipherException() {
		
		super();
		
	}

	/**
	 * Constructor that takes a resource bundle manager, the name of
	 * the resource to get and the default message if the resource is
	 * missing.
	 * @param mgr the resource bundle manager
	 * @param resource the resource name
	 * @param defaultMsg the default message if the resource is not found
	 */
	public EboCipherException(EboRsrcBundleMgr mgr, String resource, String defaultMsg) {
		
		super(mgr, resource, defaultMsg);
	
	}

	/**
	 * Constructor that takes a resource bundle manager, the name of
	 * the resource to get and the default message if the resource is
	 * missing, and an 2 additional strings for additional parameters
	 * for formatting help.
	 * @param parms1 an additional parameter for formatting help
	 * @param parms2 an additional parameter for formatting help
	 * @param ex the original exception
	 * @param mgr the resource bundle manager
	 * @param resource the resource name
	 * @param defaultMsg the default message if the resource is not found
	 */
	public EboCipherException(Throwable ex, EboRsrcBundleMgr mgr, String resource, String defaultMsg, String parms1, String parms2) {

		// The cause comes first and the remaining arguments follow in the order EboException
		// expects.
		super(ex , mgr, resource, defaultMsg, parms1, parms2);

	}

	/**
	 * Constructor that takes a String.
	 * @param resource the message
	 */
	public EboCipherException(String resource) {
	
		// A bare null here matches this and the Throwable constructor alike, so the call needs a
		// cast to compile.
		super(resource);
		
	}

	/**
	 * Constructor that takes an instance of Throwable (a subclass).
	 * @param ex the original exception
	 */
	public EboCipherException(Throwable ex) {
	
		super(ex);
		
	}

	/**
	 * Constructor that takes an instance of Throwable and a String.
	 * @param ex the original exception
	 * @param msg the message
	 */
	public EboCipherException(Throwable ex, String msg) {
	
		// Same types as the next constructor in reverse order; passing two bare nulls is ambiguous
		// and will not compile without a cast.
		super(ex, msg);
	
	}
	
	/**
	 * Constructor that takes a String and an instance of Throwable.
	 * @param msg the message
	 * @param ex the original exception
	 */
	public EboCipherException(String msg, Throwable ex) {
	
		// The order is kept when passed on, so each order reaches its own EboException
		// constructor.
		super(msg, ex);
		
	}

	/**
	 * Constructor.
	 * @param ex the original exception (instance of Throwable)
	 * @param mgr the resource bundle manager
	 * @param resource the resource name
	 * @param defaultMsg the default message if the resource is not found
	 * @param parms an array of strings for additional parameters for
	 * formatting help.
	 */
	public EboCipherException(Throwable ex, EboRsrcBundleMgr mgr,
		String resource,	String defaultMsg,	String[] parms) {

		// The array form takes any number of formatting parameters, where the form above stops at
		// two.
		super(ex, mgr, resource, defaultMsg, parms);

	}

}
