/*
 * A toolbar screen that fills its container with a fragment when it is created, plus a static
 * launcher that starts it with a source tag.
 */
package lorvivan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.ui.toolbar.BaseToolbarActivity;
import app.ui.gallery.dialog.SettingsFragment;

/**
 * Hosts a SettingsFragment, handing on the "form_source" extra it was started with.
 */
public final class FormHostActivity extends BaseToolbarActivity {
   public static final FormHostActivity.Launcher launcher = new FormHostActivity.Launcher();

   @Override
   public int getLayoutResId() {
      return 2131558452;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // replace swaps out any fragment restored into the container after recreation, so only one
      // instance shows; commitAllowingStateLoss keeps the commit from throwing if state was
      // already saved.
      this.getSupportFragmentManager().beginTransaction().replace(2131362049, SettingsFragment.Companion.newInstance(true, this.getString(2131887025), this.getIntent().getStringExtra("form_source"))).commitAllowingStateLoss();
   }

   /** The form Kotlin callers use for launcher.startActivity. */
   public static void startActivity(Context context, String from) {
      launcher.startActivity(context, from);
   }

   public static final class Launcher {
      public Launcher() {
      }

      public final void startActivity(Context context, String from) {
         Intent intent = new Intent(context, FormHostActivity.class);
         // A null from is stored as given and read back as null in onCreate, which then passes
         // null to the fragment.
         intent.putExtra("form_source", from);
         context.startActivity(intent);
      }
   }
}
