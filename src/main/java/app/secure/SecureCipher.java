/*
 * Derives one AES key from a passphrase and salt, and keeps an encrypt cipher and a decrypt cipher
 * initialised with that key and the same IV. Callers encrypt prefix, key and value with
 * encryptCipher. decrypt reverses this and checks the key before returning the value. The
 * algorithm names, the prefix, the charset and the error messages all come from decoder.
 */
package app.secure;

import androidx.appcompat.app.ValueHolder;

import app.codec.Base64Codec;
import app.codec.DecodeException;
import app.crypto.CryptoException;
import app.textcodec.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class SecureCipher
{
    public Cipher encryptCipher;

    public Cipher decryptCipher;

    public String prefix;

    public StringDecoder decoder = new StringDecoder("pieclafoarluwria");

    public SecureCipher(byte[] salt, String passphrase, String passphraseSuffix)
    {
        try
        {
            this.prefix = this.decoder.decode("");
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(this.decoder.decode(""));
            // The password is passphrase followed by passphraseSuffix, stretched with the salt
            // over 1024 iterations into 256 bits. These bits are then rewrapped as an AES key.
            SecretKey generateSecret = secretKeyFactory.generateSecret(new PBEKeySpec((passphrase + passphraseSuffix).toCharArray(), salt, 1024, 256));
            SecretKeySpec secretKeySpec = new SecretKeySpec(generateSecret.getEncoded(), "AES");
            ValueHolder ruler = new ValueHolder(2);
            this.encryptCipher = Cipher.getInstance(this.decoder.decode(""));
            // Mode 1 is encrypt and mode 2 is decrypt. Both ciphers share the key and the IV bytes
            // from ruler, so output of one is accepted by the other.
            this.encryptCipher.init(1, secretKeySpec, new IvParameterSpec((byte[]) ruler.value));
            this.decryptCipher = Cipher.getInstance(this.decoder.decode(""));
            this.decryptCipher.init(2, secretKeySpec, new IvParameterSpec((byte[]) ruler.value));
        } catch (GeneralSecurityException e)
        {
            throw new RuntimeException(this.decoder.decode(""));
        }
    }

    public String decrypt(String encrypted, String key) throws CryptoException
    {
        try
        {
            String plainText = new String(this.decryptCipher.doFinal(Base64Codec.decode(encrypted)), this.decoder.decode(""));
            // Index 0 means the plaintext begins with prefix plus key, and the value is what
            // follows. For example, if prefix plus key is 5 characters, a 12-character plaintext
            // returns its last 7.
            if (plainText.indexOf(this.prefix + key) == 0)
            {
                return plainText.substring(this.prefix.length() + key.length(), plainText.length());
            }
            throw new CryptoException(this.decoder.decode("") + encrypted);
        } catch (DecodeException e)
        {
            throw new CryptoException(e.getMessage() + ":" + encrypted);
        } catch (IllegalBlockSizeException e2)
        {
            throw new CryptoException(e2.getMessage() + ":" + encrypted);
        } catch (BadPaddingException e3)
        {
            throw new CryptoException(e3.getMessage() + ":" + encrypted);
        } catch (UnsupportedEncodingException e4)
        {
            throw new RuntimeException(this.decoder.decode(""));
        }
    }
}
