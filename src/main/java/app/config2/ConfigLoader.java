/*
 * Finds the implementation class named in the app manifest's meta-data under the requested class's
 * name. It creates that class once by reflection and keeps the instance in a static map, so later
 * calls for the same class return the same object.
 */
package app.config2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

public class ConfigLoader
{
    public static final HashMap<Class, AppConfig> cache = new HashMap<>();
    
    // Resolves the implementation class named in the manifest meta-data under the config class name
    public static <T extends AppConfig> T getConfig(Context context, Class<T> configClass)
    {
        // A cache hit skips the package manager and reflection, and a miss stores its result under
        // the requested class.
        AppConfig config = cache.get(configClass);
        if (config == null)
        {
            try
            {
                String key = configClass.getName();
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = info.metaData;
                String className = bundle.getString(key);
                if (TextUtils.isEmpty(className))
                    throw new RuntimeException("Add <meta-data android:name=\"" + key + "\" android:value=\"...\" /> to AndroidManifest.xml");
                
                Class<AppConfig> cls = (Class<AppConfig>) Class.forName(className);
                // The named class needs an accessible no-argument constructor, and any failure
                // here is rethrown as "Can't get config", including the missing-entry exception
                // above.
                config = cls.newInstance();
                cache.put(configClass, config);
            }
            catch (Exception e)
            {
                throw new RuntimeException("Can't get config", e);
            }
        }
        
        return (T) config;
    }
}
