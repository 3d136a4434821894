/*
 * An identity StringDecryptor: decrypt hands back the very string it received, and the stored key
 * never affects the output.
 */
package codec;

import app.crypto.StringDecryptor;

/**
 * Codec for the texts read through StringProvider. The texts are stored as they are shown, so the
 * codec passes them through unchanged; the key is only kept.
 */
public class TextCodec implements StringDecryptor {
    public final String key;

    public TextCodec(String key) {
        this.key = key;
    }

    @Override
    public String decrypt(String text) {
        return text;
    }
}
