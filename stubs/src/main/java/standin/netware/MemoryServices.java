package standin.netware;

import com.novell.service.session.SessionException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Serves an object of the stand-in as a service interface of the session layer (CallsService,
 * NetService, ...): each call goes to the object's public method of the same name and parameter
 * types. A call the stand-in does not serve fails with a SessionException naming it.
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
