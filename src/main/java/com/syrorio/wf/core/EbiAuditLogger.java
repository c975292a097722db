/*
 * Records a process run for auditing, reporting failure as EboAuditLoggerException.
 */
package com.syrorio.wf.core;

import com.syrorio.wf.exception.EboAuditLoggerException;

public interface EbiAuditLogger {

    public void log(EboProcessRun processRun) throws EboAuditLoggerException;
}
