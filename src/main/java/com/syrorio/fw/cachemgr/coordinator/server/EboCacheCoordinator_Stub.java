/*
 * Client-side RMI proxy for the cache coordinator. Each of its ten methods of EbiCacheCoordinator
 * and EbiCoordinatorAdmin sends its arguments through the stub's RemoteRef and returns the remote
 * result. The static initializer chooses one of two call paths once per class load. If RemoteRef
 * has the four-argument reflective invoke, methods pass a cached java.lang.reflect.Method and an
 * argument array. Otherwise they open a RemoteCall by index into the operations table, write the
 * arguments to its stream, invoke, read any result and release the call with done. All methods
 * rethrow runtime and remote exceptions as they are and wrap any other checked exception in
 * UnexpectedException.
 */
package com.syrorio.fw.cachemgr.coordinator.server;

import com.syrorio.fw.cachemgr.coordinator.api.EbiCacheCoordinator;
import com.syrorio.fw.cachemgr.coordinator.api.EbiClientCacheNotification;
import com.syrorio.fw.cachemgr.coordinator.api.EboRemoteInvalidAuthorizationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Vector;

/**
 * Exposes both the client API and the admin interface through one remote reference, so callers can
 * cast the same stub to either interface.
 */
public final class EboCacheCoordinator_Stub extends RemoteStub implements EbiCacheCoordinator, EbiCoordinatorAdmin, Remote {
	/**
	 * Operation table for the stream-based call path, where a call is selected by its index here.
	 * The entries are in signature order, and the index each method passes to newCall (0 for
	 * changeLoggingLevel through 9 for unregisterClient) must match its position. Reordering or
	 * inserting entries would send calls to the wrong remote method.
	 */
	private static final Operation[] operations = { new Operation("void changeLoggingLevel(int, java.io.Serializable)"), new Operation("int checkClients(java.io.Serializable)"), new Operation("int getClientCount(java.lang.String, java.io.Serializable)"), new Operation("java.util.Vector getClientList(java.lang.String, java.io.Serializable)"), new Operation("void notify(java.lang.String, java.lang.String, java.io.Serializable, java.lang.String, java.lang.String, java.io.Serializable)"), new Operation("void notify(java.lang.String, java.lang.String, java.io.Serializable, java.lang.String[], java.lang.String, java.io.Serializable)"), new Operation("void registerClient(java.lang.String, java.lang.String, java.io.Serializable, com.syrorio.fw.cachemgr.coordinator.api.EbiClientCacheNotification)"), new Operation("void reset(java.io.Serializable)"), new Operation("void shutdown(java.lang.String, java.io.Serializable)"), new Operation("void unregisterClient(java.lang.String, java.lang.String, java.io.Serializable)") };
	/**
	 * The same value is passed as a literal to every newCall, so a change here must be made at
	 * each call site too.
	 */
	private static final long interfaceHash = 7928806787659746760L;
	private static final long serialVersionUID = 2L;
	/**
	 * Set true by the static initializer only if RemoteRef.invoke(Remote, Method, Object[], long)
	 * exists and every interface method below resolves. Otherwise it stays false and every call
	 * uses the operations table.
	 */
	private static boolean useNewInvoke;
	/**
	 * Method handles for the reflective path, filled in by the static initializer in the same
	 * order as the operations table. They are only read when useNewInvoke is true, which
	 * guarantees they were all resolved.
	 */
	private static java.lang.reflect.Method $method_changeLoggingLevel_0;
	private static java.lang.reflect.Method $method_checkClients_1;
	private static java.lang.reflect.Method $method_getClientCount_2;
	private static java.lang.reflect.Method $method_getClientList_3;
	private static java.lang.reflect.Method $method_notify_4;
	private static java.lang.reflect.Method $method_notify_5;
	private static java.lang.reflect.Method $method_registerClient_6;
	private static java.lang.reflect.Method $method_reset_7;
	private static java.lang.reflect.Method $method_shutdown_8;
	private static java.lang.reflect.Method $method_unregisterClient_9;

