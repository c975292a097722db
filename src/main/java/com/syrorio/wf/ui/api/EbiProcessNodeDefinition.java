/*
 * Declares a process node definition. A node keeps the ids of its incoming links as a List and
 * tracks its outgoing links, and it exposes both sets as DOM NodeLists. It also carries routing
 * type, automatic flag, priority, timeout, retries and audit status, and its validation takes a
 * verbose flag.
 */
package com.syrorio.wf.ui.api;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.NodeList;

public interface EbiProcessNodeDefinition extends EbiComponentDefinition {

    public String getUIClassName();

    public void addInLink(String linkname);

    public void removeInLink(String linkname);

    /**
     * setOutLink takes only a link name, while addOutLink also takes a target. getOutLinkId
     * returns a single String, whereas getInLinkIds returns a List.
     */
    public void setOutLink(String linkname);

    public void addOutLink(String linkname, String target);

    public void removeOutLink(String linkname);

    public List getInLinkIds();

    public String getOutLinkId();

    public NodeList getLinksIn();

    public NodeList getLinksOut();

    public void setRoutingType(String routing);

    public void setOutlinkDefault(String name);

    public void removeOutlinkDefault(String name);

    /**
     * Boolean and Integer wrappers are used rather than primitives, so these values can be null.
     */
    public Boolean isAutomatic();

    public void setAutomatic(Boolean automatic);

    public ArrayList validate(boolean verbose);

    public void setPriority(Integer priority);

    public Integer getPriority();

    public void setTimeout(Integer timeout);

    public Integer getTimeout();

    public void setRetries(Integer retries);

    public Integer getRetries();

    public boolean needsAddressee();

    public String getAuditStatus();

    public void setAuditStatus(String newAuditStatus);
}
