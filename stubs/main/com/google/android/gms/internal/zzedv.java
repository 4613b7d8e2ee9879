// Stand-in for Google Play services' immutable byte string (obfuscated zzedv); not Google's code.
// Wraps protobuf-javalite's ByteString. Every empty value is the singleton a, because callers compare it by identity.
package com.google.android.gms.internal;

import com.google.protobuf.ByteString;

public final class zzedv {
    public static final zzedv a = new zzedv(ByteString.EMPTY);

    final ByteString bytes;

    private zzedv(ByteString bytes) {
        this.bytes = bytes;
    }

    static zzedv wrap(ByteString bytes) {
        return bytes.isEmpty() ? a : new zzedv(bytes);
    }

    public static zzedv copyFrom(byte[] data) {
        return wrap(ByteString.copyFrom(data));
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }

    // isEmpty
    public boolean b() {
        return bytes.isEmpty();
    }
}
