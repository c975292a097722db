/*
 * Holds one link entry read from a submitted form. It keeps description, topic, url and priority
 * as strings, each defaulting to empty, and an integer id fixed at construction that no accessor
 * exposes. toString gives a one-line form used in log output.
 */
package com.novell.afw.portal.portlet.topics.util;

public class ComplexPrefLink {
    private int     m_LinkID;
    private String  m_Description = "";
    private String  m_Topic = "";
    private String  m_Url = "";
    private String  m_Priority = "";
    public String getDescription() {
        return m_Description;
    }
    public void setDescription(String desc) {
        this.m_Description = desc;
    }
    public String getTopic() {
        return m_Topic;
    }
    /**
     * Package-private, unlike the other setters, so only classes in this package can set the
     * topic.
     */
    void setTopic(String topic) {
        this.m_Topic = topic;
    }
    public String getUrl() {
        return m_Url;
    }
    public void setUrl(String url) {
        this.m_Url = url;
    }
    public String getPriority() {
        return m_Priority;
    }
    public void setPriority(String priority) {
        this.m_Priority = priority;
    }

    public String toString() {
        return "{" + m_Description + " - " + m_Url + "("+ m_Priority + ")  with topic " + m_Topic + "}";
    }

    public ComplexPrefLink(int LinkID)  {
        m_LinkID = LinkID;
    }
}
