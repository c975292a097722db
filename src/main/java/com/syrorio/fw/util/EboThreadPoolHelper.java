package com.syrorio.fw.util;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EboThreadPoolManager;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.log.EboLogFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.ServletContext;

/**
 * Assist for invoking server specific threadpools.
 */
public final class EboThreadPoolHelper {

    private static EbiLog m_log = EboLogFactory.getLog(EboLogFactory.FW);
    // Extensio server thread pool stuff
    private static Object m_AgiExecutor = null;
    /**
     * Both caches are static and set under the class lock in getAgiExecutorMethod, so the first
     * context probed decides for every later call.
     */
    private static Method m_AgiExecutorExecuteMethod = null;
    /**
     * Set only when a probe finishes without throwing; a probe that throws leaves it false, so the
     * next call probes again.
     */
    private static boolean m_AgiExecutorChecked = false;

    /**
     * Performs the requested task in the default thread pool.
     * Use this method with care! Usually, you can rely fully on the Eb* components.
     *
     * @param aTask instance that implements the {@link java.lang.Runnable} interface.
     * @exception InterruptedException if any interruption (e.g. system shutdown)
     *  was encountered while performing the task.
     */
    public static void execute(Runnable aTask)
        throws EboFactoryException, InterruptedException {

        if (m_log.isInfo()) {
            m_log.info("EboThreadPoolHelper.execute: in default thread pool!");
        }

        // This is the same pool the two-argument execute falls back to when no extend executor is
        // available.
        EboThreadPoolManager.getPoolManager().execute(aTask);
    } // Runnable

    /**
     * Performs the requested task in the dedicated (e.g. Extend Node's) thread pool.
     * Use this method with care! Usually, you can rely fully on the Eb* components.
     *
     * @param aTask instance that implements the {@link java.lang.Runnable} interface.
     * @param aContext instance of the server servlet context.
     * @exception EboFactoryException if the thread pool needs to be instantiated and
     *  there is a problem with accessing the factory
     */
    public static void execute(Runnable aTask, ServletContext aContext)
        throws java.lang.InterruptedException, EboFactoryException {

        // Reflection failures are logged and the task is resubmitted to the default pool, so
        // callers see only the default pool's exceptions.
        try {
            // Once a result is cached it ignores aContext; null means no usable executor was
            // found.
            Method execMethod = getAgiExecutorMethod(aContext);

            if (execMethod != null) {
                execute(aTask, execMethod);
             }
             else {
                if (m_log.isInfo()) {
                    m_log.info("EboThreadPoolHelper.execute: in default thread pool (no AgiExecutor available)!");
                }

                EboThreadPoolManager.getPoolManager().execute(aTask);
             }
        } catch (java.lang.reflect.InvocationTargetException e) {
            EboExceptionHelper.handleException(e, m_log, true, false);
            if (m_log.isInfo()) {
                m_log.info("EboThreadPoolHelper.execute: reverting back to default pool after problems with extend pool!");
            }
            execute(aTask);
        } catch (java.lang.IllegalAccessException e) {
            EboExceptionHelper.handleException(e, m_log, true, false);

            if (m_log.isInfo()) {
                m_log.info("EboThreadPoolHelper.execute: reverting back to default pool after problems with extend pool!");
            }
            execute(aTask);
        } catch (java.lang.NoSuchMethodException e) {
            EboExceptionHelper.handleException(e, m_log, true, false);
            if (m_log.isInfo()) {
                m_log.info("EboThreadPoolHelper.execute: reverting back to default pool after problems with extend pool!");
            }
            execute(aTask);
        }
    } // execute

    /*
     * Invokes the Extend node's thread pool to execute the given
     * runnable.
     */
    public static void execute(Runnable aTask, Method anExecMethod)
        throws java.lang.reflect.InvocationTargetException,
               java.lang.IllegalAccessException {

        if (m_log.isInfo()) {
            m_log.info("EboThreadPoolHelper.execute: in extend server's thread pool!");
        }

        // Always invokes on the cached static executor, so anExecMethod must be an execute method
        // of that executor's class, such as the one getAgiExecutorMethod returns.
        anExecMethod.invoke(m_AgiExecutor, new Object[] { aTask });
    } // execute

    /**
     * Retrieves the Extend node specific AgiExecutor. Don't call this method, but
     * instead call {@link #execute} to ensure the correct task execution and handling
     * of problems with server or component initialization.
     *
     * @param aContext servlet context for access to the extend node.
     * @return java.lang.reflect.Method instance to call the execute() method of
     *  the AgiExecutor.
     * @exception NoSuchMethodException if the server class is not available in
     *  the environment.
     * @exception InvocationTargetException if the server class couldn't be
     *  instantiated or invoked.
     * @exception IllegalAccessException if an illegal access occured while
     *  invoking the server method.
     */
    public static synchronized Method getAgiExecutorMethod(ServletContext aContext)
        throws java.lang.NoSuchMethodException,
               java.lang.reflect.InvocationTargetException,
               java.lang.IllegalAccessException {

        if (m_AgiExecutorExecuteMethod != null) {
            return m_AgiExecutorExecuteMethod;
        }

        if (!m_AgiExecutorChecked) {
            if (m_log.isInfo()) {
                m_log.info("checking servlet context for extend thread pool availability...");
            }

            // getExecutor must be a public no-argument method of the context's runtime class;
            // otherwise getMethod throws NoSuchMethodException, which reaches the caller.
            Method getExecutorMethod = aContext.getClass().getMethod("getExecutor", null);

            if (getExecutorMethod != null) {
                if (m_log.isInfo()) {
                    m_log.info("servlet context features getExecutor method...");
                }

                m_AgiExecutor = getExecutorMethod.invoke(aContext, null);

                if (m_log.isInfo()) {
                    m_log.info("novell extend servlet context: got the executor pool...");
                }

                // A null executor leaves the execute method null, so callers use the default pool.
                if (m_AgiExecutor != null) {
                    final Class cl = m_AgiExecutor.getClass();

                    Class[] parmTypesClazz = new Class[] { Runnable.class };
                    // Requires a public execute(Runnable) on the executor's runtime class.
                    m_AgiExecutorExecuteMethod = cl.getMethod("execute", parmTypesClazz);

                    if (m_log.isInfo()) {
                        m_log.info("novell extend servlet context: thread pool is operational [" + m_AgiExecutorExecuteMethod + "]");
                    }
                }
            }
            else if (m_log.isInfo()) {
                m_log.info("not running on extend 5.1 (or greater). Default thread pool will be utilized.");
            }

            m_AgiExecutorChecked = true;
        }

        return m_AgiExecutorExecuteMethod;
    } // getAgiExecutorMethod
} // class EboThreadPoolHelper
