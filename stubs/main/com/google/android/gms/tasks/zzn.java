// Stand-in for Google Play services' completion sink of a combined task (obfuscated zzn); not Google's code.
// Nothing reads the outcome, so the stand-in drops it.
package com.google.android.gms.tasks;

class zzn {
    void a(Object result) {
    }

    void a(Exception exception) {
    }
}
