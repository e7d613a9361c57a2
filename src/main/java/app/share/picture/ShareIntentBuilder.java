/*
 * Builds and launches Android share intents for text, links and image files, optionally aimed at
 * one activity. share fills a single Intent: it sets the component and package from the
 * ShareTarget, picks exactly one builder by a fixed order of checks, then starts the intent
 * directly, or through a system chooser when no target is given. The builders change and return
 * the Intent they are passed, and the file-based ones turn local paths into URIs through toUri or,
 * on some API levels, through MediaStore or file URIs. The only shared state is the INSTANCE
 * singleton and the static flags that toUri reads.
 */
package app.share.picture;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.qq.e.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

import app.wallpaper.ClickHelper.app.AccountException;
import app.wallpaper.ClickHelper.app.FileUriHelper;
import app.common.util.ToastUtils2;

public final class ShareIntentBuilder {

    /**
     * Singleton that the image builders call toUri through; the class holds no other state.
     */
    public static final ShareIntentBuilder INSTANCE = new ShareIntentBuilder();

    // Each bit set in the mask replaces the matching argument with its default value
    public static boolean shareWithDefaults(ShareIntentBuilder shareIntentBuilder, Context context, ShareTarget shareTarget, String str, Uri uri, List list, boolean z, int i, Object obj) {
        // Bits 4, 8, 16 and 32 map to str, uri, list and z; bits 1 and 2 and obj are ignored, so
        // context and the target always pass through unchanged. Example: mask 48 sets list to null
        // and z to false.
        if ((i & 4) != 0) {
            str = null;
        }
        if ((i & 8) != 0) {
            uri = null;
        }
        if ((i & 16) != 0) {
            list = null;
        }
        if ((i & 32) != 0) {
            z = false;
        }
        return shareIntentBuilder.share(context, shareTarget, str, uri, list, z);
    }

    /**
     * Returns true once the intent has been launched or its launch failure has been toasted.
     * Returns false when building or the chooser start throws, including when a target's package
     * or class name is null, since checkNotNull then throws into the outer catch.
     */
    public final boolean share(Context context, ShareTarget shareTarget, String str, Uri uri, List<String> list, boolean z) {
        boolean z2;
        try {
            Intent intent = new Intent();
            String str2 = null;
            if (shareTarget != null) {
                String packageName = shareTarget.getPackageName();
                Intrinsics.checkNotNull(packageName);
                String className = shareTarget.getClassName();
                Intrinsics.checkNotNull(className);
                intent.setComponent(new ComponentName(packageName, className));
                String packageName2 = shareTarget.getPackageName();
                // SEND is set here as a default; every builder also sets its own action, except
                // buildGenericIntent when it gets no files and no text.
                intent.setAction("android.intent.action.SEND");
                intent.setPackage(packageName2);
                str2 = packageName2;
            }
            // Order matters: this class check comes before z, so this target gets the image-stream
            // intent even when z asks for text, while the second class check only applies when z
            // is false.
            if (shareTarget != null && Intrinsics.areEqual("com.tencent.mm", shareTarget.getPackageName()) && Intrinsics.areEqual("com.tencent.mm.ui.tools.ShareToTimeLineUI", shareTarget.getClassName())) {
                buildImageStreamIntent(context, str, list, intent);
            } else if (z) {
                buildTextIntent(str, intent);
            } else if (shareTarget != null && Intrinsics.areEqual("com.tencent.mm", shareTarget.getPackageName()) && Intrinsics.areEqual("com.tencent.mm.ui.tools.ShareImgUI", shareTarget.getClassName())) {
                buildImageIntent(context, str, list, intent);
            } else if (uri != null) {
                buildWhatsAppIntent(context, str2, str, uri, list, intent);
            } else {
                buildGenericIntent(context, str2, str, list, intent);
            }
            if (shareTarget != null) {
                try {
                    context.startActivity(intent);
                } catch (Exception unused) {
                    StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                    String string = context.getString(2131887042);
                    String format = String.format(string, Arrays.copyOf(new Object[]{shareTarget.getLabel()}, 1));
                    Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                    ToastUtils2.showToastAsync(context, format);
                }
            } else {
                Resources resources = context.getResources();
                // Without a target the user picks the app from a chooser; an exception here
                // reaches the outer catch and yields false.
                context.startActivity(Intent.createChooser(intent, resources.getString(2131887031)));
            }
            z2 = true;
        } catch (Exception unused2) {
            z2 = false;
        }
        return z2;
    }

    /**
     * Puts the same text under the standard TEXT extra and under three further keys; a null str
     * still sets every one of them, to null.
     */
    public final Intent buildTextIntent(String str, Intent intent) {
        intent.setAction("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", str);
        intent.putExtra("sms_body", str);
        intent.putExtra("content", str);
        intent.putExtra("Kdescription", str);
        return intent;
    }

