// Stand-in for Google Play services' protobuf-lite method codes (obfuscated zzeew); not Google's code.
// ProtoSwitchMap maps each code to a case of the messages' a(int, Object, Object).
package com.google.android.gms.internal;

final class zzeew {
    static final int a = 1; // get default instance
    static final int b = 2; // merge
    static final int c = 3; // parse
    static final int d = 4; // make immutable
    static final int e = 5; // new mutable instance
    static final int f = 6; // new builder
    static final int g = 7; // get default instance
    static final int h = 8; // get parser

    private zzeew() {
    }

    static int[] a() {
        return new int[] {a, b, c, d, e, f, g, h};
    }
}
