// Stand-in for Google Play services' internal protobuf-lite builder base (obfuscated zzeep); not Google's code.
package com.google.android.gms.internal;

public abstract class zzeep {
    // the message being built
    protected zzeeo a;
    // a has been handed out by d(), so it is copied before the next write
    private boolean built;

    protected zzeep(zzeeo defaultInstance) {
        a = (zzeeo) defaultInstance.a(zzeew.e, null, null);
    }

    // copy-on-write; called before every change to a
    protected final void c() {
        if (built) {
            zzeeo copy = (zzeeo) a.a(zzeew.e, null, null);
            copy.a(zzeew.b, zzeex.INSTANCE, a);
            a = copy;
            built = false;
        }
    }

    // merges a message into the builder
    public zzeep a(zzeeo message) {
        c();
        a.a(zzeew.b, zzeex.INSTANCE, message);
        return this;
    }

    // builds
    public zzeeo d() {
        if (!built) {
            a.a(zzeew.d, null, null);
            built = true;
        }
        return a;
    }
}
