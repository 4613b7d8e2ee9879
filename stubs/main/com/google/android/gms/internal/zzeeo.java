// Stand-in for Google Play services' internal protobuf-lite message base (obfuscated zzeeo); not Google's code.
package com.google.android.gms.internal;

import java.io.IOException;

public abstract class zzeeo {
    // Unknown fields are not kept: b is always empty, and b.b() after make-immutable does nothing.
    protected zzedv b = zzedv.a;
    // memoized serialized size; -1 until d() computes it
    protected int c = -1;

    // dispatch on a zzeew constant: new instance, builder, merge, parse, make immutable, ...
    protected abstract Object a(int method, Object param, Object extra);

    // writes the fields
    public abstract void a(zzeeh output) throws IOException;

    // serialized size
    public abstract int d();

    // parseFrom
    protected static zzeeo a(zzeeo defaultInstance, zzedv bytes) throws zzefc {
        return parse(defaultInstance, new zzeee(bytes.toByteArray()), null);
    }

    static zzeeo parse(zzeeo defaultInstance, zzeee input, zzeek registry) throws zzefc {
        zzeeo message = (zzeeo) defaultInstance.a(zzeew.e, null, null);
        try {
            message.a(zzeew.c, input, registry);
        } catch (RuntimeException e) {
            if (e.getCause() instanceof zzefc) {
                throw (zzefc) e.getCause();
            }
            throw e;
        }
        input.checkEnd();
        message.a(zzeew.d, null, null);
        return message;
    }

    public byte[] toByteArray() {
        byte[] result = new byte[d()];
        try {
            a(new zzeeh(result));
        } catch (IOException e) {
            throw new IllegalStateException("writing to a byte array failed", e);
        }
        return result;
    }
}
