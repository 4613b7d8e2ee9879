// Stand-in for Google Play services' protobuf reader (obfuscated zzeee); not Google's code.
// Wraps protobuf-javalite's CodedInputStream.
package com.google.android.gms.internal;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.IOException;

final class zzeee {
    private final CodedInputStream in;

    zzeee(byte[] data) {
        in = CodedInputStream.newInstance(data);
    }

    // next tag; 0 at the end of the input or of the current nested message
    int a() throws IOException {
        return in.readTag();
    }

    // int32 value
    int b() throws IOException {
        return in.readInt32();
    }

    // bytes value
    zzedv d() throws IOException {
        return zzedv.wrap(in.readBytes());
    }

    // skips an unknown field; false at an end-group tag
    boolean b(int tag) throws IOException {
        return in.skipField(tag);
    }

    // length-delimited nested message
    zzeeo a(zzeeo defaultInstance, zzeek registry) throws IOException {
        int oldLimit = in.pushLimit(in.readRawVarint32());
        zzeeo message = zzeeo.parse(defaultInstance, this, registry);
        in.popLimit(oldLimit);
        return message;
    }

    // fails unless the last read stopped at a real end rather than an end-group tag
    void checkEnd() throws zzefc {
        try {
            in.checkLastTagWas(0);
        } catch (InvalidProtocolBufferException e) {
            throw new zzefc(e.getMessage());
        }
    }
}
