/*
 * Keeps a key given once at construction and hands every text back from both decode methods as the
 * identical object it received, null included.
 */
package r6;

/**
 * Decoder of the hidden texts that RootChecker and SignatureChecker read. Like codec.TextCodec,
 * it passes the texts through unchanged; the key is only kept.
 */
public class StringDecoder {
    public final String key;

    public StringDecoder(String key) {
        this.key = key;
    }

    /**
     * Performs no transformation, so decode(x) == x for every input, and decodeName behaves the
     * same way.
     */
    public String decode(String text) {
        return text;
    }

    public String decodeName(String text) {
        return text;
    }
}
