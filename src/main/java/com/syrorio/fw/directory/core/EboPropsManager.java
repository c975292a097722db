/*
 * Reads and writes authentication property records through Hibernate. A lookup first checks that
 * the table mapped for the record class exists, so a missing table gives null rather than an
 * error. Updates and additions write all records of the array in one transaction, which is rolled
 * back on a persistence failure. Persistence failures surface as an unrecoverable system exception
 * carrying a localized message key.
 */
package com.syrorio.fw.directory.core;

import com.netiq.common.i18n.BundleId;
import com.netiq.logging.ILogger;
import com.netiq.logging.LogManager;
import com.netiq.persist.HibernateUtil;
import com.netiq.persist.PersistenceException;
import com.syrorio.fw.directory.persist.EboAuthPropInfo;
import com.syrorio.fw.directory.persist.EboAuthPropInfoDAO;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import org.hibernate.Session;
import org.hibernate.boot.Metadata;
import org.hibernate.boot.MetadataSources;
import org.hibernate.boot.registry.StandardServiceRegistry;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.hibernate.mapping.PersistentClass;
import org.hibernate.mapping.Table;

public final class EboPropsManager
{
  private static final BundleId BUNDLE_ID =
      new BundleId(EboDirectoryExceptionRsrc.BUNDLE_ID);

  private EboPropsManager() { }

  public static EboAuthPropInfo getAuthPropInfo(String name) throws EboUnrecoverableSystemException
  {
    try
    {
      // getMappedTable builds fresh Hibernate metadata on every call, so each lookup pays that
      // setup cost.
      Table table = getMappedTable(EboAuthPropInfo.class.getName());
      if (!HibernateUtil.isTableFound(table))
        return null;
      else
        return EboAuthPropInfoDAO.findById(name);
    }
    catch (PersistenceException he)
    {
      // The property name becomes the {0} argument of the lookup-failure message.
      throw new EboUnrecoverableSystemException(he, BUNDLE_ID, EboDirectoryExceptionRsrc.ERR_FIND_AUTH, name);
    }
  }

  public static void updateProps(EboAuthPropInfo[] props)
    throws EboUnrecoverableSystemException
  {
    Session s = null;
    // The value from begin is handed back to commit and rollback. If getting the session fails,
    // rollback runs with a null session and this initial value.
    boolean tx = true;
    try
    {
      s = HibernateUtil.getCurrentSession();
      tx = HibernateUtil.begin(s);

      // All records share one transaction, so a persistence failure on any record rolls back the
      // earlier ones too.
      for (EboAuthPropInfo prop : props)
        EboAuthPropInfoDAO.update(prop);

      HibernateUtil.commit(s, tx);
    }
    catch (PersistenceException e)
    {
      try
      {
        HibernateUtil.rollback(s, tx);
      }
      catch (PersistenceException e1)
      {
        // A failed rollback is only logged at debug level, so the exception that reaches the
        // caller wraps the original failure.
        getLogger().debug(e1);
      }
      throw new EboUnrecoverableSystemException(e, BUNDLE_ID,
                                          EboDirectoryExceptionRsrc.
                                          ERR_DB_ERR);
    }
  }

  public static void addProps(EboAuthPropInfo[] props)
    throws EboUnrecoverableSystemException
  {
    Session s = null;
    boolean tx = true;

    try
    {
      s = HibernateUtil.getCurrentSession();
      tx = HibernateUtil.begin(s);

      // As in updateProps, the whole array is added in a single transaction and undone together on
      // a persistence failure.
      for (EboAuthPropInfo prop : props)
        EboAuthPropInfoDAO.add(prop);

      HibernateUtil.commit(s, tx);
    }
    catch (PersistenceException e)
    {
      try
      {
        HibernateUtil.rollback(s, tx);
      }
      catch (PersistenceException e1)
      {
        getLogger().debug(e1);
      }
      throw new EboUnrecoverableSystemException(e, BUNDLE_ID, EboDirectoryExceptionRsrc.ERR_DB_ERR);
    }
  }

  private static ILogger getLogger()
  {
    // The logger is looked up on each call rather than cached.
    return LogManager.getLoggerFactory().getLogger(EboPropsManager.class);
  }
  
  public static Table getMappedTable(String className) throws PersistenceException {
      // The registry reads the default Hibernate configuration and is closed by try-with-resources
      // when the method returns.
      try (StandardServiceRegistry registry = new StandardServiceRegistryBuilder().configure().build()) {
          MetadataSources metadataSources = new MetadataSources(registry);
          Metadata metadata = metadataSources.buildMetadata();
          PersistentClass pclass = metadata.getEntityBinding(className);
          if (pclass == null) {
              throw new PersistenceException("No mapping found for class " + className);
          }
          return pclass.getTable();
      } catch (Exception e) {
          throw new PersistenceException("Error retrieving mapped table for class " + className, e);
      }
  }

}
