/*
 * Pairs a data-access UI component with its SQL record info. clone shares the component but
 * replaces the record info with the result of its own clone, so an editor can change the copy's
 * record info reference without touching the original's.
 */
package com.syrorio.wf.xf.ui.rpleditors;

import com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo;
import com.syrorio.wf.xf.ui.EboDataAccessNodeUI;

public class EboSqlRecordInfoProperty implements Cloneable
{
    private EboDataAccessNodeUI m_component;
    private EboSqlRecordInfo m_recordInfo;

    public EboSqlRecordInfoProperty(EboDataAccessNodeUI pComponent)
    {
        m_component = pComponent;
    }

    public EboDataAccessNodeUI getComponent()
    {
        return m_component;
    }

    public EboSqlRecordInfo getRecordInfo()
    {
        return m_recordInfo;
    }

    public void setRecordInfo(EboSqlRecordInfo pRecordInfo)
    {
        m_recordInfo = pRecordInfo;
    }

    // The component is shared with the clone; the record info is cloned.
    public Object clone()
    {
        try
        {
            EboSqlRecordInfoProperty result = (EboSqlRecordInfoProperty) super.clone();

            // The record info must have been set before clone is called, because clone calls clone
            // on it. How deep this copy goes depends on EboSqlRecordInfo.clone.
            result.m_recordInfo = (EboSqlRecordInfo) m_recordInfo.clone();

            return result;
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }
}
