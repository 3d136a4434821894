/*
 * Declares fixed int constants, one per attribute name such as alpha, elevation and the
 * font-related ones. Being static final literals, they are compile-time constants inlined at each
 * use, so changing a value requires recompiling the code that reads them.
 */
package res.attrs;

@SuppressWarnings("all")
public final class ResourceAttrs {
   public static final int alpha = 0x7F040030;
   public static final int drawerLayoutStyle = 0x7F040177;
   public static final int elevation = 0x7F04017F;
   public static final int font = 0x7F0401D5;
   public static final int fontProviderAuthority = 0x7F0401D7;
   public static final int fontProviderCerts = 0x7F0401D8;
   public static final int fontProviderFetchStrategy = 0x7F0401D9;
   public static final int fontProviderFetchTimeout = 0x7F0401DA;
   public static final int fontProviderPackage = 0x7F0401DB;
   public static final int fontProviderQuery = 0x7F0401DC;
   public static final int fontStyle = 0x7F0401DE;
   public static final int fontVariationSettings = 0x7F0401DF;
   public static final int fontWeight = 0x7F0401E0;
   public static final int ttcIndex = 0x7F040442;
}
