/*
 * Stands in for the Phaos FIPS 140-2 switch (com.phaos.fips), which no registry serves: whether
 * secret key bytes may leave the toolkit.
 */
package com.phaos.fips;

public class FIPS_140_2
{
    private static boolean s_allowKeyExport = false;

    public static synchronized boolean getAllowKeyExport()
    {
        return s_allowKeyExport;
    }

    public static synchronized void setAllowKeyExport( boolean allow )
    {
        s_allowKeyExport = allow;
    }
}
