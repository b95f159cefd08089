/*
 * Parses language tags into locales and decides whether two locales count as matching.
 */
package app.locale;

import java.util.Locale;

public abstract class LocaleHelper {
   public static final Locale[] PSEUDO_LOCALES = new Locale[]{new Locale("en", "XA"), new Locale("ar", "XB")};

   public static Locale toLocale(String languageTag) {
      return Locale.forLanguageTag(languageTag);
   }

   // Pseudo-locales only match when they are equal.
   public static boolean matchesLocale(Locale locale, Locale other) {
      // Equal locales are checked first, so a pseudo-locale still matches itself.
      boolean result = locale.equals(other);
      boolean fallback = true;
      if(!result) {
         if(!locale.getLanguage().equals(other.getLanguage())) {
            return false;
         }

         // en-XA and en-US share a language, but en-XA is listed here, so the two do not match.
         for(final Locale pseudoLocale : PSEUDO_LOCALES) {
            if (pseudoLocale.equals(locale)) {
               return false;
            }
         }

         for(final Locale pseudoLocale : PSEUDO_LOCALES) {
            if (pseudoLocale.equals(other)) {
               return false;
            }
         }

         // When the P.c_2 chain gives an empty string for locale, the countries decide. A locale
         // with no country matches any other locale of its language; otherwise both countries must
         // be equal.
         String localeStr = P.c_2.c(P.c_2.a(P.c_2.b(locale)));
         if(localeStr.isEmpty()) {
            String country = locale.getCountry();
            result = fallback;
            if(!country.isEmpty()) {
               result = country.equals(other.getCountry());
               return result;
            }

            return true;

         }

         // Otherwise the match rests only on the two chain results being equal, and countries are
         // not compared.
         String locali2 = P.c_2.c(P.c_2.a(P.c_2.b(other)));

         if (localeStr.equals(locali2)) {
            return true;
         }
         else return false;
      } else {
         return result;
      }
   }
}
