/*
 * Holds one portfolio position as four strings for symbol, share count, price paid and commission,
 * each defaulting to "0"; being Serializable lets it be stored or sent as an object.
 */
package com.novell.afw.portal.portlet.stockportfolio;

import java.io.Serializable;

public class StockInfo implements Serializable
{
	/**
	 * A null argument to any setter or to the four-argument constructor is ignored, so these
	 * fields never become null through them.
	 */
	String symbol = "0";
	String shares = "0";
	String paid = "0";
	String comission = "0";
	
	public void setSymbol(String s) {
		if (s != null) {
		    this.symbol = s;
		}
	}
	
	public void setShares(String s) {
	    if (s != null) {
	        this.shares = s;
	    }
	}

	public void setPaid(String s) {
	    if (s != null) {
	        this.paid = s;
	    }
	}
	
	public void setCommission(String s) {
	    if (s != null) {
	        this.comission = s;
	    }
	}
	
	public StockInfo(String symbol, String shares, String paid, String comission) {
	    if (symbol != null) {
	        this.symbol = symbol;
	    }
	    if (shares != null) {
	        this.shares = shares;
	    }
	    if (paid != null) {
	        this.paid = paid;
	    }
	    
	    if (comission != null) {
	        this.comission = comission;
	    }	    
	}
	
	public StockInfo() {
		this.symbol = "0";
		this.shares = "0";
		this.paid = "0";
	    this.comission = "0";		
	}
}
