/*
 * Checks Request.parseFrom on hand-built byte arrays: a full message reads its three fields and
 * writes back byte for byte, a repeated config field merges instead of replacing, and input cut
 * off mid-field throws zzefc.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.android.gms.internal.MessageTypes.Request;
import org.junit.Test;

public class MessageTypesTest {
    // version = 7, config { level = 3 }, payload = "hi"
    private static final byte[] REQUEST = {0x08, 0x07, 0x12, 0x02, 0x08, 0x03, 0x1a, 0x02, 'h', 'i'};

    @Test
    public void requestParsesAndWritesBackTheSameBytes() throws Exception {
        Request request = Request.parseFrom(zzedv.copyFrom(REQUEST));

        assertEquals(7, request.getVersion());
        assertEquals(3, request.getConfig().getLevel());
        assertArrayEquals(new byte[] {'h', 'i'}, request.getPayload().toByteArray());
        // toByteArray must reproduce the input exactly, so field order and encoding survive the
        // round trip.
        assertArrayEquals(REQUEST, request.toByteArray());
    }

    @Test
    public void repeatedConfigFieldsAreMerged() throws Exception {
        // config { level = 3 }, then an empty config: the level is kept
        byte[] twice = {0x12, 0x02, 0x08, 0x03, 0x12, 0x00};

        assertEquals(3, Request.parseFrom(zzedv.copyFrom(twice)).getConfig().getLevel());
    }

    @Test
    public void truncatedInputFails() {
        byte[] cutPayload = {0x08, 0x07, 0x1a, 0x02, 'h'};
        byte[] cutConfig = {0x12, 0x02, 0x08};

        // Each array is cut short, inside the payload and inside the config as their names say,
        // and both parses must throw.
        assertThrows(zzefc.class, () -> Request.parseFrom(zzedv.copyFrom(cutPayload)));
        assertThrows(zzefc.class, () -> Request.parseFrom(zzedv.copyFrom(cutConfig)));
    }
}
