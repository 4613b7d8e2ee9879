// Stand-in for Google Play services' protobuf writer (obfuscated zzeeh); not Google's code.
// Wraps protobuf-javalite's CodedOutputStream.
package com.google.android.gms.internal;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;
import java.io.IOException;

public final class zzeeh {
    private final CodedOutputStream out;

    zzeeh(byte[] buffer) {
        out = CodedOutputStream.newInstance(buffer);
    }

    // int32 field
    void b(int field, int value) throws IOException {
        out.writeInt32(field, value);
    }

    // nested message field
    void a(int field, zzeeo message) throws IOException {
        out.writeTag(field, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        out.writeUInt32NoTag(message.d());
        message.a(this);
    }

    // bytes field
    void a(int field, zzedv value) throws IOException {
        out.writeBytes(field, value.bytes);
    }

    // Sizes below include the tag.
    static int c(int field, int value) {
        return CodedOutputStream.computeInt32Size(field, value);
    }

    static int b(int field, zzeeo message) {
        int size = message.d();
        return CodedOutputStream.computeTagSize(field) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
    }

    static int b(int field, zzedv value) {
        return CodedOutputStream.computeBytesSize(field, value.bytes);
    }
}
