// Stand-in for Google Play services' marker interface of messages and builders (obfuscated zzefl); not Google's code.
package com.google.android.gms.internal;

public interface zzefl {
}
