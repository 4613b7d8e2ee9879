// Stand-in for the builder type that MessageTypes names as ConfigBuilder from Request and Response; not Google's code.
package com.google.android.gms.internal;

public interface ConfigBuilder {
    // merges a message into the builder
    ConfigBuilder a(zzeeo message);

    // builds
    zzeeo d();
}
