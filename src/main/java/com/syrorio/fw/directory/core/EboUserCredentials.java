/*
 * Holds a username and a password for directory authentication, keeping the password only in the
 * encrypted form produced by the master-key manager. Constructors either take cleartext and
 * encrypt it, or take already-encrypted values and decrypt them. The type is PROXY when requested,
 * SAML when the password Base64-decodes to text containing the SAML namespace marker, and SIMPLE
 * otherwise. Serialization keeps the encrypted password, and readResolve rebuilds the object
 * through the cleartext constructor. Decrypting for comparison passes a code-base permission check
 * first.
 */
package com.syrorio.fw.directory.core;

import com.netiq.common.i18n.BundleId;
import com.novell.soa.util.CodeBaseSecurity;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.util.crypto.DecryptionException;
import com.syrorio.fw.util.crypto.MasterKeyException;
import com.syrorio.fw.util.crypto.MasterKeyManager;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.apache.commons.codec.binary.Base64;

public final class EboUserCredentials implements Serializable
{
  static final long serialVersionUID = 1;
  private final String m_usernamePlain;
  private final String m_passwordEnc;
  private final CredType m_type;
  private static final String UTF8 = "UTF-8";
  /**
   * The class names are given to the code-base check that guards ifContainsPassword. The second
   * list is empty.
   */
  private static final CodeBaseSecurity SECURITY = new CodeBaseSecurity(
    new String[]
    { "com.syrorio.fw.directory.core.TestEboUserCredentials",
      "com.novell.pwdmgt.service.HintService",
      "com.syrorio.fw.directory.realm.impl.jndildap.TestEboJndiLdapRealm" },
      new String[]
    { });

  /**
   * Each constant carries a display name returned by getTypeName.
   */
  public enum CredType {
    SIMPLE("simple"),
    SAML("SAML"),
    PROXY("PROXY");

    private final String m_typeName;
    private CredType(String typeName)
    {
      assert typeName != null;
      m_typeName = typeName;
    }

    public String getTypeName()
    {
      return m_typeName;
    }
  }

  /**
   * The type is guessed from the cleartext before encryption, and any failure while guessing is
   * reported as an encryption error. A null password gives SIMPLE and a null encrypted password.
   */
  public EboUserCredentials(final String username, final char[] password)
  {
    m_usernamePlain = username;
    try
    {
      m_type = guessType(password);
    }
    catch (final Exception e)
    {
      throw new EboRuntimeException(e, new BundleId(EboDirectoryExceptionRsrc.BUNDLE_ID),
                              EboDirectoryExceptionRsrc.ERR_ENCRYTPTION_ERROR);
    }
    m_passwordEnc = encrypt(password);
  }

  /**
   * When preEncrypted is true, both arguments are encrypted strings. The username is decrypted and
   * kept plain, while the password is decrypted only to guess the type and the given cipher text
   * is stored unchanged. Otherwise password must be a char[], or the cast throws
   * ClassCastException.
   */
  public EboUserCredentials(final String username, final Object password,
                            final boolean preEncrypted) throws DecryptionException
  {
    char[] cleartextPwd;
    if (preEncrypted)
    {
      m_usernamePlain = decryptNonPassword(username);
      cleartextPwd = decryptPassword((String)password);
      m_passwordEnc = (String)password;
    }
    else
    {
      m_usernamePlain = username;
      m_passwordEnc = encrypt((char[])password);
      cleartextPwd = (char[])password;
    }
    m_type = guessType(cleartextPwd);
  }

  /**
   * Behaves like the three-argument form, except that isProxyAuth forces PROXY and skips the type
   * guess.
   */
  public EboUserCredentials(final String username, final Object password,
                            final boolean preEncrypted, final boolean isProxyAuth) throws DecryptionException
  {
    char[] cleartextPwd;
    if (preEncrypted)
    {
      m_usernamePlain = decryptNonPassword(username);
      cleartextPwd = decryptPassword((String)password);
      m_passwordEnc = (String)password;
    }
    else
    {
      m_usernamePlain = username;
      m_passwordEnc = encrypt((char[])password);
      cleartextPwd = (char[])password;
    }
    if (isProxyAuth)
      m_type = CredType.PROXY;
    else
      m_type = guessType(cleartextPwd);
  }

  /**
   * The cleartext is converted to UTF-8 bytes, Base64-decoded and searched for the SAML marker.
   * Any exception during this is swallowed and the result falls back to SIMPLE, as do null and
   * empty input.
   */
  public static CredType guessType(final char[] cleartextPwd)
  {
    if (null == cleartextPwd || cleartextPwd.length == 0)
      return CredType.SIMPLE;
    try
    {
      final byte[] b = Base64.decodeBase64(toBytes(cleartextPwd));
      final String str = new String(b, UTF8);
      if (str.indexOf("urn:oasis:names:tc:SAML") != -1)
        return CredType.SAML;
    }
    catch (final Exception e)
    {}
    return CredType.SIMPLE;
  }

  public String getUsername()
  {
    return m_usernamePlain;
  }

  public String getEncPassword()
  {
    return m_passwordEnc;
  }

