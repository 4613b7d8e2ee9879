// Stand-in for the Play services interface that zzcg implements (obfuscated zzcb); not Google's code.
package com.google.android.gms.internal;

interface zzcb {
    void a(byte[] input, byte[] output);
}
