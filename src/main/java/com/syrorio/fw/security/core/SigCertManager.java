package com.syrorio.fw.security.core;

import java.security.PrivateKey;
import java.security.cert.CertStore;
import java.security.cert.Certificate;
import java.security.cert.TrustAnchor;
import java.util.List;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/**
 * Signing and trust material for certificate checks; most getters throw when the matching material
 * could not be loaded.
 */
public interface SigCertManager
{
   /**
    * Get set of trust anchors
    */
   public Set<TrustAnchor> getTrustAnchors() throws SigCertManagerException;

   /**
    * Get the trust anchor for the given CA principal, or null if there is none
    * @param principal
    */
   public TrustAnchor getTrustAnchor(X500Principal principal) throws SigCertManagerException;

   /**
    * Get list of CertStore
    */
   public List<CertStore> getCertStores();

   /**
    * Get Private Key for signing
    */
   public PrivateKey getSigPrivateKey() throws SigCertManagerException;

   /**
    * Get signing certificate chain
    */
   public Certificate[] getSigCertificates() throws SigCertManagerException;

   /**
    * Get naudit private key
    */
   public String getNauditPkey() throws SigCertManagerException;

   /**
    * Get naudit certificate chain
    */
   public String getNauditCert() throws SigCertManagerException;
}
