/*
 * Runs phone-number sign-in as a two-step flow on a single screen, switched by the phoneStep flag.
 * In the first step the number is typed, formatted live as "xxx xxxx xxxx", and may be submitted
 * once it has 13 characters and starts with 1. requestCode builds a LoginHandler, stores it in the
 * static loginHandler, and sends the digits with nation code 86. A send result moves the screen to
 * the code step; a successful send also starts a 60-second resend countdown. When the
 * VerCodeEditText reports a completed code, verifyCode checks it through the same handler. Back
 * actions return from the code step to the phone step, and from the phone step they open
 * LoginActivity.
 */
package lorvivan;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ai.ui.R;
import app.ai.ui.Logger;
import app.ai.ui.DatabaseStore;
import app.ai.ui.SignInButtonDrawables;
import app.main.util.ToastHelper;
import app.ai.ui.AdPlatform;
import app.common.util.ToastUtils2;
import app.ai.image.view.LoadingDialog;
import app.ai.image.app.DialogUtils;
import app.ui.list.BaseActivity;
import app.cache.data.AccountRecord;
import app.account.provider.AccountProvider;
import sdk.login.core.auth.exception.ErrorCodeException;
import sdk.login.core.auth.callback.LoginCallback;
import sdk.login.core.auth.callback.LoginHandler;

/**
 * 手机号登录页面
 */
public class PhoneLoginActivity extends BaseActivity implements VerCodeEditText.OnVerCodeChangedListener {
    /**
     * Passed to LoginHandler.LoginHandlerFactory.create each time requestCode builds a handler.
     */
    public int loginType = 8;

    public EditText phoneInput;
    public ImageView backImage;
    public ImageView cancelImage;
    public LoadingDialog loadingDialog;

    /**
     * Blocks a second send while one is in flight. It is set in requestCode and cleared by the
     * factory failure path and by the onPrepareFinish, success and failure callbacks.
     */
    public boolean requesting;
    /**
     * Static, so it outlives this instance and is shared with GetCodeActivity, which copies it
     * when constructed. It is replaced on every requestCode call and set to null when the factory
     * throws.
     */
    public static LoginHandler loginHandler;

    public VerCodeEditText codeInput;

    public LinearLayout phoneLayout;  //输入框布局
    public Button getCodeButton; //发送验证码按钮
    public TextView titleText;    //内容标题
    public TextView tipText;    //发送一条短信
    public TextView phoneText;   //接收验证码的手机号

    /**
     * Created lazily in setCodeSent and reused for later resends. updateViews cancels it whenever
     * the phone step is shown.
     */
    public PhoneCountDownTimer countDownTimer;

    //true：输入手机号界面；false：输入短信界面
    public boolean phoneStep = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews has to run first because it calls updateViews, and the watcher and listener
        // setups that follow use the bound views.
        bindViews();
        setupPhoneFormatter();
        setCancelListener();
        setClickListeners();

