/*
 * Runs an Alipay payment off the UI thread and reports the outcome on the UI thread through one of
 * three optional callbacks. pay starts a background task: it parses the order string and calls
 * PayTask.payV2. The task then continues on the UI thread with handlePayResult, which maps the
 * result status to success, cancel or failure. An exception in the background step yields an empty
 * map, which handlePayResult passes to onFailure.
 */
package pay;

import android.app.Activity;

import bolts.Task;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.collections.MapsKt;
import kotlin.Unit;

public final class AlipayPayer {
  public static final AlipayPayer INSTANCE = new AlipayPayer();

  public final void pay(
      Activity activity,
      String orderInfo,
      Function0<Unit> onSuccess,
      kotlin.jvm.functions.Function1<? super String, Unit> onFailure,
      Function0<Unit> onCancel
  ) {
    Task.callInBackground(() -> payOrder(orderInfo, activity))
        .continueWith(
            given0 -> handlePayResult(onFailure, onSuccess, onCancel, given0),
            Task.UI_THREAD_EXECUTOR
        );
  }

  public static final Map payOrder(String orderInfo, Activity activity) {
    try {
      Map<String, String> parsed = AdPlatform.parseOrderInfo(orderInfo);
      PayTask payTask = new PayTask(activity);
      // This is true only when the sign_type field equals exactly "RSA2". It is passed as the
      // second argument of payV2.
      boolean isRsa2 = Intrinsics.areEqual(parsed.get("sign_type"), "RSA2");
      return payTask.payV2(orderInfo, isRsa2);
    } catch (Exception e) {
      // Any exception during parsing or payment becomes an empty map, so the UI-thread
      // continuation still runs.
      return MapsKt.emptyMap();
    }
  }

  public static final Unit handlePayResult(
      kotlin.jvm.functions.Function1 onFailure,
      Function0 onSuccess,
      Function0 onCancel,
      Task completed
  ) {
    Map resultMap = (Map) completed.getResult();
    if (resultMap.isEmpty() && onFailure != null) {
      onFailure.invoke("返回数据为空");
    }

    Photo photo = new Photo(resultMap);
    String status = photo.getResultStatus();
    // Status "9000" goes to onSuccess and "6001" to onCancel. Any other status goes to onFailure
    // with the status string. The method returns null when the chosen callback is absent.
    if (Intrinsics.areEqual(status, "9000")) {
      if (onSuccess == null) {
        return null;
      }
      onSuccess.invoke();
      return Unit.INSTANCE;
    }

    if (Intrinsics.areEqual(status, "6001")) {
      if (onCancel == null) {
        return null;
      }
      onCancel.invoke();
      return Unit.INSTANCE;
    }

    if (onFailure == null) {
      return null;
    }
    onFailure.invoke(photo.getResultStatus());
    return Unit.INSTANCE;
  }
}