	/**
	 * Sends the int level and the credentials to the remote changeLoggingLevel. There is no
	 * result, so the call is released right after invoke.
	 */
	public void changeLoggingLevel(int level, Serializable credentials) throws EboRemoteInvalidAuthorizationException, RemoteException {
		try {
			if (useNewInvoke) {
				// The reflective invoke takes an Object array, so the primitive level is boxed
				// here. The trailing long is the per-method identifier that RemoteRef.invoke
				// requires, and it must stay paired with $method_changeLoggingLevel_0.
				this.ref.invoke(this, $method_changeLoggingLevel_0, new Object[]{new Integer(level), credentials}, -761551805215679486L);
			} else {
				// Index 0 selects the changeLoggingLevel entry in operations.
				RemoteCall call = this.ref.newCall(this, operations, 0, 7928806787659746760L);

				try {
					ObjectOutput out = call.getOutputStream();
					// Written as a raw int rather than an object, so it costs four bytes on the
					// wire and matches the primitive parameter type.
					out.writeInt(level);
					out.writeObject(credentials);
				} catch(IOException e) {
					// Only an IOException while writing arguments lands here. It is reported as
					// MarshalException, which the RemoteException clause below passes through
					// unchanged.
					throw new MarshalException("error marshalling arguments", e);
				}

				// Sends the call and waits for the reply. Any exception raised remotely is
				// rethrown from here.
				this.ref.invoke(call);
				this.ref.done(call);
			}

		} catch(RuntimeException e) {
			// Runtime exceptions pass through unwrapped. This clause must come before the catch of
			// Exception, or they would be wrapped.
			throw e;
		} catch(RemoteException e) {
			throw e;
		} catch(Exception e) {
			// Reached only by checked exceptions that are neither RuntimeException nor
			// RemoteException, for example ones thrown by the invoke(RemoteCall) call, which is
			// declared to throw Exception.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Asks the remote side to check its clients and returns the int it reports. On the reflective
	 * path that value arrives as a boxed Integer and is unboxed.
	 */
	public int checkClients(Serializable credentials) throws EboRemoteInvalidAuthorizationException, RemoteException {
		try {
			if (useNewInvoke) {
				Object result = this.ref.invoke(this, $method_checkClients_1, new Object[]{credentials}, -1239027244839003211L);
				return ((Integer)result).intValue();
			} else {
				RemoteCall call = this.ref.newCall(this, operations, 1, 7928806787659746760L);

				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(credentials);
				} catch(IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}

				// The arguments must be fully written before invoke. The reply can be read only
				// after invoke returns normally.
				this.ref.invoke(call);

				int count;
				try {
					ObjectInput in = call.getInputStream();
					// Reads the return value in the same primitive form the remote side writes it
					// for an int result.
					count = in.readInt();
					return count;
				} catch(IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					// Sitting in finally, done releases the call both after a successful read and
					// when unmarshalling fails.
					this.ref.done(call);
				}
			}
		} catch(RuntimeException e) {
			throw e;
		} catch(RemoteException e) {
			throw e;
		} catch(Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Leaves the remote reference unset. A stub built this way can make calls only after a
	 * reference is supplied, for example when RemoteObject deserialization restores it.
	 */
	public EboCacheCoordinator_Stub() {
	}

	/**
	 * Resolves a class by name for the static initializer.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			// Turns a missing class into an Error, so it is not caught by the
			// NoSuchMethodException handler and class initialization fails instead of falling
			// back.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * The usual way to create a usable stub: every call is routed through this reference.
	 */
	public EboCacheCoordinator_Stub(RemoteRef remoteRef) {
		super(remoteRef);
	}

	/**
	 * Returns the remote client count for the given name. It follows the same two paths as
	 * checkClients, with the name written before the credentials.
	 */
	public int getClientCount(String name, Serializable credentials) throws EboRemoteInvalidAuthorizationException, RemoteException {
		try {
			if (useNewInvoke) {
				Object result = this.ref.invoke(this, $method_getClientCount_2, new Object[]{name, credentials}, 1923885641050804429L);
				return ((Integer)result).intValue();
			} else {
				RemoteCall call = this.ref.newCall(this, operations, 2, 7928806787659746760L);

				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(name);
					out.writeObject(credentials);
				} catch(IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}

				this.ref.invoke(call);

				int count;
				try {
					ObjectInput in = call.getInputStream();
					count = in.readInt();
					return count;
				} catch(IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					this.ref.done(call);
				}
			}
		} catch(RuntimeException e) {
			throw e;
		} catch(RemoteException e) {
			throw e;
		} catch(Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Returns the remote client list for the given name as a Vector. Its element type is not
	 * checked on this side.
	 */
	public Vector getClientList(String name, Serializable credentials) throws EboRemoteInvalidAuthorizationException, RemoteException {
		try {
			if (useNewInvoke) {
				Object result = this.ref.invoke(this, $method_getClientList_3, new Object[]{name, credentials}, 2213334162065784723L);
				return (Vector)result;
			} else {
				RemoteCall call = this.ref.newCall(this, operations, 3, 7928806787659746760L);

				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(name);
					out.writeObject(credentials);
				} catch(IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}

				this.ref.invoke(call);

				Vector clients;
				try {
					ObjectInput in = call.getInputStream();
					// readObject returns Object, so the cast trusts that the remote side sent a
					// Vector. Any other type raises ClassCastException, which the RuntimeException
					// clause rethrows after done runs.
					clients = (Vector)in.readObject();
					return clients;
				} catch(IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch(ClassNotFoundException e) {
					// A class in the reply that cannot be loaded locally is reported the same way
					// as a stream failure.
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					this.ref.done(call);
				}
			}
		} catch(RuntimeException e) {
			throw e;
		} catch(RemoteException e) {
			throw e;
		} catch(Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Single-target notify (operation index 4). It writes all six arguments in declared order,
	 * which the remote side reads positionally, so the order must not change.
	 */
	public void notify(String first, String second, Serializable data, String target, String fourth, Serializable credentials) throws EboRemoteInvalidAuthorizationException, RemoteException {
		try {
			if (useNewInvoke) {
				this.ref.invoke(this, $method_notify_4, new Object[]{first, second, data, target, fourth, credentials}, 62106154501819109L);
			} else {
				RemoteCall call = this.ref.newCall(this, operations, 4, 7928806787659746760L);

				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(first);
					out.writeObject(second);
					out.writeObject(data);
					out.writeObject(target);
					out.writeObject(fourth);
					out.writeObject(credentials);
				} catch(IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}

				this.ref.invoke(call);
				this.ref.done(call);
			}

		} catch(RuntimeException e) {
			throw e;
		} catch(RemoteException e) {
			throw e;
		} catch(Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Array-target notify (operation index 5). It differs from the previous overload only in
	 * taking a String array for the fourth argument, which is how the two are told apart both in
	 * operations and in the resolved Method.
	 */
	public void notify(String first, String second, Serializable data, String[] targets, String fourth, Serializable credentials) throws EboRemoteInvalidAuthorizationException, RemoteException {
		try {
			if (useNewInvoke) {
				this.ref.invoke(this, $method_notify_5, new Object[]{first, second, data, targets, fourth, credentials}, -4906392164662167001L);
			} else {
				RemoteCall call = this.ref.newCall(this, operations, 5, 7928806787659746760L);

				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(first);
					out.writeObject(second);
					out.writeObject(data);
					// The array is serialized as one object, and a null array is written as null.
					out.writeObject(targets);
					out.writeObject(fourth);
					out.writeObject(credentials);
				} catch(IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}

				this.ref.invoke(call);
				this.ref.done(call);
			}

		} catch(RuntimeException e) {
			throw e;
		} catch(RemoteException e) {
			throw e;
		} catch(Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Registers a client with its notification object as the last argument.
	 */
	public void registerClient(String first, String second, Serializable credentials, EbiClientCacheNotification notification) throws EboRemoteInvalidAuthorizationException, RemoteException {
		try {
			if (useNewInvoke) {
				this.ref.invoke(this, $method_registerClient_6, new Object[]{first, second, credentials, notification}, 5259605879332090771L);
			} else {
				RemoteCall call = this.ref.newCall(this, operations, 6, 7928806787659746760L);

				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(first);
					out.writeObject(second);
					out.writeObject(credentials);
					// If the notification object is an exported remote object, RMI marshalling
					// writes its stub rather than a serialized copy.
					out.writeObject(notification);
				} catch(IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}

				this.ref.invoke(call);
				this.ref.done(call);
			}

		} catch(RuntimeException e) {
			throw e;
		} catch(RemoteException e) {
			throw e;
		} catch(Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Resets the remote coordinator, sending only the credentials.
	 */
	public void reset(Serializable credentials) throws EboRemoteInvalidAuthorizationException, RemoteException {
		try {
			if (useNewInvoke) {
				this.ref.invoke(this, $method_reset_7, new Object[]{credentials}, 4173504593025417552L);
			} else {
				RemoteCall call = this.ref.newCall(this, operations, 7, 7928806787659746760L);

				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(credentials);
				} catch(IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}

				this.ref.invoke(call);
				this.ref.done(call);
			}

		} catch(RuntimeException e) {
			throw e;
		} catch(RemoteException e) {
			throw e;
		} catch(Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Asks the remote coordinator to shut down for the given name, with the same marshalling
	 * pattern as the other void calls.
	 */
	public void shutdown(String name, Serializable credentials) throws EboRemoteInvalidAuthorizationException, RemoteException {
		try {
			if (useNewInvoke) {
				this.ref.invoke(this, $method_shutdown_8, new Object[]{name, credentials}, -8416362723572310721L);
			} else {
				RemoteCall call = this.ref.newCall(this, operations, 8, 7928806787659746760L);

				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(name);
					out.writeObject(credentials);
				} catch(IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}

				this.ref.invoke(call);
				this.ref.done(call);
			}

		} catch(RuntimeException e) {
			throw e;
		} catch(RemoteException e) {
			throw e;
		} catch(Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Removes a client registration, taking the same first two strings as registerClient but no
	 * notification object.
	 */
	public void unregisterClient(String first, String second, Serializable credentials) throws EboRemoteInvalidAuthorizationException, RemoteException {
		try {
			if (useNewInvoke) {
				this.ref.invoke(this, $method_unregisterClient_9, new Object[]{first, second, credentials}, 498341568009963398L);
			} else {
				RemoteCall call = this.ref.newCall(this, operations, 9, 7928806787659746760L);

				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(first);
					out.writeObject(second);
					out.writeObject(credentials);
				} catch(IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}

				this.ref.invoke(call);
				this.ref.done(call);
			}

		} catch(RuntimeException e) {
			throw e;
		} catch(RemoteException e) {
			throw e;
		} catch(Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Lazily filled cache of Class objects used only while the static initializer builds
	 * parameter-type arrays. Each is loaded on first use and reused for later lookups.
	 */
	static Class remoteRefClass;
	static Class remoteClass;
	static Class methodClass;
	static Class objectArrayClass;
	static Class coordinatorAdminClass;
	static Class serializableClass;
	static Class stringClass;
	static Class cacheCoordinatorClass;
	static Class stringArrayClass;
	static Class clientCacheNotificationClass;
	static {
		// Uses the reflective RemoteRef.invoke when available, otherwise falls back to the operation table
		try {
			// The probe for the reflective invoke comes first, because the rest of the resolution
			// is only needed if it exists.
			Class owner = remoteRefClass != null ? remoteRefClass : (remoteRefClass = loadClass("java.rmi.server.RemoteRef"));
			Class[] invokeParams = new Class[4];
			Class paramType = remoteClass != null ? remoteClass : (remoteClass = loadClass("java.rmi.Remote"));
			invokeParams[0] = paramType;
			paramType = methodClass != null ? methodClass : (methodClass = loadClass("java.lang.reflect.Method"));
			invokeParams[1] = paramType;
			paramType = objectArrayClass != null ? objectArrayClass : (objectArrayClass = loadClass("[Ljava.lang.Object;"));
			invokeParams[2] = paramType;
			invokeParams[3] = Long.TYPE;
			// Throws NoSuchMethodException if this RemoteRef lacks the four-argument invoke, which
			// jumps straight to the fallback and leaves useNewInvoke false.
			owner.getMethod("invoke", invokeParams);
			// Set before the interface methods are resolved. A NoSuchMethodException from any
			// later lookup still resets it to false.
			useNewInvoke = true;
			// The admin methods (changeLoggingLevel, checkClients, getClientCount, getClientList,
			// reset, shutdown) are resolved on EbiCoordinatorAdmin. The client-facing ones are
			// resolved on EbiCacheCoordinator.
			owner = coordinatorAdminClass != null ? coordinatorAdminClass : (coordinatorAdminClass = loadClass("com.syrorio.fw.cachemgr.coordinator.server.EbiCoordinatorAdmin"));
			Class[] loggingParams = new Class[2];
			paramType = Integer.TYPE;
			loggingParams[0] = paramType;
			paramType = serializableClass != null ? serializableClass : (serializableClass = loadClass("java.io.Serializable"));
			loggingParams[1] = paramType;
			// Integer.TYPE is the primitive int class, matching the int parameter. The boxed
			// Integer class would not find the method.
			$method_changeLoggingLevel_0 = owner.getMethod("changeLoggingLevel", loggingParams);
			owner = coordinatorAdminClass != null ? coordinatorAdminClass : (coordinatorAdminClass = loadClass("com.syrorio.fw.cachemgr.coordinator.server.EbiCoordinatorAdmin"));
			Class[] checkParams = new Class[1];
			paramType = serializableClass != null ? serializableClass : (serializableClass = loadClass("java.io.Serializable"));
			checkParams[0] = paramType;
			$method_checkClients_1 = owner.getMethod("checkClients", checkParams);
			owner = coordinatorAdminClass != null ? coordinatorAdminClass : (coordinatorAdminClass = loadClass("com.syrorio.fw.cachemgr.coordinator.server.EbiCoordinatorAdmin"));
			Class[] countParams = new Class[2];
			paramType = stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
			countParams[0] = paramType;
			paramType = serializableClass != null ? serializableClass : (serializableClass = loadClass("java.io.Serializable"));
			countParams[1] = paramType;
			$method_getClientCount_2 = owner.getMethod("getClientCount", countParams);
			owner = coordinatorAdminClass != null ? coordinatorAdminClass : (coordinatorAdminClass = loadClass("com.syrorio.fw.cachemgr.coordinator.server.EbiCoordinatorAdmin"));
			Class[] listParams = new Class[2];
			paramType = stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
			listParams[0] = paramType;
			paramType = serializableClass != null ? serializableClass : (serializableClass = loadClass("java.io.Serializable"));
			listParams[1] = paramType;
			$method_getClientList_3 = owner.getMethod("getClientList", listParams);
			owner = cacheCoordinatorClass != null ? cacheCoordinatorClass : (cacheCoordinatorClass = loadClass("com.syrorio.fw.cachemgr.coordinator.api.EbiCacheCoordinator"));
			Class[] notifyParams = new Class[6];
			paramType = stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
			notifyParams[0] = paramType;
			paramType = stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
			notifyParams[1] = paramType;
			paramType = serializableClass != null ? serializableClass : (serializableClass = loadClass("java.io.Serializable"));
			notifyParams[2] = paramType;
			paramType = stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
			notifyParams[3] = paramType;
			paramType = stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
			notifyParams[4] = paramType;
			paramType = serializableClass != null ? serializableClass : (serializableClass = loadClass("java.io.Serializable"));
			notifyParams[5] = paramType;
			// The two notify overloads share a name, so the parameter arrays alone pick the
			// overload. Here the fourth type is String.
			$method_notify_4 = owner.getMethod("notify", notifyParams);
			owner = cacheCoordinatorClass != null ? cacheCoordinatorClass : (cacheCoordinatorClass = loadClass("com.syrorio.fw.cachemgr.coordinator.api.EbiCacheCoordinator"));
			Class[] notifyArrayParams = new Class[6];
			paramType = stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
			notifyArrayParams[0] = paramType;
			paramType = stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
			notifyArrayParams[1] = paramType;
			paramType = serializableClass != null ? serializableClass : (serializableClass = loadClass("java.io.Serializable"));
			notifyArrayParams[2] = paramType;
			// Array classes must be loaded by their binary name. This one is the String array type
			// that selects the second notify overload.
			paramType = stringArrayClass != null ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;"));
			notifyArrayParams[3] = paramType;
			paramType = stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
			notifyArrayParams[4] = paramType;
			paramType = serializableClass != null ? serializableClass : (serializableClass = loadClass("java.io.Serializable"));
			notifyArrayParams[5] = paramType;
			// The Method for the array overload is kept separate from $method_notify_4, and the
			// array-taking notify passes it.
			$method_notify_5 = owner.getMethod("notify", notifyArrayParams);
			owner = cacheCoordinatorClass != null ? cacheCoordinatorClass : (cacheCoordinatorClass = loadClass("com.syrorio.fw.cachemgr.coordinator.api.EbiCacheCoordinator"));
			Class[] registerParams = new Class[4];
			paramType = stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
			registerParams[0] = paramType;
			paramType = stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
			registerParams[1] = paramType;
			paramType = serializableClass != null ? serializableClass : (serializableClass = loadClass("java.io.Serializable"));
			registerParams[2] = paramType;
			paramType = clientCacheNotificationClass != null ? clientCacheNotificationClass : (clientCacheNotificationClass = loadClass("com.syrorio.fw.cachemgr.coordinator.api.EbiClientCacheNotification"));
			registerParams[3] = paramType;
			$method_registerClient_6 = owner.getMethod("registerClient", registerParams);
			owner = coordinatorAdminClass != null ? coordinatorAdminClass : (coordinatorAdminClass = loadClass("com.syrorio.fw.cachemgr.coordinator.server.EbiCoordinatorAdmin"));
			Class[] resetParams = new Class[1];
			paramType = serializableClass != null ? serializableClass : (serializableClass = loadClass("java.io.Serializable"));
			resetParams[0] = paramType;
			$method_reset_7 = owner.getMethod("reset", resetParams);
			owner = coordinatorAdminClass != null ? coordinatorAdminClass : (coordinatorAdminClass = loadClass("com.syrorio.fw.cachemgr.coordinator.server.EbiCoordinatorAdmin"));
			Class[] shutdownParams = new Class[2];
			paramType = stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
			shutdownParams[0] = paramType;
			paramType = serializableClass != null ? serializableClass : (serializableClass = loadClass("java.io.Serializable"));
			shutdownParams[1] = paramType;
			$method_shutdown_8 = owner.getMethod("shutdown", shutdownParams);
			owner = cacheCoordinatorClass != null ? cacheCoordinatorClass : (cacheCoordinatorClass = loadClass("com.syrorio.fw.cachemgr.coordinator.api.EbiCacheCoordinator"));
			Class[] unregisterParams = new Class[3];
			paramType = stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
			unregisterParams[0] = paramType;
			paramType = stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
			unregisterParams[1] = paramType;
			paramType = serializableClass != null ? serializableClass : (serializableClass = loadClass("java.io.Serializable"));
			unregisterParams[2] = paramType;
			$method_unregisterClient_9 = owner.getMethod("unregisterClient", unregisterParams);
		} catch(NoSuchMethodException e) {
			// Reached if either the reflective invoke or any interface method is missing. From
			// then on, every call takes the operations-table path.
			useNewInvoke = false;
		}

	}
}
