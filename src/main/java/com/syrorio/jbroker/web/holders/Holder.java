/*
 * Extends the JAX-RPC Holder with read from an InputStream and write to an OutputStream under a
 * data namespace.
 */
package com.syrorio.jbroker.web.holders;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

public interface Holder extends javax.xml.rpc.holders.Holder
{
	public void read( InputStream is ) throws IOException;
	public void write( OutputStream os, String dataNamespace ) throws IOException ;
}
