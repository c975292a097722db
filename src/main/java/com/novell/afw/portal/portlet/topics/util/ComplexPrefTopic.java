/*
 * Holds one topic entry: a name and a priority as strings defaulting to empty, plus an integer id
 * set at construction and never exposed; toString renders name and priority for logging.
 */
package com.novell.afw.portal.portlet.topics.util;

public class ComplexPrefTopic {
    private int m_TopicID;
    private String  m_Name = "";
    private String  m_Priority = "";
    public String getName() {
        return m_Name;
    }
    public void setName(String name) {
        this.m_Name = name;
    }
    public String getPriority() {
        return m_Priority;
    }
    public void setPriority(String priority) {
        this.m_Priority = priority;
    }

    public String toString() {
        return "{" + m_Name + "(" + m_Priority + ") }";
    }

    public ComplexPrefTopic(int TopicID) {
        m_TopicID = TopicID;
    }
}
