package com.novell.service.session.xplat;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.rmi.server.RemoteObjectInvocationHandler;
import java.rmi.server.UnicastRemoteObject;

import org.junit.Test;

/**
 * Calls through CallsServiceWrapper and CallsServiceImpl_Stub over RMI to a server object that
 * fills the output array as the native library does.
 */
public class CallsServiceWrapperTest
{
	@Test
	public void mountVolumeBringsTheVolumeNumberBack() throws Exception
	{
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		CallsServiceRemote server = (CallsServiceRemote) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { CallsServiceRemote.class }, (proxy, method, args) -> {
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
			wrapper.smMountVolume("VOL2", null);
		}
		finally
		{
			UnicastRemoteObject.unexportObject(server, true);
		}
	}
}
