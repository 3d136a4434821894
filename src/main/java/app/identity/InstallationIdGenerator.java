package app.identity;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public class InstallationIdGenerator {

    /**
     * Header bits written into the first 4 bits of the generated id.
     */
    public static final byte FID_HEADER_BITS = Byte.parseByte("01110000", 2);
    /**
     * OR-ed with the header this gives 0111xxxx, e.g. a first byte of 0xAB becomes 0x7B.
     */
    public static final byte FID_LOW_MASK = Byte.parseByte("00001111", 2);

    /**
     * Writes a random UUID into a 17 byte buffer, replaces the first 4 bits with header bits,
     * then base 64 encodes the bytes and returns the first 22 characters.
     */
    public String generateId() {
        UUID uuid = UUID.randomUUID();
        // The buffer has 17 bytes: 16 from the UUID plus a slot for a copy of byte 0, so no UUID
        // bits are lost to the header.
        ByteBuffer buf = ByteBuffer.wrap(new byte[17]);
        buf.putLong(uuid.getMostSignificantBits());
        buf.putLong(uuid.getLeastSignificantBits());
        // The first byte of our byte buffer will be overwritten to be the header byte.
        byte[] idBytes = buf.array();
        // Keep a copy of the first byte at the end of the 17 byte array.
        idBytes[16] = idBytes[0];

        // Replace the first byte with the FID header.
        idBytes[0] = (byte) (FID_HEADER_BITS | (FID_LOW_MASK & idBytes[0]));

        // Only the first 22 characters are kept.
        String result = new String(Base64.encode(idBytes, Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING),
                Charset.defaultCharset());
        // 17 bytes are 136 bits, which is 23 unpadded characters; 22 characters keep 132 bits and
        // drop the last 4.
        return result.substring(0, 22);
    }
}
