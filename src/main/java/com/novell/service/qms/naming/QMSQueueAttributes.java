package com.novell.service.qms.naming;

import javax.naming.NamingException;
import javax.naming.directory.BasicAttributes;

/**
 * The attributes of a queue: "ID" and "State" (the operational state, the one attribute that can
 * be modified). Only the ids asked for are filled; null asks for all.
 */
public class QMSQueueAttributes extends BasicAttributes
{
    public QMSQueueAttributes(QueueDirContext queue, String[] attribIDs) throws NamingException
    {
        // true makes attribute IDs case-insensitive, in line with the equalsIgnoreCase test in
        // wanted.
        super(true);
        if (wanted(attribIDs, "ID")) {
            put("ID", new Integer(queue.getID()));
        }
        if (wanted(attribIDs, "State")) {
            // Reading the state goes to the server on every call. Its failure is rethrown with the
            // original kept as root cause.
            try {
                put("State", new Integer(queue.getState()));
            } catch (Exception e) {
                NamingException ne = new NamingException(e.getMessage());
                ne.setRootCause(e);
                throw ne;
            }
        }
    }

    private static boolean wanted(String[] attribIDs, String id)
    {
        // A null array asks for every attribute, while an empty array asks for none.
        if (attribIDs == null) {
            return true;
        }
        for (int i = 0; i < attribIDs.length; i++) {
            if (id.equalsIgnoreCase(attribIDs[i])) {
                return true;
            }
        }
        return false;
    }
}
