/*
 * Stand-in for the NNTP client of the ORO network components, which no registry serves. It hands
 * every call on to the NNTP client of Apache Commons Net, that library's successor.
 */
package com.oroinc.net.nntp;

import java.io.IOException;
import java.net.InetAddress;

public class NNTPClient {
    private final org.apache.commons.net.nntp.NNTPClient client = new org.apache.commons.net.nntp.NNTPClient();

    public void connect(InetAddress host, int port) throws IOException {
        client.connect(host, port);
    }

    public NewsgroupInfo[] listNewsgroups() throws IOException {
        org.apache.commons.net.nntp.NewsgroupInfo[] infos = client.listNewsgroups();
        if (infos == null) return null;
        NewsgroupInfo[] result = new NewsgroupInfo[infos.length];
        for (int i = 0; i < infos.length; i++) result[i] = new NewsgroupInfo(infos[i].getNewsgroup());
        return result;
    }

    public String[] listNewNews(NewGroupsOrNewsQuery query) throws IOException {
        return client.listNewNews(query.query);
    }

    public boolean logout() throws IOException {
        return client.logout();
    }

    public void disconnect() throws IOException {
        client.disconnect();
    }
}
