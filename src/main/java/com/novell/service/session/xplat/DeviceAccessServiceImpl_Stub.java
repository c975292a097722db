/*
 * Client-side RMI proxy for DeviceAccessService that forwards each call through the RemoteRef it
 * was built with. Each method boxes its int arguments into Integer objects and calls ref.invoke
 * with a Method object that was looked up once, in the static initializer, together with a
 * per-method long constant. It then unboxes or casts the result. RuntimeException, RemoteException
 * and SessionException are rethrown unchanged, and any other checked exception is wrapped in
 * UnexpectedException, so callers only ever see the exception types the interface declares.
 */
package com.novell.service.session.xplat;

import java.rmi.Remote;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class DeviceAccessServiceImpl_Stub
	extends RemoteStub
	implements DeviceAccessService, Remote
	{
	/**
	 * A fixed serialVersionUID keeps serialized stub instances compatible when they are read on
	 * the other side.
	 */
	private static final long serialVersionUID = 2;
	
	/**
	 * One Method field for each interface method, filled once when the class loads and passed to
	 * every invoke of that method.
	 */
	private static java.lang.reflect.Method $method_close_0;
	private static java.lang.reflect.Method $method_flush_1;
	private static java.lang.reflect.Method $method_getLength_2;
	private static java.lang.reflect.Method $method_getPosition_3;
	private static java.lang.reflect.Method $method_read_4;
	private static java.lang.reflect.Method $method_setLength_5;
	private static java.lang.reflect.Method $method_setPosition_6;
	private static java.lang.reflect.Method $method_write_7;

	/**
	 * Class cache filled on first use: each lookup in the static block reuses it when it is
	 * non-null and otherwise loads it through class$.
	 */
	static Class class$com$novell$service$session$xplat$DeviceAccessService;
	/**
	 * Class object for byte[], loaded by its binary name "[B" so that write(int, byte[]) can be
	 * found.
	 */
	static Class array$B;
	
	static {
		// Names and parameter type arrays must match the interface exactly; any mismatch throws
		// NoSuchMethodException and stops the class from loading.
		try {
		$method_close_0 = (class$com$novell$service$session$xplat$DeviceAccessService != null ? class$com$novell$service$session$xplat$DeviceAccessService : (class$com$novell$service$session$xplat$DeviceAccessService = class$("com.novell.service.session.xplat.DeviceAccessService"))).getMethod("close", new Class[] {int.class});
		$method_flush_1 = (class$com$novell$service$session$xplat$DeviceAccessService != null ? class$com$novell$service$session$xplat$DeviceAccessService : (class$com$novell$service$session$xplat$DeviceAccessService = class$("com.novell.service.session.xplat.DeviceAccessService"))).getMethod("flush", new Class[] {int.class});
		$method_getLength_2 = (class$com$novell$service$session$xplat$DeviceAccessService != null ? class$com$novell$service$session$xplat$DeviceAccessService : (class$com$novell$service$session$xplat$DeviceAccessService = class$("com.novell.service.session.xplat.DeviceAccessService"))).getMethod("getLength", new Class[] {int.class});
		$method_getPosition_3 = (class$com$novell$service$session$xplat$DeviceAccessService != null ? class$com$novell$service$session$xplat$DeviceAccessService : (class$com$novell$service$session$xplat$DeviceAccessService = class$("com.novell.service.session.xplat.DeviceAccessService"))).getMethod("getPosition", new Class[] {int.class});
		$method_read_4 = (class$com$novell$service$session$xplat$DeviceAccessService != null ? class$com$novell$service$session$xplat$DeviceAccessService : (class$com$novell$service$session$xplat$DeviceAccessService = class$("com.novell.service.session.xplat.DeviceAccessService"))).getMethod("read", new Class[] {int.class, int.class});
		$method_setLength_5 = (class$com$novell$service$session$xplat$DeviceAccessService != null ? class$com$novell$service$session$xplat$DeviceAccessService : (class$com$novell$service$session$xplat$DeviceAccessService = class$("com.novell.service.session.xplat.DeviceAccessService"))).getMethod("setLength", new Class[] {int.class, int.class});
		$method_setPosition_6 = (class$com$novell$service$session$xplat$DeviceAccessService != null ? class$com$novell$service$session$xplat$DeviceAccessService : (class$com$novell$service$session$xplat$DeviceAccessService = class$("com.novell.service.session.xplat.DeviceAccessService"))).getMethod("setPosition", new Class[] {int.class, int.class, int.class});
		$method_write_7 = (class$com$novell$service$session$xplat$DeviceAccessService != null ? class$com$novell$service$session$xplat$DeviceAccessService : (class$com$novell$service$session$xplat$DeviceAccessService = class$("com.novell.service.session.xplat.DeviceAccessService"))).getMethod("write", new Class[] {int.class, (array$B != null ? array$B : (array$B = class$("[B")))});
		}
		catch (java.lang.NoSuchMethodException e) {
		// Turned into an Error so that class initialization fails outright and no call can run
		// with a null Method.
		throw new java.lang.NoSuchMethodError("stub class initialization failed");
		}
	}
	
	// constructors
	public DeviceAccessServiceImpl_Stub(RemoteRef ref) {
		// The reference is kept in the inherited ref field, which every method below uses to
		// invoke.
		super(ref);
	}
	
	public void close(int $param_int_1)
	throws com.novell.service.session.SessionException, java.rmi.RemoteException
	{
		try {
		// The long argument is the per-method hash that RemoteRef.invoke takes to name the
		// operation. The result is ignored because close returns void.
		ref.invoke(this, $method_close_0, new Object[] {new Integer($param_int_1)}, -8813479922535946172L);
		} catch (RuntimeException e) {
			// Order matters here: the specific types are rethrown first, and the final catch of
			// Exception only sees checked exceptions the interface does not declare.
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.novell.service.session.SessionException e) {
			throw e;
		} catch (Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}
	
	public void flush(int $param_int_1)
	throws com.novell.service.session.SessionException, java.rmi.RemoteException
	{
		try {
		ref.invoke(this, $method_flush_1, new Object[] {new Integer($param_int_1)}, 6781437054232827323L);
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.novell.service.session.SessionException e) {
			throw e;
		} catch (Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}
	
	public int getLength(int $param_int_1)
	throws com.novell.service.session.SessionException, java.rmi.RemoteException
	{
		try {
		Object $result = ref.invoke(this, $method_getLength_2, new Object[] {new Integer($param_int_1)}, 940173772924839088L);
		// The int result arrives boxed as an Integer and is unboxed here.
		return ((Integer) $result).intValue();
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.novell.service.session.SessionException e) {
			throw e;
		} catch (Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}
	
	public int getPosition(int $param_int_1)
	throws com.novell.service.session.SessionException, java.rmi.RemoteException
	{
		try {
		Object $result = ref.invoke(this, $method_getPosition_3, new Object[] {new Integer($param_int_1)}, 6165136416263891087L);
		return ((Integer) $result).intValue();
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.novell.service.session.SessionException e) {
			throw e;
		} catch (Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}
	
	public byte[] read(int $param_int_1, int $param_int_2)
	throws com.novell.service.session.SessionException, java.rmi.RemoteException
	{
		try {
		Object $result = ref.invoke(this, $method_read_4, new Object[] {new Integer($param_int_1), new Integer($param_int_2)}, -7565506864939208363L);
		// The byte array returned by the remote side is cast and handed to the caller as received.
		return ((byte[]) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.novell.service.session.SessionException e) {
			throw e;
		} catch (Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}
	
	public void setLength(int $param_int_1, int $param_int_2)
	throws com.novell.service.session.SessionException, java.rmi.RemoteException
	{
		try {
		ref.invoke(this, $method_setLength_5, new Object[] {new Integer($param_int_1), new Integer($param_int_2)}, 3225238091368548214L);
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.novell.service.session.SessionException e) {
			throw e;
		} catch (Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}
	
	public void setPosition(int $param_int_1, int $param_int_2, int $param_int_3)
	throws com.novell.service.session.SessionException, java.rmi.RemoteException
	{
		try {
		// The three ints are boxed in interface order: handle, position, offset.
		ref.invoke(this, $method_setPosition_6, new Object[] {new Integer($param_int_1), new Integer($param_int_2), new Integer($param_int_3)}, 7282016550529739643L);
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.novell.service.session.SessionException e) {
			throw e;
		} catch (Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	public void write(int $param_int_1, byte[] $param_arrayOf_byte_2)
	throws com.novell.service.session.SessionException, java.rmi.RemoteException
	{
		try {
		// The byte array is passed as an argument object without boxing, and RMI marshals it
		// together with the boxed handle.
		ref.invoke(this, $method_write_7, new Object[] {new Integer($param_int_1), $param_arrayOf_byte_2}, -6047237704507632803L);
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.novell.service.session.SessionException e) {
			throw e;
		} catch (Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}
	
	/**
	 * Loads a class by name and maps ClassNotFoundException to the unchecked NoClassDefFoundError,
	 * so it can be used inside the static initializer's expressions.
	 */
	static Class class$(String s) {
		try {
			return Class.forName(s);
		} catch (java.lang.ClassNotFoundException ex) {
			throw new java.lang.NoClassDefFoundError(ex.getMessage());
		}
	}
}
