package app.account.login;

import android.os.Bundle;

import sdk.login.core.auth.callback.BaseLoginHandler;
import sdk.login.core.auth.callback.ContextProvider;
import sdk.login.core.auth.callback.LoginCallback;
import app.cache.data.AccountRecord;
import app.account.core.http.callback.RequestCallback;
import app.ui.gallery.Decryptor;

public class LoginTask extends BaseLoginHandler {
   static {
      Decryptor.decode("");
   }

   public LoginTask(ContextProvider contextProvider, int requestId) {
      super(contextProvider, requestId);
   }

   @Override
   public void cancel(LoginCallback callback) {
   }

   @Override
   public void login(Bundle bundle, LoginCallback callback) {
      if (callback != null) {
         callback.onPrePrepare(this.requestId);
      }

      if (bundle == null) {
         if (callback != null) {
            callback.onPrepareFinish();
         }
      } else {
         String value = bundle.getString(Decryptor.decode(""));
         ApiClient client = new ApiClient(this.contextProvider.getContext());
      RequestCallback<AccountRecord> requestCallback = new RequestCallback<AccountRecord>() {
         @Override
         public void onError(int code, String message) {
            LoginCallback listener = callback;
            if (listener != null) {
               listener.onPrepareFinish();
               listener.onLoginFailed(-101, message);
            }
         }

         @Override
         public void onFinish() {
         }

         @Override
         public void onStart() {
            LoginCallback listener = callback;
            if (listener != null) {
               listener.onPreLogin(LoginTask.getRequestId(LoginTask.this));
            }
         }

         @Override
         public void onSuccess(AccountRecord record) {
            record.save(LoginTask.getContextProvider(LoginTask.this).getContext(), true);
            LoginCallback listener = callback;
            if (listener != null) {
               listener.onPrepareFinish();
               listener.onSuccess(record);
            }
         }
      };

         client.request(value, Decryptor.decode(""), requestCallback);
      }
   }

   public static ContextProvider getContextProvider(LoginTask task) {
      return task.contextProvider;
   }

   public static int getRequestId(LoginTask task) {
      return task.requestId;
   }
}