  /**
   * WARNING: THIS METHOD DECRYPTS PASSWORDS FOR PASSWORD LIFTING COMPARISON PURPOSES
   */
  public boolean ifContainsPassword(final String match)
  {
    // SAML credentials return false before the permission check or any decryption.
    if (CredType.SAML.equals(m_type))
      return false; // We don't lift passwords for SAML authentication
    SECURITY.checkCodeBasePermission();

    try
    {
      final char[] pwd = decryptPassword(m_passwordEnc);
      // This is a substring test: a password "abc" matches "xxabcxx". A null decrypted password or
      // a null match gives false.
      if (null != pwd && null != match && match.contains(new String(pwd)))
        return true;

      return false;
    }
    catch (final DecryptionException e)
    {
      throw new EboRuntimeException(e, new BundleId(EboDirectoryExceptionRsrc.BUNDLE_ID),
                              EboDirectoryExceptionRsrc.ERR_ENCRYTPTION_ERROR);
    }
  }

  public CredType getType()
  {
    return m_type;
  }

  private static String encrypt(final char[] target)
  {
    try
    {
      // A null target gives null without touching the master key.
      return target == null ? null : MasterKeyManager.getInstance().encrypt(
                                          toBytes(target));
    }
    catch (final MasterKeyException e)
    {
      throw new EboRuntimeException(e, new BundleId(EboDirectoryExceptionRsrc.BUNDLE_ID),
                              EboDirectoryExceptionRsrc.ERR_ENCRYTPTION_ERROR);
    }
    catch (final Exception e)
    {
      throw new EboRuntimeException(e, new BundleId(EboDirectoryExceptionRsrc.BUNDLE_ID),
                              EboDirectoryExceptionRsrc.ERR_ENCRYTPTION_ERROR);
    }
  }

  private static byte[] toBytes(final char[] chars)
  {
    final CharBuffer charBuffer = CharBuffer.wrap(chars);
    final ByteBuffer byteBuffer = Charset.forName(UTF8).encode(charBuffer);

    // Only the range from position to limit holds encoded bytes, because the encoder's backing
    // array can be longer. That array is then zeroed so the cleartext bytes do not linger.
    final byte[] bytes =
      Arrays.copyOfRange(byteBuffer.array(), byteBuffer.position(),
                         byteBuffer.limit());

    Arrays.fill(byteBuffer.array(), (byte)0);

    return bytes;
  }

  private static char[] toChars(final byte[] bytes)
  {
    final ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
    final CharBuffer charBuffer = Charset.forName(UTF8).decode(byteBuffer);

    // Only the decoded range is copied, and the backing char array is then wiped.
    final char[] chars =
      Arrays.copyOfRange(charBuffer.array(), charBuffer.position(),
                         charBuffer.limit());

    Arrays.fill(charBuffer.array(), (char)0);

    return chars;
  }

  private byte[] charToBytes(char[] chars) {
       ByteBuffer buf = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars));
       byte[] array = new byte[buf.limit()];
       return buf.array();
  }

  private static String decryptNonPassword(final String target) throws DecryptionException
  {
    try
    {
      // A null target gives null. The decrypted bytes are read as UTF-8, and a DecryptionException
      // passes through to the caller.
      return target == null ? null : new String(
                MasterKeyManager.getInstance().decrypt(target), UTF8);
    }
    catch (final UnsupportedEncodingException e)
    {
      throw new EboRuntimeException(e, new BundleId(EboDirectoryExceptionRsrc.BUNDLE_ID), EboDirectoryExceptionRsrc.ERR_ENCRYTPTION_ERROR);
    }
    catch (final MasterKeyException e)
    {
      throw new EboRuntimeException(e, new BundleId(EboDirectoryExceptionRsrc.BUNDLE_ID), EboDirectoryExceptionRsrc.ERR_ENCRYTPTION_ERROR);
    }
  }


  private static char[] decryptPassword(final String target) throws DecryptionException
  {
    char[] chars = null;
    try
    {
      // The general catch below also catches DecryptionException, so decryption failures surface
      // as EboRuntimeException rather than as the declared checked exception.
      final byte[] byteArray = target == null ? null : MasterKeyManager.getInstance().decrypt(target);
      if (byteArray != null)
        chars = toChars(byteArray);
      return chars;
    }
    catch (final MasterKeyException e)
    {
      throw new EboRuntimeException(e, new BundleId(EboDirectoryExceptionRsrc.BUNDLE_ID), EboDirectoryExceptionRsrc.ERR_ENCRYTPTION_ERROR);
    }
    catch (Exception e)
    {
      throw new EboRuntimeException(e, new BundleId(EboDirectoryExceptionRsrc.BUNDLE_ID), EboDirectoryExceptionRsrc.ERR_ENCRYTPTION_ERROR);
    }
  }

  private Object readResolve() throws ObjectStreamException
  {
    try
    {
      // Deserialization rebuilds the object through the cleartext constructor. This re-encrypts
      // the password and re-guesses the type, so a PROXY credential comes back as SIMPLE or SAML.
      return new EboUserCredentials(m_usernamePlain, decryptPassword(m_passwordEnc));
    }
    catch (final DecryptionException e)
    {
      throw (InvalidObjectException)new InvalidObjectException("").initCause(e);
    }
  }
}
