/*
 * Identifies one pending operation by partition name, service and operation name, plus an integer
 * id; the public constructor draws the id from a static counter shared by every instance, so two
 * objects built from the same data still compare unequal.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncpv2r.net.NetService;

public class PendingOpObject {

    private String name;
    private NetService service;
    private String op;
    /**
     * Read and then advanced by each public-constructor call, so ids run 0, 1, 2 in creation
     * order; the protected constructor lets a caller supply the id instead.
     */
    static int idCounter = 0;
    private int uniqueId;

    public PendingOpObject(String partitionName, NetService service, String opName) {
        this(partitionName, service, opName, idCounter++);
    }

    protected PendingOpObject(String partitionName, NetService service,
            String opName, int uniqueId) {
        name = partitionName;
        this.service = service;
        op = opName;
        this.uniqueId = uniqueId;
    }

    public boolean equals(Object obj) {
        if (obj instanceof PendingOpObject) {
            PendingOpObject comparisonObj = (PendingOpObject) obj;

            // Names are compared by value but the service by reference, so objects match only when
            // they hold the same NetService instance as well as the same id.
            if (comparisonObj.getPartitionName().equals(name)
                    && comparisonObj.getPendingOpName().equals(op)
                    && comparisonObj.getService() == service
                    && comparisonObj.getUniqueId() == uniqueId)
                return true;
        }

        return false;

    }

    protected String getPartitionName() {
        return name;
    }

    protected String getPendingOpName() {
        return op;
    }

    protected NetService getService() {
        return service;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    /**
     * Hashes only the partition name; equals requires equal names, so equal objects always hash
     * alike.
     */
    public int hashCode() {
        return name.hashCode();
    }
}