    /**
     * Scans list in order and stops at the first path that exists. On API 25 and up the URI comes
     * from toUri, on API 24 from inserting the file into MediaStore images, and below that from a
     * file URI. If insertImage throws, the loop still stops and the URI stays null; with a null
     * list or no existing file, STREAM is put as null.
     */
    public final Intent buildImageStreamIntent(Context context, String str, List<String> list, Intent intent) {
        intent.setAction("android.intent.action.SEND");
        Uri uri2 = null;
        if (list != null) {
            // Only the first existing file is shared
            for (String str2 : list) {
                File file = new File(str2);
                if (file.exists()) {
                    if (Build.VERSION.SDK_INT >= 25) {
                        uri2 = INSTANCE.toUri(context, file);
                    } else if (Build.VERSION.SDK_INT == 24) {
                        try {
                            uri2 = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null));
                        } catch (Exception unused) {
                        }
                    } else {
                        uri2 = Uri.fromFile(file);
                    }
                    break;
                }
            }
        }
        Uri uri3 = uri2;
        intent.putExtra("android.intent.extra.STREAM", uri3);
        intent.addFlags(1073741824);
        intent.setType("image/*");
        intent.putExtra("Kdescription", str);
        return intent;
    }

    /**
     * Chooses the URI scheme from two static flags on AccountException. bridge wins and gives a
     * FileProvider content URI under the authority "<package>.fileprovider", which needs a
     * matching provider declared in the manifest. Otherwise useFileUriHelper selects
     * FileUriHelper, and with neither flag set a plain file URI is returned.
     */
    public final Uri toUri(Context context, File file) {
        if (AccountException.bridge) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else if (!AccountException.useFileUriHelper) {
            return Uri.fromFile(file);
        } else {
            return FileUriHelper.getUri(context, file);
        }
    }


    /**
     * Converts every existing path with the same API-level rules as buildImageStreamIntent, but
     * puts only the first converted URI in STREAM; when no path exists, no STREAM extra is set.
     * Text goes under TEXT and content only when it is non-empty.
     */
    public final Intent buildImageIntent(Context context, String str, List<String> list, Intent intent) {
        intent.setAction("android.intent.action.SEND");
        ArrayList<Uri> arrayList = new ArrayList<>();
        if (list != null) {
            for (String str2 : list) {
                File file = new File(str2);
                if (file.exists()) {
                    if (Build.VERSION.SDK_INT >= 25) {
                        arrayList.add(INSTANCE.toUri(context, file));
                    } else if (Build.VERSION.SDK_INT == 24) {
                        try {
                            arrayList.add(Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null)));
                        } catch (Exception unused) {
                        }
                    } else {
                        arrayList.add(Uri.fromFile(file));
                    }
                }
            }
        }
        if (arrayList.size() > 0) {
            intent.putExtra("android.intent.extra.STREAM", arrayList.get(0));
        }
        intent.addFlags(1);
        intent.addFlags(268435456);
        intent.setType("image/*");
        if (!TextUtils.isEmpty(str)) {
            intent.putExtra("android.intent.extra.TEXT", str);
            intent.putExtra("content", str);
        }
        return intent;
    }

    /**
     * Here str is the target package and str2 the message. A null message becomes "" because
     * stringPlus would otherwise write the word null; for example, "See " plus the uri gives "See
     * " followed by the uri's string form.
     */
    public final Intent buildWhatsAppIntent(Context context, String str, String str2, Uri uri, List<String> list, Intent intent) {
        File file;
        String string = context.getResources().getString(R.string.app_name);
        intent.setAction("android.intent.action.SEND");
        if (str2 == null) {
            str2 = "";
        }
        if (!TextUtils.isEmpty(str)) {
            Intrinsics.checkNotNull(str);
            if (StringsKt.contains("com.whatsapp", str, false)) {
                if (list != null && list.size() == 1) {
                    intent.setAction("android.intent.action.SEND");
                    file = new File(list.get(0));
                    if (file.exists()) {
                        intent.putExtra("android.intent.extra.STREAM", toUri(context, file));
                        intent.addFlags(1);
                    }
                }
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.SUBJECT", string);
                intent.putExtra("android.intent.extra.TEXT", Intrinsics.stringPlus(str2, uri));
            } else {
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", Intrinsics.stringPlus(str2, uri));
            }
        } else {
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", Intrinsics.stringPlus(str2, uri));
        }
        // sms_body and content always receive the combined text, whichever branch ran.
        intent.putExtra("sms_body", Intrinsics.stringPlus(str2, uri));
        intent.putExtra("content", Intrinsics.stringPlus(str2, uri));
        return intent;
    }

    public final Intent buildGenericIntent(Context context, String str, String str2, List<String> list, Intent intent) {
        String string = context.getResources().getString(R.string.app_name);
        if (list != null && list.size() == 1) {
            intent.setAction("android.intent.action.SEND");
            File file2 = new File(list.get(0));
            if (file2.exists()) {
                intent.putExtra("android.intent.extra.STREAM", toUri(context, file2));
                intent.addFlags(1);
            }
            intent.setType("image/*");
        } else if (list != null && list.size() > 1) {
            intent.setAction("android.intent.action.SEND_MULTIPLE");
            ArrayList<Uri> arrayList = new ArrayList<>();
            for (String str3 : list) {
                File file3 = new File(str3);
                if (file3.exists()) {
                    arrayList.add(toUri(context, file3));
                }
            }
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
            intent.addFlags(1);
            intent.setType("image/*");
        } else if (str2 != null) {
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TEXT", str2);
            intent.putExtra("content", str2);
            intent.setType("text/plain");
        }
        // Text is then added on top of any files. If the package test passes and the text is
        // non-empty, SUBJECT gets the app name and TEXT the text, and the method returns without
        // setting content; otherwise non-empty text goes in TEXT and content.
        if (!TextUtils.isEmpty(str)) {
            Intrinsics.checkNotNull(str);
            if (StringsKt.contains("com.whatsapp", str, false) && !TextUtils.isEmpty(str2)) {
                intent.putExtra("android.intent.extra.SUBJECT", string);
                intent.putExtra("android.intent.extra.TEXT", str2);
                return intent;
            }
        }
        if (!TextUtils.isEmpty(str2)) {
            intent.putExtra("android.intent.extra.TEXT", str2);
            intent.putExtra("content", str2);
        }
        return intent;
    }


}
