/*
 * Reads the app's first signing signature through a PackageManager method looked up by reflection.
 * It returns 524234 when the signature's hash equals a fixed value and 7 otherwise. Exceptions are
 * swallowed, so the result falls back to the last hash comparison made.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.lang.reflect.Method;

public class SignatureChecker {
    public int checkSignature(Context context) {
        boolean invalid = true;

        try {
            PackageManager packageManager = context.getPackageManager();
            r6.StringDecoder methodNameDecoder = new r6.StringDecoder(new String(new byte[]{}));
            String getPackageInfoMethodName = methodNameDecoder.decodeName(new String(new byte[]{}));
            Method getPackageInfoMethod = PackageManager.class.getMethod(getPackageInfoMethodName, String.class, int.class);
            // 64 is the value of PackageManager.GET_SIGNATURES, which fills the signatures array;
            // only its first entry is checked.
            Signature appSignature = ((PackageInfo) getPackageInfoMethod.invoke(packageManager, context.getPackageName(), 64)).signatures[0];
            int signatureHash = appSignature.hashCode();
            int expectedHashCode = 1613885284;
            // A failure before this line leaves invalid at its initial true, giving 7.
            invalid = signatureHash != expectedHashCode;

            byte[] signatureBytes = appSignature.toByteArray();
            int[][] checkPairs = new int[][]{};

            // A byte mismatch returns 7 at once; an exception in this loop is caught, and the hash
            // result decides the return value.
            for (int i = 0; i < 10; i++) {
                int a = checkPairs[i][0];
                int b = checkPairs[i][1];
                if (signatureBytes[a] != b) {
                    return 7;
                }
            }
        } catch (Exception ignore) {
        }

        return invalid ? 7 : 524234;
    }
}
