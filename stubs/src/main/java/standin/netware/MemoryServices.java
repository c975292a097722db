package standin.netware;

import com.novell.service.session.SessionException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Stands in for the service classes that bind the native client library to the session layer
 * (CallsServiceImpl, BasicNetService with their wrappers): serves an object of the stand-in as a
 * service interface (CallsService, NetService), each call going to the object's public method of
 * the same name and parameter types. A call the stand-in does not serve fails with a
 * SessionException naming it.
 */
class MemoryServices implements InvocationHandler
{
	private final Object target;

	private MemoryServices(Object target)
	{
		this.target = target;
	}

	static Object serve(Class service, Object target)
	{
		return Proxy.newProxyInstance(service.getClassLoader(), new Class[] { service }, new MemoryServices(target));
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
	{
		if (method.getDeclaringClass() == Object.class)
			return method.invoke(this, args);
		Method served;
		try
		{
			served = target.getClass().getMethod(method.getName(), method.getParameterTypes());
		}
		catch (NoSuchMethodException e)
		{
			throw new SessionException("Not served by the NetWare stand-in: " + method.getName());
		}
		try
		{
			return served.invoke(target, args);
		}
		catch (InvocationTargetException e)
		{
			throw e.getTargetException();
		}
	}
}
