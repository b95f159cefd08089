/*
 * Reads one boolean and three ints from the context through EmojiInitCallback, passing false or 0
 * as the defaults, and records the display density. All values are stored once, in final fields.
 */
package app.display;

import android.content.Context;

import app.util.EmojiInitCallback;

public final class ScreenConfig {
   /**
    * Math.round rounds 5.1000000000000005 down to 5.
    */
   public static final int SCALE_FACTOR = (int)Math.round(5.1000000000000005);
   public final int columns;
   public final float density;
   public final int rows;
   public final int spacing;
   public final boolean useFeature;

   public ScreenConfig(Context context) {
      boolean useFeature = EmojiInitCallback.readBoolean(context, 2130903465, false);
      int columns = EmojiInitCallback.readInt(context, 2130903464, 0);
      int rows = EmojiInitCallback.readInt(context, 2130903463, 0);
      int spacing = EmojiInitCallback.readInt(context, 2130903334, 0);
      float density = context.getResources().getDisplayMetrics().density;
      this.useFeature = useFeature;
      this.columns = columns;
      this.rows = rows;
      this.spacing = spacing;
      this.density = density;
   }
}
