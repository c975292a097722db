/*
 * Extends the data handler contract with SQL name quoting, an order-by selection rule and
 * factory-based initialization.
 */
package com.novell.afw.ds.dataaccess.sql;

import com.novell.afw.ds.dataaccess.EbiDataHandler;

public interface EbiSqlDataHandler extends EbiDataHandler {
    public String quoteName( String name );
    public boolean needToSelectOrderByColumn();
	public void initialize(EbiTransactionFactory txnFactory);

}
