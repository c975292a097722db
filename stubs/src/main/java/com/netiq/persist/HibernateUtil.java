package com.netiq.persist;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;
import org.hibernate.mapping.Table;

/*
 * Stand-in for the identity platform's Hibernate helper (com.netiq.persist), which no registry
 * serves. One SessionFactory from hibernate.cfg.xml on the class path; one session per thread;
 * begin() tells whether it started the transaction, so only that caller commits or rolls back.
 */
public class HibernateUtil
{
  private static SessionFactory factory;
  private static final ThreadLocal<Session> SESSION = new ThreadLocal<Session>();

  private static synchronized SessionFactory getSessionFactory() throws PersistenceException
  {
    if (factory == null)
    {
      try
      {
        factory = new Configuration().configure().buildSessionFactory();
      }
      catch (Exception e)
      {
        throw new PersistenceException("Could not build the session factory", e);
      }
    }
    return factory;
  }

  public static Session getCurrentSession() throws PersistenceException
  {
    Session s = SESSION.get();
    if (s == null || !s.isOpen())
    {
      try
      {
        s = getSessionFactory().openSession();
      }
      catch (PersistenceException e)
      {
        throw e;
      }
      catch (Exception e)
      {
        throw new PersistenceException(e);
      }
      SESSION.set(s);
    }
    return s;
  }

  public static boolean begin(Session s) throws PersistenceException
  {
    try
    {
      if (s.getTransaction().isActive())
        return false;
      s.beginTransaction();
      return true;
    }
    catch (Exception e)
    {
      throw new PersistenceException(e);
    }
  }

  public static void commit(Session s, boolean tx) throws PersistenceException
  {
    if (!tx)
      return;
    try
    {
      s.getTransaction().commit();
    }
    catch (Exception e)
    {
      throw new PersistenceException(e);
    }
    finally
    {
      close(s);
    }
  }

  public static void rollback(Session s, boolean tx) throws PersistenceException
  {
    if (!tx || s == null)
      return;
    try
    {
      Transaction t = s.getTransaction();
      if (t.isActive())
        t.rollback();
    }
    catch (Exception e)
    {
      throw new PersistenceException(e);
    }
    finally
    {
      close(s);
    }
  }

  private static void close(Session s)
  {
    if (SESSION.get() == s)
      SESSION.remove();
    if (s.isOpen())
      s.close();
  }

  /** Whether the mapped table exists in the database. */
  public static boolean isTableFound(Table table) throws PersistenceException
  {
    Session s = getCurrentSession();
    final boolean[] found = new boolean[1];
    try
    {
      s.doWork(c -> found[0] = exists(c, table.getName()));
    }
    catch (Exception e)
    {
      throw new PersistenceException(e);
    }
    return found[0];
  }

  private static boolean exists(Connection c, String name) throws java.sql.SQLException
  {
    DatabaseMetaData md = c.getMetaData();
    for (String n : new String[] {name, name.toUpperCase(), name.toLowerCase()})
    {
      try (ResultSet rs = md.getTables(c.getCatalog(), null, n, null))
      {
        if (rs.next())
          return true;
      }
    }
    return false;
  }
}
