/*
 * Serves JDBC persistence work by handing each call to one JDBC data accessor. The accessor is
 * created by the factory on first use and kept in m_da. Every public method reaches it through
 * getJdbcDataAccessor, which casts the shared accessor to the JDBC interface.
 */
package com.syrorio.fw.persist.jdbc.impl;

import com.syrorio.fw.api.EbiQuery;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.persist.api.EbiDataAccessor;
import com.syrorio.fw.persist.impl.EboPersistExceptionRsrc;
import com.syrorio.fw.persist.impl.EboPersistenceProvider;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcDataAccessor;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcPersistenceProvider;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * <code><b>EboJdbcPersistenceProvider</b></code> implements the
 * <code>EbiPersistenceProvider</code> interface using JDBC to
 * access the persistent store.
 */
public class EboJdbcPersistenceProvider extends EboPersistenceProvider implements EbiJdbcPersistenceProvider
	{
    private static final String g_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;

		/**
		 * Null until getDataAccessor first runs; after that the same accessor serves every call.
		 */
		protected EbiDataAccessor m_da;

		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcPersistenceProvider#setDataSourceName(java.lang.String)
		 */
		public void setDataSourceName(String dataSourceName) 
			{
			// Sets the data source name on the shared accessor, so the change also applies to
			// later calls.
			getJdbcDataAccessor().setDataSourceName(dataSourceName);
			}
		
		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcPersistenceProvider#getDataSourceName()
		 */
		public String getDataSourceName()
			{
			return getJdbcDataAccessor().getDataSourceName();
			}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcPersistenceProvider#findResultSet(com.syrorio.fw.api.EbiQuery)
		 */
		public Object[] findResultSet(EbiQuery query) 
			throws EboUnrecoverableSystemException
			{
			// The query object is handed to the accessor unchanged.
			return getJdbcDataAccessor().findResultSet(query);
			}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcPersistenceProvider#executeQuery(java.lang.String)
		 */
		public Object[] executeQuery(String query)
			throws SQLException, EboUnrecoverableSystemException
			{
			return getJdbcDataAccessor().executeQuery(query);
			}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcPersistenceProvider#executeUpdate(java.lang.String)
		 */
		public int executeUpdate(String sql)
			throws SQLException, EboUnrecoverableSystemException
			{
			return getJdbcDataAccessor().executeUpdate(sql);
			}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcPersistenceProvider#closeConnection(java.sql.Connection)
		 */
		public void closeConnection(Connection cnn)
			throws EboUnrecoverableSystemException
			{
			getJdbcDataAccessor().closeConnection(cnn);
			}
			
		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.impl.EboPersistenceProvider#getDataAccessor()
		 */
		protected EbiDataAccessor getDataAccessor() 
			throws EboRuntimeException
			{
			
			if (m_da == null)
				{
				try
					{
					// Asked for by the JDBC accessor interface name.
					m_da = EboFactory.getDataAccessor("com.syrorio.fw.persist.jdbc.api.EbiJdbcDataAccessor");
					}
				catch (EboFactoryException e)
					{
					// The factory's exception is replaced by message 23, and m_da stays null, so
					// the next call tries again.
					throw new EboRuntimeException(getRsrcBundleMgr(), g_bdlid, "23");
					}
				}
			return m_da;
			}

		private EbiJdbcDataAccessor getJdbcDataAccessor()
			throws EboRuntimeException
			{
			// Fails with ClassCastException if the accessor the factory gives does not implement
			// EbiJdbcDataAccessor.
			return (EbiJdbcDataAccessor)getDataAccessor();
			}
	}
