package lorvivan;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mellaria.hygptcts.R;

import app.account.login.ApiClient;
import app.account.provider.AccountProvider;
import app.cache.data.AccountRecord;
import app.common.util.ToastUtils2;
import app.http.api.request.callback.Callback2;
import app.main.util.ToastHelper;

/**
 * The account's withdrawal (the settings page opens it for a signed-in user): confirmed, the account
 * server deletes the account, then it is cleared from this device (signed out) and the screen closes.
 * A refusal shows the server's message and the account stays.
 */
public class CancelAccountActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_account);
        findViewById(R.id.back_iv).setOnClickListener(view -> finish());
        findViewById(R.id.btn_cancel_account).setOnClickListener(view -> new AlertDialog.Builder(this)
                .setMessage(R.string.cancel_account_confirm)
                .setPositiveButton(R.string.setting_withdraw_account, (dialog, which) -> withdraw())
                .setNegativeButton(R.string.logout_think_again, null)
                .show());
    }

    private void withdraw() {
        AccountRecord account = AccountProvider.getAccount(this);
        new ApiClient(this).withdraw(account, new Callback2<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String result) {
                AccountProvider.clearAccount(CancelAccountActivity.this);
                ToastUtils2.showToast(CancelAccountActivity.this, R.string.cancel_account_done);
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                ToastHelper.show(CancelAccountActivity.this, msg, 0);
            }
        });
    }
}
