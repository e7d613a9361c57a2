/*
 * Sends text, image or webpage messages to WeChat through its open SDK, built from a ShareParams
 * bundle. shareWithCallback registers the app, checks that WeChat is installed, builds a
 * WXMediaMessage via createMessage, and then sends it. createMessage dispatches on
 * key_wx_share_type to a fill method, which sets the media object, the thumbnail and a
 * prefix-plus-timestamp transaction on the request. A single instance is created lazily on the
 * first Companion.getInstance() call, through WeChatSharerFactory.
 */
package share.wx;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import share.ImageUtils;
import share.ShareParams;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

public final class WeChatSharer {
  public static final Lazy<WeChatSharer> lazyInstance = LazyKt.lazy(WeChatSharerFactory.INSTANCE);
  public static final Companion INSTANCE = new Companion(null);

  public WeChatSharer() {
  }

  public static final Lazy getLazy() {
    return lazyInstance;
  }

  public boolean shareWithCallback(Context context, ShareParams shareParams, Function0<Unit> onUnavailable) {
    IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
    api.registerApp("YOUR_WECHAT_APP_ID");

    if (!api.isWXAppInstalled()) {
      // Without a callback the request is still sent.
      if (onUnavailable != null) {
        onUnavailable.invoke();
        return false;
      }
    }

    // ShareParams type 1 maps to scene 1, and any other type maps to scene 0.
    int scene = shareParams.getType() == 1 ? 1 : 0;
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    WXMediaMessage message = createMessage(req, shareParams.getBundle());
    // Null comes back for an unknown share type or a webpage without a thumbnail; nothing is sent.
    if (message == null) {
      return false;
    }

    req.message = message;
    req.scene = scene;
    api.sendReq(req);
    return true;
  }

  public void share(Context context, ShareParams shareParams) {
    // No callback is passed and the boolean result is discarded.
    shareWithCallback(context, shareParams, null);
  }

  // Share types: 2 text, 3 image, 6 webpage; any other type gives no message.
  public final WXMediaMessage createMessage(SendMessageToWX.Req request, Bundle bundle) {
    WXMediaMessage mediaMessage = new WXMediaMessage();
    // getInt yields 0 when the key is absent, so a bundle without a share type produces no
    // message.
    int shareType = bundle.getInt("key_wx_share_type");
    if (shareType == 2) {
      return fillText(request, mediaMessage, bundle) ? mediaMessage : null;
    }
    if (shareType == 3) {
      return fillImage(request, mediaMessage, bundle) ? mediaMessage : null;
    }
    if (shareType != 6) {
      return null;
    }
    return fillWebpage(request, mediaMessage, bundle) ? mediaMessage : null;
  }

  public final boolean fillText(SendMessageToWX.Req req, WXMediaMessage message, Bundle bundle) {
    String text = bundle.getString("key_wx_text");
    WXTextObject textObject = new WXTextObject();
    textObject.text = text;
    message.mediaObject = textObject;
    // The same text serves as both the payload and the message description.
    message.description = text;
    req.transaction = ImageUtils.INSTANCE.createImageName("text");
    return true;
  }

  public final boolean fillImage(SendMessageToWX.Req req, WXMediaMessage message, Bundle bundle) {
    Bitmap bitmap = (Bitmap) bundle.getParcelable("key_wx_bitmap");
    String imagePath = bundle.getString("key_wx_bitmap_path");

    // A bitmap takes priority over a path. If neither is present, mediaObject stays unset and the
    // method still reports success.
    if (bitmap != null) {
      message.mediaObject = new WXImageObject(bitmap);
      // The thumbnail is capped at 128 KB, measured by the integer-kilobyte check in
      // compressToSize.
      message.thumbData = ImageUtils.INSTANCE.compressToSize(bitmap, 128);
    } else if (imagePath != null && imagePath.length() > 0) {
      WXImageObject imageObject = new WXImageObject();
      imageObject.imagePath = imagePath;
      message.mediaObject = imageObject;
    }

    req.transaction = ImageUtils.INSTANCE.createImageName("img");
    return true;
  }

  public final boolean fillWebpage(SendMessageToWX.Req req, WXMediaMessage message, Bundle bundle) {
    Bitmap bitmap = (Bitmap) bundle.getParcelable("key_wx_bitmap");
    // A webpage share requires the thumbnail bitmap; without it the whole share is dropped.
    if (bitmap == null) {
      return false;
    }

    String url = bundle.getString("key_wx_web_url");
    String title = bundle.getString("key_wx_title");
    String summary = bundle.getString("key_wx_summary");

    WXWebpageObject webpageObject = new WXWebpageObject();
    webpageObject.webpageUrl = url;
    message.title = title;
    message.description = summary;
    // Webpage thumbnails use a tighter 32 KB limit than image shares.
    message.thumbData = ImageUtils.INSTANCE.compressToSize(bitmap, 32);
    message.mediaObject = webpageObject;
    req.transaction = ImageUtils.INSTANCE.createImageName("webpage");
    return true;
  }

  public final boolean isNougatOrLater() {
    // True on API level 24 (Android 7.0) and above.
    return Build.VERSION.SDK_INT >= 24;
  }

  public WeChatSharer(DefaultConstructorMarker defaultConstructorMarker) {
    this();
  }

  public static final class Companion {
    public Companion() {
    }

    public final WeChatSharer getInstance() {
      // The first call runs WeChatSharerFactory to create the instance; later calls return that
      // same object.
      return (WeChatSharer) WeChatSharer.getLazy().getValue();
    }

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }
}
