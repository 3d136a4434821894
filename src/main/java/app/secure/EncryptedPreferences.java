/*
 * Stores string values in SharedPreferences encrypted with a SecureCipher. putSecureString
 * encrypts the cipher's prefix, the key and the value together and Base64-encodes the result.
 * getSecureString decrypts it and strips the prefix and key, which ties each stored value to the
 * key it was written under. Writes go through one editor, created on the first put and kept in the
 * editor field for later puts.
 */
package app.secure;

import android.content.SharedPreferences;

import app.codec.Base64Codec;
import app.crypto.CryptoException;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Objects;

public class EncryptedPreferences
{
    public final SharedPreferences preferences;

    public final SecureCipher cipher;

    public SharedPreferences.Editor editor;

    public EncryptedPreferences(SharedPreferences sharedPreferences, SecureCipher secureCipher)
    {
        this.preferences = sharedPreferences;
        this.cipher = secureCipher;
        this.editor = null;
    }

    public String getSecureString(String key, String defaultValue)
    {
        String string = this.preferences.getString(key, null);
        if (string != null)
        {
            try
            {
                return this.cipher.decrypt(string, key);
            } catch (CryptoException e)
            {
                // A value that fails to decrypt, or that was written under a different key, yields
                // defaultValue instead of an exception.
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public void putSecureString(String key, String value)
    {
        if (this.editor == null)
        {
            this.editor = this.preferences.edit();
        }
        SecureCipher secureCipher = this.cipher;
        Objects.requireNonNull(secureCipher);
        String encrypted = null;
        // A null value skips encryption, and null is put under the key.
        if (value != null)
        {
            try
            {
                encrypted = Base64Codec.encode(secureCipher.encryptCipher.doFinal((secureCipher.prefix + key + value).getBytes(secureCipher.decoder.decode(""))));
            } catch (UnsupportedEncodingException e)
            {
                throw new RuntimeException(secureCipher.decoder.decode(""));
            } catch (GeneralSecurityException e2)
            {
                throw new RuntimeException(secureCipher.decoder.decode(""));
            }
        }
        this.editor.putString(key, encrypted);
    }
}
