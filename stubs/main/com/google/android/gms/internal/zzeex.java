// Stand-in for Google Play services' protobuf-lite merge visitor (obfuscated zzeex); not Google's code.
// For each field the other message's value wins when it has one; nested messages are merged through a builder.
package com.google.android.gms.internal;

final class zzeex {
    static final zzeex INSTANCE = new zzeex();

    private zzeex() {
    }

    int a(boolean has, int value, boolean otherHas, int otherValue) {
        return otherHas ? otherValue : value;
    }

    zzedv a(boolean has, zzedv value, boolean otherHas, zzedv otherValue) {
        return otherHas ? otherValue : value;
    }

    zzeeo a(zzeeo value, zzeeo other) {
        if (value == null || other == null) {
            return other == null ? value : other;
        }
        zzeep builder = (zzeep) value.a(zzeew.f, null, null);
        return builder.a(value).a(other).d();
    }
}
