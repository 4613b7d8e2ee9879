// Stand-in for Google Play services' protobuf extension registry (obfuscated zzeek); not Google's code.
// Only passed along; null works.
package com.google.android.gms.internal;

final class zzeek {
}
