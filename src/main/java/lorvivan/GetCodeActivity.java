/*
 * Runs the second step of phone sign-in on its own screen: the user enters a six-digit SMS code
 * and it is checked through the LoginHandler that PhoneLoginActivity created when it sent the
 * code. On creation a 60-second countdown starts on the button and the target phone number from
 * the "num" extra is shown. Typing exactly six characters turns the button into a login action and
 * stops the countdown. A click submits the code through submitCode. On success the returned
 * account is saved, the ad platform listener is notified when a token exists, and the screen
 * closes.
 */
package lorvivan;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ai.ui.R;
import app.ai.ui.Logger;
import app.ai.ui.DatabaseStore;
import app.ai.ui.SignInButtonDrawables;
import app.main.util.ToastHelper;
import app.ai.ui.AdPlatform;
import app.account.provider.AccountProvider;
import app.cache.data.AccountRecord;
import sdk.login.core.auth.callback.LoginCallback;
import sdk.login.core.auth.callback.LoginHandler;

public class GetCodeActivity extends AppCompatActivity {
    public ImageView backImage;
    public Button countButton;

    /**
     * Read once, when this activity instance is constructed, so it holds whatever handler
     * PhoneLoginActivity's latest code request stored. A later request there does not change this
     * field, and it is null if no handler was ever created.
     */
    public final LoginHandler loginHelper = PhoneLoginActivity.loginHandler;
    public EditText codeInput;
    public CodeCountDownTimer countDownTimer;

    public TextView showCodeNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Logger.activity_getcode);
        bindViews();
        // Runs for 60 seconds with one tick per second. onTick shows whole seconds left using
        // integer division, so 42,500 ms remaining reads as 42s.
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
        countDownTimer.start();
        setupBackClick();

        String phoneNum = getIntent().getStringExtra("num");
        showCodeNum.getPaint().setFakeBoldText(true);
        showCodeNum.setText(getString(DatabaseStore.send_code_to) + phoneNum);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly six characters turns the button into the login action. Cancelling the
                // timer keeps later ticks from overwriting the login label with countdown text.
                // Below six the button goes back to its get-code look and text, but the countdown
                // is not started again.
                if (codeInput.getText().length() == 6) {
                    countButton.setBackgroundResource(SignInButtonDrawables.get_code_press);
                    countButton.setText(DatabaseStore.login);
                    countDownTimer.cancel();
                } else {
                    countButton.setBackgroundResource(SignInButtonDrawables.get_code_normal);
                    countButton.setText(DatabaseStore.get_code);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        countButton.setOnClickListener(view -> {
            String code = codeInput.getText().toString();
            submitCode(code);
        });

        getIntent().getStringExtra("form_source");
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they no longer update the button once the activity is being
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public final void bindViews() {
        countButton = findViewById(R.id.count_btn);
        codeInput = findViewById(R.id.input_code);
        backImage = findViewById(R.id.back_iv);
        showCodeNum = findViewById(R.id.show_code_num);
    }

    public final void submitCode(String code) {
        AccountProvider.getRecord(this);
        // Codes shorter than six characters are rejected with a toast before any request is made.
        // If loginHelper is null, the click has no further effect.
        if (code.length() < 6) {
            ToastHelper.show(this, getString(DatabaseStore.error_code), 0);
            return;
        }
        if (loginHelper != null) {
            loginHelper.verifyCode(code, new LoginCallback() {
                @Override
                public void onPrePrepare(int event) {
                }

                @Override
                public void onPreLogin(int event) {
                }

                @Override
                public void onPrepareFinish() {

                }

                @Override
                public void onLoginSuccess(AccountRecord account) {
                    // The returned account is saved first, so the record read back on the next
                    // line reflects it. The ad platform listener receives 1 only when that record
                    // has a non-empty token, but the success toast and finish happen either way.
                    if (account != null) {
                        account.save(GetCodeActivity.this, true);
                    }
                    AccountRecord record = AccountProvider.getRecord(GetCodeActivity.this);
                    if (record != null && !TextUtils.isEmpty(record.token)) {
                        if (AdPlatform.getListener() != null) {
                            AdPlatform.getListener().onResult(1);
                        }
                    }
                    if (record != null && TextUtils.isEmpty(record.token)) {
                        String token = record.token;
                    }
                    ToastHelper.show(GetCodeActivity.this, getString(DatabaseStore.verify_success), 0);
                    finish();
                }

                @Override
                public void onLoginFailed(int code, String msg) {
                    // On failure the screen stays open with the typed code, so the user can
                    // correct it and resubmit.
                    ToastHelper.show(GetCodeActivity.this, getString(DatabaseStore.code_error), 0);
                }
            });
        }
    }

    public final void setupBackClick() {
        backImage.setOnClickListener(view -> {
            // Closes this screen and starts PhoneLoginActivity with a fresh intent, so the user
            // can enter the phone number again.
            finish();
            startActivity(new Intent(GetCodeActivity.this, PhoneLoginActivity.class));

        });
    }

    /**
     * Declared as an inner, non-static class so its callbacks can reach the outer countButton.
     * onFinish only restores the normal background.
     */
    public class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            countButton.setBackgroundResource(SignInButtonDrawables.get_code_normal);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            countButton.setText(getString(DatabaseStore.get_again) + millisUntilFinished / 1000 + "s");
        }
    }
}
