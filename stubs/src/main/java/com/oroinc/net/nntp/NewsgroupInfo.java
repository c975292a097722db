/*
 * Stand-in for the newsgroup entry of the ORO network components' NNTP client (see NNTPClient).
 */
package com.oroinc.net.nntp;

public final class NewsgroupInfo {
    private final String newsgroup;

    NewsgroupInfo(String newsgroup) {
        this.newsgroup = newsgroup;
    }

    public String getNewsgroup() {
        return newsgroup;
    }
}
