package com.novell.ldap.extensions;

import com.novell.ldap.LDAPExtendedOperation;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/*
 * Stand-in for the LDAP class library's effective-privileges request (com.novell.ldap.extensions),
 * which is not fetched: the directory's effective-privileges extended operation, asking the rights
 * that a trustee has on an entry's attribute ("[Entry Rights]" for the entry itself). Its value is
 * BER: SEQUENCE { dn OCTET STRING, trusteeDN OCTET STRING, attrName OCTET STRING }.
 */
public class GetEffectivePrivilegesRequest extends LDAPExtendedOperation
{
  public static final String OID = "2.16.840.1.113719.1.27.100.33";

  public GetEffectivePrivilegesRequest(String dn, String trusteeDN, String attrName)
  {
    super(OID, sequence(octets(dn), octets(trusteeDN), octets(attrName)));
  }

  private static byte[] octets(String value)
  {
    return tlv(0x04, value.getBytes(StandardCharsets.UTF_8));
  }

  private static byte[] sequence(byte[]... elements)
  {
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    for (byte[] e : elements)
      body.write(e, 0, e.length);
    return tlv(0x30, body.toByteArray());
  }

  /** Tag, definite length (short or long form), value. */
  private static byte[] tlv(int tag, byte[] value)
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(tag);
    int n = value.length;
    if (n < 0x80)
      out.write(n);
    else
    {
      int bytes = n < 0x100 ? 1 : n < 0x10000 ? 2 : n < 0x1000000 ? 3 : 4;
      out.write(0x80 | bytes);
      for (int i = bytes - 1; i >= 0; i--)
        out.write(n >> (8 * i));
    }
    out.write(value, 0, n);
    return out.toByteArray();
  }
}
