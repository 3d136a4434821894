/*
 * Reports whether the device is Samsung by comparing Build.MANUFACTURER and Build.BRAND
 * case-insensitively.
 */
package device;

import android.os.Build;

/**
 * Класс для проверки данных производителя телефона
 * 
 */
public class SamsungCheck
{
  public static boolean isSamsung()
  {
    boolean isSamsung = false;
    if ("Samsung".equalsIgnoreCase(Build.MANUFACTURER)) isSamsung = true;
    // A match on either field is enough.
    if ("Samsung".equalsIgnoreCase(Build.BRAND)) isSamsung = true;
    return isSamsung;
  }
}
