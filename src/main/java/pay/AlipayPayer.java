package pay;

import android.app.Activity;

import bolts.Task;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import u917u941.u908u93fu93fu939u92fu93fu941u939.u92fu902u917u939u917u92f.u92fu902u941u941u902u93f_2;
import u917u941.u908u93fu93fu939u92fu93fu941u939.u939u917u908u92f.u939u93fu941;
import u917u941.u917u941.u917u902u93fu941u902_2;
import u917u941.u939u941u908u902u908u92fu92f_2;

public final class AlipayPayer {
  public static final AlipayPayer INSTANCE = new AlipayPayer();

  public final void pay(
      Activity activity,
      String orderInfo,
      u939u93fu941<u939u941u908u902u908u92fu92f_2> onSuccess,
      u917u941.u908u93fu93fu939u92fu93fu941u939.u939u917u908u92f.u92fu902u941u941u902u93f_2<? super String, u939u941u908u902u908u92fu92f_2> onFailure,
      u939u93fu941<u939u941u908u902u908u92fu92f_2> onCancel
  ) {
    // payOrder blocks inside the Alipay SDK, so it runs off the main thread; the callbacks are
    // then run on the UI thread executor.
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
      // The signing flag for payV2 comes from the order's own sign_type field, so orderInfo must
      // carry it.
      boolean isRsa2 = u92fu902u941u941u902u93f_2.हिु(parsed.get("sign_type"), "RSA2");
      return payTask.payV2(orderInfo, isRsa2);
    } catch (Exception e) {
      // Any exception while parsing or paying becomes this return value instead of reaching the
      // continuation.
      return u917u902u93fu941u902_2.गुयिह();
    }
  }

  public static final u939u941u908u902u908u92fu92f_2 handlePayResult(
      u917u941.u908u93fu93fu939u92fu93fu941u939.u939u917u908u92f.u92fu902u941u941u902u93f_2 onFailure,
      u939u93fu941 onSuccess,
      u939u93fu941 onCancel,
      Task completed
  ) {
    Map resultMap = (Map) completed.getResult();
    if (resultMap.isEmpty() && onFailure != null) {
      onFailure.invoke("返回数据为空");
    }

    Photo photo = new Photo(resultMap);
    String status = photo.getResultStatus();
    // Status "9000" goes to onSuccess, "6001" to onCancel, and any other status to onFailure with
    // the raw status. A missing callback makes the result null.
    if (u92fu902u941u941u902u93f_2.हिु(status, "9000")) {
      if (onSuccess == null) {
        return null;
      }
      onSuccess.invoke();
      return u939u941u908u902u908u92fu92f_2.हिु;
    }

    if (u92fu902u941u941u902u93f_2.हिु(status, "6001")) {
      if (onCancel == null) {
        return null;
      }
      onCancel.invoke();
      return u939u941u908u902u908u92fu92f_2.हिु;
    }

    if (onFailure == null) {
      return null;
    }
    onFailure.invoke(photo.getResultStatus());
    return u939u941u908u902u908u92fu92f_2.हिु;
  }
}