        getIntent().getStringExtra("form_source");
    }

    @Override
    public int getLayoutId() {
        return Logger.activity_phone_login;
    }

    @Override
    public void onBackPressed() {
        // In the code step, back returns to phone entry instead of leaving the activity.
        if (!phoneStep) {
            backToPhone();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels and releases the countdown so no tick touches the button after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here by returning true. In the phone step it opens
        // LoginActivity with source "phone_login" and request code 1, then closes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!phoneStep) {
                backToPhone();
            } else {
                LoginActivity.startActivityForResult(this, "phone_login", null, 1);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void setCancelListener() {
        // Clearing the text leads the formatter's onTextChanged to return early on an empty
        // source, so the button background is reset here instead. afterTextChanged then hides this
        // cancel icon.
        cancelImage.setOnClickListener(view -> {
            phoneInput.setText("");
            getCodeButton.setBackgroundResource(SignInButtonDrawables.get_code_normal);
        });
    }

    public final void bindViews() {
        backImage = findViewById(R.id.back_iv);
        cancelImage = findViewById(R.id.cancel_phone);
        phoneInput = findViewById(R.id.input_phone);
        getCodeButton = findViewById(R.id.get_code);
        titleText = findViewById(R.id.title_tv);
        tipText = findViewById(R.id.login_tip_tv);
        phoneLayout = findViewById(R.id.llPhone);

        codeInput = findViewById(R.id.editCode);
        phoneText = findViewById(R.id.tvEditor);
        // Called last because it touches every view bound above and sets up the initial phone-step
        // layout.
        updateViews();

    }

    public void showLoading(Activity relevantActivity, String content) {
        // Reuses an existing dialog. dismissLoading nulls the field, so the next call builds a new
        // one.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(relevantActivity);
        }
        loadingDialog.setMessage(content);
        DialogUtils.show(loadingDialog);
    }

    public void dismissLoading() {
        DialogUtils.dismiss(loadingDialog);
        loadingDialog = null;
    }

    /**
     * 请求发送验证码
     */
    public final void requestCode() {
        // Ignores taps while a send is pending, so repeated clicks send only one request.
        if (requesting) return;
        requesting = true;
        showLoading(this, "");
        try {
            // If the factory throws, the catch block clears the handler, the flag and the dialog,
            // and the null check below then skips sending.
            loginHandler = LoginHandler.LoginHandlerFactory.create(this, loginType);
        } catch (ErrorCodeException e) {
            e.printStackTrace();
            loginHandler = null;
            requesting = false;
            dismissLoading();
        }
        if (loginHandler != null) {
            Bundle parament = new Bundle();
            // Spaces added by the formatter are stripped, so "100 1234 5678" is sent as
            // "10012345678".
            parament.putString("user_name", phoneInput.getText().toString().replaceAll(" ", ""));
            parament.putString("nation_code", "86");

            loginHandler.sendCode(parament, new LoginCallback() {
                @Override
                public void onPrePrepare(int event) {

                }

                @Override
                public void onPreLogin(int event) {

                }

                @Override
                public void onPrepareFinish() {
                    // Clears the guard but leaves the loading dialog up; the success or failure
                    // callback dismisses it.
                    requesting = false;
                }

                @Override
                public void onLoginSuccess(AccountRecord account) {
                    // A successful send empties any old code and switches to the code step with
                    // the resend countdown running.
                    requesting = false;
                    dismissLoading();
                    codeInput.setText("");
                    setCodeSent(true);
                    account.save(PhoneLoginActivity.this, true);
                }

                @Override
                public void onLoginFailed(int code, String msg) {
                    // setCodeSent(false) still moves to the code step, but it leaves the resend
                    // button enabled. Codes 40022 and 20002 show the code_frequently message,
                    // 40023 shows phone_illegal, and any other code shows intenet_error.
                    requesting = false;
                    dismissLoading();
                    setCodeSent(false);
                    if (code == 40022 || (code == 20002)) {
                        ToastHelper.show(PhoneLoginActivity.this, getString(DatabaseStore.code_frequently), 1);
                    } else if (code == 40023) {
                        ToastHelper.show(PhoneLoginActivity.this, getString(DatabaseStore.phone_illegal), 1);
                    } else {
                        ToastHelper.show(PhoneLoginActivity.this, getString(DatabaseStore.intenet_error), 1);
                    }
                }
            });
        }
    }

    public final void setClickListeners() {
        getCodeButton.setOnClickListener(view -> {
            onGetCodeClick();
        });
        backImage.setOnClickListener(view -> {
            // Mirrors the back-key handling, and also clears the code field before leaving the
            // phone step for LoginActivity.
            if (!phoneStep) {
                backToPhone();
            } else {
                LoginActivity.startActivityForResult(this, "phone_login", null, 1);
                codeInput.clearCode();
                finish();
            }
        });
        // Tapping the displayed number returns to the phone step so the number can be edited.
        phoneText.setOnClickListener(view -> {
            backToPhone();
        });
    }

    public final void backToPhone() {
        // The flag must change before updateViews so that it shows the phone layout and cancels
        // the countdown. The typed number is kept, so the get-code button is re-enabled right
        // away.
        phoneStep = true;
        updateViews();
        codeInput.setText("");
        getCodeButton.setBackgroundResource(SignInButtonDrawables.get_code_press);
        getCodeButton.setEnabled(true);
    }


    @Override
    public void onCodeChanged(@Nullable CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onInputCompleted(@Nullable CharSequence charSequence) {
        // Called by VerCodeEditText once the whole code has been entered.
        verifyCode(charSequence.toString());
    }

    public final void verifyCode(String code) {
        AccountProvider.getRecord(this);
        // Codes under six characters get a toast and no request. Nothing is sent if no handler
        // exists yet.
        if (code.length() < 6) {
            ToastHelper.show(this, getString(DatabaseStore.error_code), 0);
            return;
        }
        if (loginHandler != null) {
            loginHandler.verifyCode(code, new LoginCallback() {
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
                    // Unlike the send step, the returned account is not saved here. The stored
                    // record is read, and the ad platform listener receives 1 only when that
                    // record's token is non-empty. The toast, code clearing and finish happen
                    // either way.
                    AccountRecord record = AccountProvider.getRecord(PhoneLoginActivity.this);
                    if (record != null && !TextUtils.isEmpty(record.token)) {
                        if (AdPlatform.getListener() != null) {
                            AdPlatform.getListener().onResult(1);
                        }
                    }
                    if (record != null && TextUtils.isEmpty(record.token)) {
                        String token = record.token;
                    }

                    ToastUtils2.showToast(PhoneLoginActivity.this, getString(DatabaseStore.verify_success), 0);
                    codeInput.clearCode();
                    finish();
                }

                @Override
                public void onLoginFailed(int code, String msg) {
                    // Empties the code boxes so a new code can be typed, which will trigger
                    // verification again.
                    codeInput.setText("");
                    ToastHelper.show(PhoneLoginActivity.this, getString(DatabaseStore.code_error), 0);
                }
            });
        }
    }

    public final void setCodeSent(boolean success) {
        // Switches to the code step only once. On a resend from the code step, updateViews is
        // skipped and only the timer and button state change.
        if (phoneStep) {
            phoneStep = false;
            updateViews();
        }
        if (success) {
            if (countDownTimer == null) {
                countDownTimer = new PhoneCountDownTimer(60 * 1000, 1000);
            }
            // Starts the lazily created timer and keeps the button disabled until onFinish
            // re-enables it, giving 60 seconds between sends.
            countDownTimer.start();
            getCodeButton.setBackgroundResource(SignInButtonDrawables.get_code_normal);
            getCodeButton.setEnabled(false);
        } else {
            getCodeButton.setBackgroundResource(SignInButtonDrawables.get_code_press);
            getCodeButton.setEnabled(true);
        }
    }

    /**
     * 更新文字
     */
    public final void updateViews() {
        // The phone step shows the number input, hides the code boxes and the number label,
        // restores the titles and button text, and cancels any running countdown.
        if (phoneStep) {
            phoneLayout.setVisibility(View.VISIBLE);
            codeInput.setVisibility(View.GONE);
            phoneText.setVisibility(View.GONE);

            titleText.setText(DatabaseStore.login_phone_title);
            tipText.setText(DatabaseStore.phone_login_tip);
            getCodeButton.setText(DatabaseStore.get_code);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

        } else {
            codeInput.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.GONE);
            phoneText.setVisibility(View.VISIBLE);

            titleText.setText(DatabaseStore.input_code);
            tipText.setText(DatabaseStore.send_code_to);
            // Shows the number exactly as formatted, spaces included.
            phoneText.setText(phoneInput.getText().toString());
            getCodeButton.setBackgroundResource(SignInButtonDrawables.get_code_normal);
            getCodeButton.setEnabled(false);

            // Registered again each time the code step is shown, so onInputCompleted can drive
            // verifyCode.
            codeInput.setOnVerificationCodeChangedListener(this);
        }
    }

    public final void setupPhoneFormatter() {
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence source, int start, int before, int count) {
                // An empty field returns early, so the button state below is not updated when the
                // text is cleared.
                if (source == null || source.length() == 0) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < source.length(); i++) {
                    // Source characters at indexes 3 and 8 are kept even when they are spaces, and
                    // other spaces are dropped. When the rebuilt text reaches length 4 or 9 and
                    // does not end in a space, a space is inserted before its last character.
                    // Typing "1234" builds "123", then appends '4' at length 4 and inserts a
                    // space, giving "123 4".
                    if (i == 3 || i == 8 || source.charAt(i) != ' ') {
                        sb.append(source.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                // The text is rewritten only when it differs from the input, which prevents an
                // endless edit loop. The listener is detached around setText so that the rewrite
                // does not trigger this watcher again.
                if (!sb.toString().equals(source.toString())) {
                    // The cursor starts just after the edited position. If the new text has a
                    // space at that position, an insertion skips past it and a deletion steps back
                    // before it; otherwise a single-character deletion moves back one. For "1234",
                    // start is 3 and before is 0, and the space at index 3 moves the cursor to 5,
                    // just after the '4'.
                    int index = start + 1;
                    if (start < sb.length() && sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }
                    phoneInput.removeTextChangedListener(this);
                    phoneInput.setText(sb.toString());
                    phoneInput.addTextChangedListener(this);
                    // Clamped so the cursor never goes past the end of the rewritten text.
                    phoneInput.setSelection(Math.min(index, sb.length()));
                }
                // 13 characters means 11 digits plus the two inserted spaces.
                if (phoneInput.length() == 13) {
                    getCodeButton.setBackgroundResource(SignInButtonDrawables.get_code_press);
                    getCodeButton.setEnabled(true);
                } else {
                    getCodeButton.setBackgroundResource(SignInButtonDrawables.get_code_normal);
                    getCodeButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the field has text.
                if (s.length() == 0) {
                    cancelImage.setVisibility(View.GONE);
                } else {
                    cancelImage.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    public final void onGetCodeClick() {
        if (phoneInput.length() == 0) {
            return;
        }
        // This is safe only because an empty field has already returned. Under 13 characters shows
        // num_error. At exactly 13 the number must start with "1" to send. A length above 13
        // matches neither branch, so the click does nothing.
        String sub = phoneInput.getText().toString().substring(0, 1);
        if (phoneInput.length() < 13) {
            ToastHelper.show(this, getString(DatabaseStore.num_error), 0);
            return;
        }
        if (phoneInput.length() == 13) {
            if (!sub.equals("1")) {
                ToastHelper.show(this, getString(DatabaseStore.num_error), 0);
                return;
            } else {
                requestCode();
            }
        }
    }

    public class PhoneCountDownTimer extends CountDownTimer {

        public PhoneCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is re-enabled with the plain get_again label so
            // the user can request another code.
            getCodeButton.setText(getString(DatabaseStore.get_again));
            getCodeButton.setBackgroundResource(SignInButtonDrawables.get_code_press);
            getCodeButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Appends whole seconds left, truncated by integer division, so 9,999 ms shows 9s.
            getCodeButton.setText(getString(DatabaseStore.get_again) + millisUntilFinished / 1000 + "s");
        }
    }
}
