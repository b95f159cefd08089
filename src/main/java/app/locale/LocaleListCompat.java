/*
 * Wraps an f_2 locale list built from a comma-separated tag string; equality, hashing and text all
 * delegate to that list.
 */
package app.locale;

import N.d_2;
import N.f_2;

import java.util.Locale;

public final class LocaleListCompat {
   /**
    * Returned for a null or empty string, so all such calls share this one instance.
    */
   public static final LocaleListCompat EMPTY = new LocaleListCompat(new f_2(d_2.a()));
   public final f_2 localeList;

   public LocaleListCompat(f_2 localeList) {
      this.localeList = localeList;
   }

   public static LocaleListCompat forLanguageTags(String languageTags) {
      if(languageTags != null && !languageTags.isEmpty()) {
         // The -1 limit keeps trailing empty tags, so "en," yields two tags. Spaces are not
         // trimmed and reach toLocale as they stand.
         String[] tags = languageTags.split(",", -1);
         int count = tags.length;
         Locale[] locales = new Locale[count];

         for(int i = 0; i < count; ++i) {
            locales[i] = LocaleHelper.toLocale(tags[i]);
         }

         return new LocaleListCompat(new f_2(d_2.a(locales)));
      } else {
         return EMPTY;
      }
   }

   @Override
   public final boolean equals(Object other) {
      // Equality compares only the wrapped lists.
      if(other instanceof LocaleListCompat) {
         f_2 otherList = ((LocaleListCompat)other).localeList;
         return this.localeList.equals(otherList);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return this.localeList.hashCode();
   }

   @Override
   public final String toString() {
      return this.localeList.toString();
   }
}
