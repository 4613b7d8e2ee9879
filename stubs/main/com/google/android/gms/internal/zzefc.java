// Stand-in for Google Play services' invalid-protocol-buffer exception (obfuscated zzefc); not Google's code.
package com.google.android.gms.internal;

import java.io.IOException;

public class zzefc extends IOException {
    private static final long serialVersionUID = 1L;

    public zzefc(String message) {
        super(message);
    }

    // Attaches the partly parsed message; nothing reads it, so the stand-in drops it.
    public zzefc a(zzeeo unfinished) {
        return this;
    }
}
