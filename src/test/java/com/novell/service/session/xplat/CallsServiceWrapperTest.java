/*
 * Checks that output arguments filled by the server side of an RMI call reach the caller's own
 * array or buffer. Each test exports a dynamic proxy implementing the remote interface and takes
 * the RemoteRef out of the exported stub's handler. It gives that reference to the generated stub
 * class and calls through the wrapper around it. Every export is undone in a finally block.
 */
package com.novell.service.session.xplat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.novell.java.lang.BooleanBuffer;
import com.novell.service.jncpv2r.net.BasicNetService_Stub;
import com.novell.service.jncpv2r.net.NetServiceRemote;
import com.novell.service.jncpv2r.net.NetServiceWrapper;

import java.lang.reflect.Proxy;
import java.rmi.server.RemoteObjectInvocationHandler;
import java.rmi.server.UnicastRemoteObject;

import org.junit.Test;

/**
 * Calls through CallsServiceWrapper and CallsServiceImpl_Stub (and NetServiceWrapper and
 * BasicNetService_Stub) over RMI to a server object that fills the output argument as the native
 * library does.
 */
public class CallsServiceWrapperTest
{
	@Test
	public void mountVolumeBringsTheVolumeNumberBack() throws Exception
	{
		// Makes the exported references name the loopback address, so the stub connects locally.
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		CallsServiceRemote server = (CallsServiceRemote) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { CallsServiceRemote.class }, (proxy, method, args) -> {
				// RMI passes arguments as serialized copies, so the handler also returns the
				// filled array to carry the 7 back; a null array is returned untouched.
				if (args[1] != null)
					((int[]) args[1])[0] = 7;
				return args[1];
			});
		Object exported = UnicastRemoteObject.exportObject(server, 0);
		try
		{
			CallsServiceWrapper wrapper = new CallsServiceWrapper(
				new CallsServiceImpl_Stub(((RemoteObjectInvocationHandler) Proxy.getInvocationHandler(exported)).getRef()));
			int[] volumeNumber = new int[1];
			wrapper.smMountVolume("VOL1", volumeNumber);
			assertEquals(7, volumeNumber[0]);
			// A null output array must not make the call fail.
			wrapper.smMountVolume("VOL2", null);
		}
		finally
		{
			UnicastRemoteObject.unexportObject(server, true);
		}
	}

	@Test
	public void compareBringsTheMatchBack() throws Exception
	{
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		NetServiceRemote server = (NetServiceRemote) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { NetServiceRemote.class }, (proxy, method, args) -> {
				((BooleanBuffer) args[2]).setValue(true);
				return args[2];
			});
		Object exported = UnicastRemoteObject.exportObject(server, 0);
		try
		{
			NetServiceWrapper wrapper = new NetServiceWrapper(
				new BasicNetService_Stub(((RemoteObjectInvocationHandler) Proxy.getInvocationHandler(exported)).getRef()));
			BooleanBuffer matches = new BooleanBuffer(false);
			wrapper.compare("CN=Admin.O=Acme", 0, matches);
			// matches started false, so true can only have come from the server's reply.
			assertTrue(matches.booleanValue());
		}
		finally
		{
			UnicastRemoteObject.unexportObject(server, true);
		}
	}
}
