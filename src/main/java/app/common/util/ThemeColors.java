/*
 * Holds app-wide UI helpers: a dp-to-pixel conversion and two lazily created singletons, a
 * ColorSet built from colour resources and a CategoryRepository. Both singletons live in static
 * fields.
 */
package app.common.util;

import android.content.Context;

import app.emoji.google.CategoryRepository;
import app.emoji.google.ColorSet;
import app.emoji.google.model.CategoryRepositoryImpl;

public final class ThemeColors {
   public static final ThemeColors INSTANCE;
   /** The name the item delegates use for INSTANCE. */
   public static final ThemeColors instance;
   public static CategoryRepository categoryRepository;
   public static ColorSet cachedColorSet;

   public final int dpToPx(Context context, float dp) {
      float density = context.getResources().getDisplayMetrics().density;
      // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For example,
      // 5 dp at density 2.75 is 13.75, which becomes 14.25 and then 14.
      return (int)(dp * density + 0.5F);
   }

   public final ColorSet getColorSet(Context ctx) {
      // The set is built from the resources of the first context passed in. Later calls return it
      // regardless of ctx.
      if (cachedColorSet == null) {
         cachedColorSet = new ColorSet(ctx.getResources().getColor(android.R.color.white), ctx.getResources().getColor(2131099892), ctx.getResources().getColor(2131099892), ctx.getResources().getColor(2131099890), ctx.getResources().getColor(2131099891), ctx.getResources().getColor(2131099892));
      }

      return cachedColorSet;
   }

   public final CategoryRepository getCategoryRepository() {
      if (categoryRepository == null) {
         categoryRepository = new CategoryRepositoryImpl();
      }

      return categoryRepository;
   }

   static {
      ThemeColors instance = new ThemeColors();
      INSTANCE = instance;
   }

   static {
      // Static blocks run in textual order, so this one sees the object created above rather than
      // null.
      instance = INSTANCE;
   }
}
