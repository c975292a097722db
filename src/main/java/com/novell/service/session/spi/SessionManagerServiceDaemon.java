package com.novell.service.session.spi;

import com.novell.service.session.SessionManager;

/**
 * Background validation of a session manager (SessionEnv.ALLOW_BACKGROUND_VALIDATION): every
 * interval it has the manager validate the links of its session tree, until the manager is no
 * longer valid or can't be reached.
 */
public class SessionManagerServiceDaemon implements Runnable
{
  private static final long INTERVAL = 60 * 1000;

  private SessionManager sessionManager;

  public SessionManagerServiceDaemon(SessionManager sm)
  {
    sessionManager = sm;
  }

  public void run()
  {
    try {
      while (true) {
        // The thread sleeps before its first check, so the first validation comes one interval (60
        // 000 ms) after the thread starts.
        Thread.sleep(INTERVAL);
        if (!sessionManager.isValid())
          return;
        sessionManager.validateLinks();
      }
    }
    catch (Exception e) {
      // An interrupt, or a manager that fails, ends the validation.
    }
  }

  public String toString()
  {
    return "SessionManagerServiceDaemon:" + sessionManager;
  }
}
