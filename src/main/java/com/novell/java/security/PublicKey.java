package com.novell.java.security;

/**
 * A public key that an Identity may be found by.
 */
public interface PublicKey extends java.security.Key
{
}
