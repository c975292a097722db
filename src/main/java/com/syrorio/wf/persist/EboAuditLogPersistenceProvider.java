/*
 * Logging provider that stores audit-level messages as audit log records and drops every other
 * level. A single shared instance is created when the class loads. For each audit message it
 * builds a record from a generated id, the current time, the level name and the text, and hands it
 * to a new persistence manager to create.
 */
package com.syrorio.wf.persist;

import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.log.EboAbstractLoggingProvider;
import com.syrorio.fw.log.EboLog;
import com.syrorio.wf.core.EbiAuditLogInfo;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.manager.EbiAuditLogPersistenceManager;
import com.syrorio.wf.manager.EboAuditLogPersistenceManager;
import com.syrorio.wf.resources.EboResourceUtil;

import java.sql.Timestamp;

/*
 * Create an audit log element and delegate to audit log manager
 * to save to db.
 *
 */
public class EboAuditLogPersistenceProvider extends EboAbstractLoggingProvider {

    /**
     * Level names stored in the record's level field; logString chooses one from the numeric
     * level.
     */
    public static final String AUDIT_LEVEL = "audit";
    public static final String DEACTIVATE_LEVEL = "deactivate";
    public static final String CRITICAL_ERROR_LEVEL = "deactivate";
    public static final String ERROR_LEVEL = "error";
    public static final String WARNING_LEVEL = "warning";
    public static final String INFO_LEVEL = "info";
    public static final String TRACE_LEVEL = "trace";
    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    protected static EboAuditLogPersistenceProvider singleton = new EboAuditLogPersistenceProvider();

    public static EboAbstractLoggingProvider getInstance() {
        return singleton;
    }

    /**
     * Levels -1 to 5 map to the names above, and any other level leaves an empty string. Only
     * negative levels continue past the check below, so -1 is stored as audit and other negative
     * levels are stored with an empty level name.
     */
    protected synchronized void logString(EboLog logger, int level, String msg) {

        String levelType = "";
        switch (level) {
        case -1:
            levelType = AUDIT_LEVEL;
            break;
        case 0:
            levelType = DEACTIVATE_LEVEL;
            break;
        case 1:
            levelType = CRITICAL_ERROR_LEVEL;
            break;
        case 2:
            levelType = ERROR_LEVEL;
            break;
        case 3:
            levelType = WARNING_LEVEL;
            break;
        case 4:
            levelType = INFO_LEVEL;
            break;
        case 5:
            levelType = TRACE_LEVEL;
            break;

        default:
            break;
        }

        // Only log AUDIT level info
        if (level >= 0) {
            return;
        }

        // Each record gets a new id from the factory and a timestamp taken at the moment it is
        // logged.
        String id = EboFactory.generateId();
        long time = System.currentTimeMillis();
        Timestamp timestamp = new Timestamp(time);

        EbiAuditLogPersistenceManager manager = new
                EboAuditLogPersistenceManager();

        try {
            EbiAuditLogInfo auditLogInfo = (EbiAuditLogInfo)
                    EboFactory.getElement("com.syrorio.wf.core.AuditLogInfo");
            auditLogInfo.setId(id);
            auditLogInfo.setLevel(levelType);
            auditLogInfo.setTimestamp(timestamp);
            auditLogInfo.setText(msg);
            manager.create(auditLogInfo);
        } catch (EboFactoryException ex) {
            EboFactory.getWorkflowLog()
                    .error(EboResourceUtil.getString("ALP_001"));
        }

    }

}
