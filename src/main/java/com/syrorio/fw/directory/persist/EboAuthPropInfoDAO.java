package com.syrorio.fw.directory.persist;

import com.netiq.persist.HibernateUtil;
import com.netiq.persist.PersistenceException;

import org.hibernate.Session;

/**
 * Reads and writes EboAuthPropInfo rows in the current Hibernate session. add and update run in
 * the caller's transaction (EboPropsManager opens it); findById opens its own when none is open.
 */
public class EboAuthPropInfoDAO
{
  public static EboAuthPropInfo findById(String name) throws PersistenceException
  {
    Session s = HibernateUtil.getCurrentSession();
    // tx tells whether this call started the transaction, so commit and rollback leave a caller's
    // transaction alone.
    boolean tx = HibernateUtil.begin(s);
    try
    {
      // Hibernate's get returns null when no row has this name.
      EboAuthPropInfo info = s.get(EboAuthPropInfo.class, name);
      HibernateUtil.commit(s, tx);
      return info;
    }
    catch (RuntimeException e)
    {
      HibernateUtil.rollback(s, tx);
      throw new PersistenceException(e);
    }
  }

  public static void add(EboAuthPropInfo prop) throws PersistenceException
  {
    try
    {
      HibernateUtil.getCurrentSession().save(prop);
    }
    catch (RuntimeException e)
    {
      throw new PersistenceException(e);
    }
  }

  public static void update(EboAuthPropInfo prop) throws PersistenceException
  {
    try
    {
      // merge copies prop onto the session's instance; prop itself does not become attached.
      HibernateUtil.getCurrentSession().merge(prop);
    }
    catch (RuntimeException e)
    {
      throw new PersistenceException(e);
    }
  }
}
