/*
 * A static helper: toBytes(1) returns seven zero bytes followed by 1, since a new ByteBuffer is
 * big-endian.
 */
package com.drabedex.hiit.wear.utils;

import java.nio.ByteBuffer;

/** Numbers as the bytes of a Wearable message payload. */
public final class ByteUtils
{
    private ByteUtils()
    {
    }

    /** The 8 bytes of the value, most significant first. */
    public static byte[] toBytes(long value)
    {
        return ByteBuffer.allocate(8).putLong(value).array();
    }
}
