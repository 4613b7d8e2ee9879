// Stand-in for Google Play services' default protobuf parser (obfuscated zzeeq); not Google's code.
// Nothing is called on it.
package com.google.android.gms.internal;

final class zzeeq implements zzefn {
    zzeeq(zzeeo defaultInstance) {
    }
}
