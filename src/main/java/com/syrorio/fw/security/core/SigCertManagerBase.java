/*
 * Holds signing material for a SigCertManager: CA certificates keyed by subject, a signing private
 * key with its certificate chain, and audit key and certificate strings. The constructor runs the
 * subclass loaders in order, CA certificates first and then private keys. It then builds the trust
 * anchor set from whatever the CA map holds at that point. A loader failure does not stop
 * construction; it is stored, and each getter that depends on that loader rethrows it.
 */
package com.syrorio.fw.security.core;

import com.syrorio.fw.exception.EboDataException;
import com.syrorio.fw.util.crypto.KeyManagerException;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

abstract class SigCertManagerBase implements SigCertManager
{
   /**
    * Subclasses fill this through getCaCertMap during loadCACerts. getTrustAnchor reads it live,
    * but m_anchors is a one-time snapshot.
    */
   private final Map<X500Principal, X509Certificate> m_caCertMap = new HashMap<X500Principal, X509Certificate>();
   private PrivateKey m_priKey = null;
   private Certificate[] m_certs = null;
   private final Set<TrustAnchor> m_anchors;
   private String m_nauditKey = null;
   private String m_nauditCert = null;
   /**
    * Each is null when its part loaded; otherwise the same exception object is thrown on every
    * call.
    */
   private final SigCertManagerException m_errCA, m_errPri, m_errNaudit;

   protected SigCertManagerBase(Properties conf)
   {
      SigCertManagerException errCA = null;
      try
      {
         // Runs before the subclass's field initializers and constructor body, so a loader must
         // not rely on subclass fields being set.
         loadCACerts(conf);
      }
      catch(Throwable th)
      {
         // Catching Throwable means errors as well as the declared checked exceptions end up
         // wrapped and deferred.
         errCA = new SigCertManagerException(th);
      }
      m_errCA = errCA;

      SigCertManagerException errPri = null;
      try
      {
         loadPrivateKeys(conf);
      }
      catch(Throwable th)
      {
         errPri = new SigCertManagerException(th);
      }
      m_errPri = errPri;

      // Built even when loadCACerts failed, from whatever certificates it added before failing;
      // the getters throw m_errCA in that case anyway.
      m_anchors = Collections.unmodifiableSet(prepareAnchorSet());

      SigCertManagerException errNaudit = null;
      m_errNaudit = errNaudit;
   }

   protected abstract void loadCACerts(Properties conf)
         throws KeyStoreException, IOException, NoSuchAlgorithmException,
         CertificateException, EboDataException, KeyManagerException;

   protected abstract void loadPrivateKeys(Properties conf)
         throws KeyStoreException, IOException, NoSuchAlgorithmException,
         CertificateException, UnrecoverableKeyException, EboDataException,
         KeyManagerException;

   /**
    * Makes one anchor per certificate in the map, each with no name constraints.
    */
   private Set<TrustAnchor> prepareAnchorSet()
   {
      Collection<X509Certificate> col = m_caCertMap.values();
      Set<TrustAnchor> sa = new HashSet<TrustAnchor>();

      for (X509Certificate cert:col)
         sa.add(new TrustAnchor(cert, null));

      return sa;
   }

   @Override
   public TrustAnchor getTrustAnchor(X500Principal principal) throws SigCertManagerException
   {
      if (m_errCA != null)
         throw m_errCA;

      X509Certificate cert = m_caCertMap.get(principal);
      if (null == cert)
         return null;

      // A new anchor is built on each call, so it is never the instance held in m_anchors.
      return new TrustAnchor(m_caCertMap.get(principal), null);
   }

   @Override
   public Set<TrustAnchor> getTrustAnchors() throws SigCertManagerException
   {
      if (m_errCA != null)
         throw m_errCA;

      return m_anchors;
   }

   @Override
   public List<CertStore> getCertStores()
   {
      // Always a fresh empty list, so callers may add to it without affecting this manager.
      return new ArrayList<CertStore>();
   }

   @Override
   public PrivateKey getSigPrivateKey() throws SigCertManagerException
   {
      if (m_errPri != null)
         throw m_errPri;

      return m_priKey;
   }

   /**
    * A package-private setter meant for loadPrivateKeys implementations, as are the audit setters;
    * each call replaces the earlier value.
    */
   final void setSigPrivateKey(PrivateKey priKey)
   {
      m_priKey = priKey;
   }

   @Override
   public Certificate[] getSigCertificates() throws SigCertManagerException
   {
      if (m_errPri != null)
         throw m_errPri;

      // Checks m_errPri because the same loader supplies the chain and the key. It returns the
      // stored array itself, not a copy.
      return m_certs;
   }

   protected final void setSigCertificates(Certificate[] certs)
   {
      m_certs = certs;
   }

   @Override
   public String getNauditPkey() throws SigCertManagerException
   {
      // When no audit error is recorded, this returns null unless a subclass called setNauditPKey.
      if (m_errNaudit != null)
         throw m_errNaudit;

      return m_nauditKey;
   }

   final void setNauditPKey(String key)
   {
      m_nauditKey = key;
   }

   @Override
   public String getNauditCert() throws SigCertManagerException
   {
      if (m_errNaudit != null)
         throw m_errNaudit;

      return m_nauditCert;
   }

   final void setNauditCert(String cert)
   {
      m_nauditCert = cert;
   }

   /**
    * Returns the live map, not a copy. Writes after construction change what getTrustAnchor
    * returns but not getTrustAnchors.
    */
   final Map<X500Principal, X509Certificate> getCaCertMap()
   {
      return m_caCertMap;
   }

}
