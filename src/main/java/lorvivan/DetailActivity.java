package lorvivan;

import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import com.gyf.immersionbar.ImmersionBar;
import app.ui.gallery.Decryptor;
import app.ui.list.BaseActivity;
import app.ui.fragment.HorizontalListFragment;
import app.ui.fragment.ResultFragment;
import app.ui.fragment.VipGoodsFragment;
import app.analytics.event.EventLogger;
import app.config.keys.AssetReader;

public final class DetailActivity extends BaseActivity {
    public VipGoodsFragment fragment;
    public boolean needLogin;
    public boolean useResult;
    public String accountId;
    public String sourceName;
    public boolean cancelable;
    public String originPage;

    public DetailActivity() {
        new LinkedHashMap<>();
    }

    // Static accessor used by the payment callback.
    public static final boolean isUseResult(DetailActivity activity) {
        return activity.useResult;
    }

    @Override
    public void initAnalytics() {
        ImmersionBar initializer = ImmersionBar.with(this);
        initializer.fitsSystemWindows(false);
        initializer.init();
    }

    @Override
    public int getLayoutId() {
        return 2131558460;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.readIntent();
        if (this.fragment == null) {
            this.fragment = this.useResult ?
                    (VipGoodsFragment) new ResultFragment() :
                    new HorizontalListFragment();
            var current = this.fragment;
            if (current != null) {
                current.setOriginPage(this.originPage);
            }

            current = this.fragment;
            if (current != null) {
                current.setVip(this.useResult);
            }

            current = this.fragment;
            if (current != null) {
                current.setCancelable(this.cancelable);
            }

            current = this.fragment;
            if (current != null) {
                current.setPaymentCallback(new Function1() {
                    @Override
                    public Object invoke(Object value) {
                        this.$onPay((String) value);
                        return Unit.INSTANCE;
                    }

                    public final void $onPay(String result) {
                        String kind = isUseResult(DetailActivity.this) ? Decryptor.decode("") : Decryptor.decode("");
                        String account = DetailActivity.this.getAccountId();
                        String source = DetailActivity.this.getSourceName();
                        String storedValue = AssetReader.INSTANCE.read(Decryptor.decode(""), Decryptor.decode(""));
                        EventLogger.logPaymentResult(Decryptor.decode(""), null, null, null, account,
                                kind, result, null, null, storedValue, null, source, null, null, null, 30094, null);
                        finish();
                    }
                });
            }

            current = this.fragment;
            if (current != null) {
                current.setCloseCallback(new Function0() {
                    @Override
                    public Object invoke() {
                        this.$onClose();
                        return Unit.INSTANCE;
                    }

                    public final void $onClose() {
                        var intent = new Intent();
                        intent.putExtra(Decryptor.decode(""), true);
                        setResult(-1, intent);
                        finish();
                    }
                });
            }
        }

        var current = this.fragment;
        if (current != null) {
            current.setAccountId(this.getAccountId());
            current.setSource(this.getSourceName());
            current.setNeedLogin(this.needLogin);
            this.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_layout, current, Reflection.getOrCreateKotlinClass(DetailActivity.class).getSimpleName())
                    .commitAllowingStateLoss();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (5001 == requestCode) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        var current = this.fragment;
        if (current != null) {
            current.handleBack();
        }
    }

    public final void readIntent() {
        Intent intent = this.getIntent();
        this.accountId = intent == null ? null :
                intent.getStringExtra(Decryptor.decode(""));
        intent = this.getIntent();
        this.sourceName = intent == null ? null :
                intent.getStringExtra(Decryptor.decode(""));
        intent = this.getIntent();
        this.needLogin = intent != null ?
                intent.getBooleanExtra(Decryptor.decode(""), false) : false;
        intent = this.getIntent();
        this.useResult = intent != null ?
                intent.getBooleanExtra(Decryptor.decode(""), false) : false;
        intent = this.getIntent();
        this.cancelable = intent != null ?
                intent.getBooleanExtra(Decryptor.decode(""), false) : false;
        intent = this.getIntent();
        this.originPage = intent == null ? null :
                intent.getStringExtra(Decryptor.decode(""));
    }

    public final String getAccountId() {
        return accountId;
    }

    public final String getSourceName() {
        return sourceName;
    }
}
