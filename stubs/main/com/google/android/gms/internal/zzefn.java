// Stand-in for Google Play services' protobuf parser type (obfuscated zzefn); not Google's code.
package com.google.android.gms.internal;

interface zzefn {
}
