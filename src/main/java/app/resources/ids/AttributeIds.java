package app.resources.ids;

public final class AttributeIds {
   public static final int alpha;
   public static final int font = 2130969045;
   public static final int fontProviderAuthority = 2130969047;
   public static final int fontProviderCerts = 2130969048;
   public static final int fontProviderFetchStrategy = 2130969049;
   public static final int fontProviderFetchTimeout = 2130969050;
   public static final int fontProviderPackage = 2130969051;
   public static final int fontProviderQuery = 2130969052;
   public static final int fontProviderSystemFontFamily = 2130969053;
   public static final int fontStyle = 2130969054;
   public static final int fontVariationSettings = 2130969055;
   public static final int fontWeight = 2130969056;
   public static final int lStar;
   public static final int nestedScrollViewStyle;
   public static final int queryPatterns = 2130969405;
   public static final int shortcutMatchRequired = 2130969448;
   public static final int ttcIndex = 2130969666;

   static {
      alpha = 2130968624;
      lStar = 2130969149;
      nestedScrollViewStyle = 2130969340;
   }
}
