/*
 * Stand-in for the NEWNEWS/NEWGROUPS query of the ORO network components' NNTP client; it hands on
 * to Apache Commons Net's query (see NNTPClient).
 */
package com.oroinc.net.nntp;

import java.util.Calendar;

public final class NewGroupsOrNewsQuery {
    final org.apache.commons.net.nntp.NewGroupsOrNewsQuery query;

    public NewGroupsOrNewsQuery(Calendar date, boolean gmt) {
        query = new org.apache.commons.net.nntp.NewGroupsOrNewsQuery(date, gmt);
    }

    public void addNewsgroup(String newsgroup) {
        query.addNewsgroup(newsgroup);
    }
}
