/*
 * Holds one process-wide ConfigProvider in a static field and reads strings through its string
 * provider. setProvider must run first, because getProvider throws a NullPointerException with a
 * setup message while the field is still null. getStringArray2 reads a string-array resource and
 * replaces each entry in place with its decrypted, unescaped text.
 */
package app.helper;

import android.content.Context;
import android.text.TextUtils;

import app.crypto.StringDecryptor;
import app.settings3.ConfigProvider;
import strings.StringProvider;

import java.util.Objects;

public class AppHelper
{
    public static ConfigProvider provider;

    public static void setProvider(ConfigProvider provider)
    {
        AppHelper.provider = provider;
    }

    public static ConfigProvider getProvider()
    {
        return Objects.requireNonNull(provider,
                                      "Add AppHelperProvider.setDefault() in aplication class");
    }

    public static String getString(int stringId, Context context)
    {
        return getProvider().getStringProvider().getString(stringId, context);
    }

    public static String[] getStringArray2(int stringId, Context context)
    {
        StringProvider stringProvider = getProvider().getStringProvider();
        // This check sits outside the try, so a missing string provider reaches the caller as an
        // exception instead of being swallowed below.
        Objects.requireNonNull(stringProvider);
        String[] arrayBeforeDecrypt = context.getResources().getStringArray(stringId);
        try
        {
            for (int stringPosition = 0; stringPosition < arrayBeforeDecrypt.length; stringPosition++)
            {
                String decrypt = ((StringDecryptor) stringProvider.decryptor).decrypt(arrayBeforeDecrypt[stringPosition]);
                // Turns two-character escapes into real characters; for example, a backslash
                // followed by n becomes a newline.
                decrypt = decrypt.replace("\\n", "\n").replace("\\t", "\t").replace("\\'", "'");
                // An entry whose decrypted text is empty keeps its resource value. If any step
                // throws, the loop stops and all later entries stay as read from resources.
                if (!TextUtils.isEmpty(decrypt))
                {
                    arrayBeforeDecrypt[stringPosition] = decrypt;
                }
            }
        }
        catch (Exception e)
        {
        }
        return arrayBeforeDecrypt;
    }
}
