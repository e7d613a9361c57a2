/*
 * Turns deep-link intents into launches of the screens they resolve to, and puts the app's
 * launcher screen underneath when the target would otherwise open alone. The activity asks
 * LinkRouter to resolve its own starting intent, hands any result to Router.startIntent and then
 * finishes either way. Router.route does the same for a uri string: it builds a VIEW intent, tries
 * LinkRouter, then one fixed package, then any matching activity, and launches what it finds
 * through startIntent. startIntent either starts the launcher and the target together or starts
 * the target alone through startActivityCompat.
 */
package lorvivan;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import app.core.routing.links.LinkRouter;
import app.ui.bootstrap.ApiException;
import kotlin.text.StringsKt;

public final class DeepLinkRouterActivity extends AppCompatActivity {
   public static final DeepLinkRouterActivity.Router Router = new DeepLinkRouterActivity.Router();
   /** The router under the name LinkRouter uses. */
   public static final DeepLinkRouterActivity.Router Companion = Router;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Intent target = LinkRouter.instance.resolve(this, this.getIntent());
      boolean newTask;
      // The new-task flag bit on the starting intent decides two things below: whether the result
      // is forwarded and whether the launcher is stacked under the target.
      if ((this.getIntent().getFlags() & 268435456) != 0) {
         newTask = true;
      } else {
         newTask = false;
      }

      if (target == null) {
         // Nothing resolved, so the caller gets a cancelled result (0) and this screen closes
         // without starting anything.
         this.setResult(0);
         this.finish();
      } else {
         // pass the result on to the caller unless launched in a new task
         if (!newTask) {
            target.addFlags(33554432);
         }

         // Request code -1 asks for no result back; isReplace is true for new-task launches or
         // when no activity is waiting on a result, so in those cases the launcher goes under the
         // target.
         Router.startIntent(this, target, -1, true, newTask || this.getCallingActivity() == null);
         this.finish();
      }

   }

   public static final class Router {
      public Router() {
      }

      /**
       * Only the link-router path lets launch errors propagate; the other path catches them and
       * reports failure by returning false.
       */
      public final boolean startIntent(Context context, Intent intent, int requestCode, boolean isFromLinkRouter, boolean isReplace) {
         if (isFromLinkRouter) {
            // put the launcher screen below the target when it is not one itself
            if (isReplace && !this.isSplashIntent(intent)) {
               Intent launcherIntent = this.newIntent(context).addFlags(268435456);
               Context appContext = context.getApplicationContext();
               // Both intents start from the application context in one call, launcher first, so
               // the target ends up on top with the launcher behind it; requestCode is not used on
               // this path.
               appContext.startActivities(new Intent[]{launcherIntent, intent});
            } else {
               this.startActivityCompat(context, intent, requestCode);
            }

            return true;
         } else {
            try {
               this.startActivityCompat(context, intent, requestCode);
               return true;
            } catch (Exception e) {
               return false;
            }
         }
      }

      public final Intent newIntent(Context context) {
         Intent intent = new Intent();
         intent.setClass(context, ApiException.instance.getLauncherActivityClass());
         return intent;
      }

      public final void startActivityCompat(Context context, Intent intent, int requestCode) {
         // An Activity starts the target for a result with requestCode; any other context has no
         // task of its own, so the target gets the new-task flag and starts from the application
         // context.
         if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
         } else {
            intent.addFlags(268435456);
            Context appContext = context.getApplicationContext();
            appContext.startActivity(intent);
         }

      }

      public final boolean isSplashIntent(Intent intent) {
         ComponentName component = intent.getComponent();
         String className;
         if (component == null) {
            className = null;
         } else {
            className = component.getClassName();
         }

         boolean isSplash;
         // True when the component is the launcher class from ApiException or a second fixed
         // splash class; an intent with no explicit component gives a null name and counts as not
         // splash.
         if (!Objects.equals(className, ApiException.instance.getLauncherActivityClass().getName()) && !Objects.equals(className, "org.saturn.splash.view.SplashMainActivity")) {
            isSplash = false;
         } else {
            isSplash = true;
         }

         return isSplash;
      }

      /** route under the name the push set-up uses. */
      public final boolean open(Context context, String uri, int requestCode, String from, boolean isReplace) {
         return route(context, uri, requestCode, from, isReplace);
      }

      public final boolean route(Context context, String uri, int requestCode, String from, boolean isReplace) {
         PackageManager pm = context.getPackageManager();
         Intent intent = new Intent();
         intent.setAction("android.intent.action.VIEW");
         intent.setData(Uri.parse(uri));
         intent.putExtra("requestCode", requestCode);
         String source;
         // A null or blank from falls back to default, so the extra reads deeplink_default; from
         // set to push gives deeplink_push.
         if (from != null && !StringsKt.isBlank(from)) {
            source = from;
         } else {
            source = "default";
         }

         intent.putExtra("form_source", "deeplink_" + source);
         // Resolution order: LinkRouter first, then the same intent limited to one fixed package,
         // then any activity the system matches.
         Intent linkRouterIntent = LinkRouter.instance.resolve(context, intent);
         boolean applyLinkRouter;
         if (linkRouterIntent == null) {
            Intent packageIntent = (new Intent(intent)).setPackage("com.mellaria.hygptcts");
            ComponentName packageComponentName = packageIntent.resolveActivity(pm);
            if (packageComponentName == null) {
               ComponentName comp2 = intent.resolveActivity(pm);
               linkRouterIntent = comp2 != null ? intent.setComponent(comp2) : null;
               // A match found only by the general system lookup goes through the try/catch path
               // of startIntent rather than the link-router path.
               applyLinkRouter = false;
            } else {
               applyLinkRouter = true;
               linkRouterIntent = packageIntent.setComponent(packageComponentName);
            }
         } else {
            applyLinkRouter = true;
         }

         // If no step resolved an activity, nothing is started.
         if (linkRouterIntent != null) {
            this.startIntent(context, linkRouterIntent, requestCode, applyLinkRouter, isReplace);
         }

         return false;
      }
   }
}
