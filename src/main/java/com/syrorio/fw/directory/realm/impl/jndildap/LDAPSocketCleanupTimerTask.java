/*
 * Timer task whose each run calls cleanup on the plain socket factory, then the SSL one.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import java.util.TimerTask;

public class LDAPSocketCleanupTimerTask extends TimerTask {

   public void run() {

            LdapSocketFactory.cleanup();

            LdapSSLSocketFactory.cleanup();            
   }
}
