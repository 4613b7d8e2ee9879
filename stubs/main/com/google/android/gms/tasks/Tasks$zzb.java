// Stand-in for Google Play services' task completion listener (obfuscated Tasks$zzb); not Google's code.
// Top level because its name only contains '$'.
package com.google.android.gms.tasks;

interface Tasks$zzb {
    void a(Exception exception);

    void a(Object result);
}
