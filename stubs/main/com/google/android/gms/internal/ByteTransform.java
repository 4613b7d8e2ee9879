// Stand-in for the Play services interface that BlockTransformer implements; not Google's code.
package com.google.android.gms.internal;

interface ByteTransform {
    void transform(byte[] input, byte[] output);
}
