package lorvivan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.cache.data.AccountRecord
import app.common.util.ToastUtils2
import app.main.util.ToastHelper
import app.ui.main.R
import app.wechat.WeChatLogin
import app.wechat.WeChatRegistrar
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import sdk.login.core.auth.callback.LoginCallback

/**
 * The sign-in screen: the ways the app's login SDK is set up for (AccountSdk's types: 8 a phone number
 * and the SMS code sent to it, 9 WeChat). Phone sign-in goes on in PhoneLoginActivity, which takes this
 * screen's place (its back opens this one again) and hands its result to whoever opened this one: a
 * screen that waits for the result (the member centre) hears when sign-in is over, the others see the
 * signed-in state when they come back. WeChat needs the WeChat app: without it the screen says so.
 */
class LoginActivity : AppCompatActivity() {

    private var weChatLogin: WeChatLogin? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        findViewById<View>(R.id.back_iv).setOnClickListener { finish() }
        findViewById<View>(R.id.btn_phone_login).setOnClickListener {
            startActivity(
                Intent(this, PhoneLoginActivity::class.java)
                    .putExtra("form_source", intent.getStringExtra(EXTRA_FROM))
                    .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            )
            finish()
        }
        findViewById<View>(R.id.btn_wechat_login).setOnClickListener { loginByWeChat() }
    }

    private fun loginByWeChat() {
        if (!WXAPIFactory.createWXAPI(this, WeChatRegistrar.appId, false).isWXAppInstalled) {
            ToastUtils2.showToast(this, R.string.wechat_not_installed)
            return
        }
        weChatLogin = WeChatLogin(this).also {
            it.startLogin(object : LoginCallback {
                override fun onLoginSuccess(record: AccountRecord?) {
                    setResult(RESULT_OK)
                    finish()
                }

                override fun onLoginFailed(errorCode: Int, msg: String?) {
                    ToastHelper.show(this@LoginActivity, msg ?: "", 0)
                }

                override fun onPrePrepare(what_prepare: Int) {}

                override fun onPrepareFinish() {}

                override fun onPreLogin(step: Int) {}
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        weChatLogin?.unregister()
    }

    companion object {
        const val EXTRA_FROM = "from"
        const val EXTRA_SOURCE = "source"

        /** The companion under the name the member centre starts this screen by. */
        @JvmField
        val launcher: Companion = this

        private fun intent(context: Context, from: String?, source: String?) =
            Intent(context, LoginActivity::class.java).putExtra(EXTRA_FROM, from).putExtra(EXTRA_SOURCE, source)

        @JvmStatic
        fun startActivity(context: Context?, from: String?, source: String?) {
            context ?: return
            val intent = intent(context, from, source)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** For a result: the caller's onActivityResult runs when sign-in is over. */
        @JvmStatic
        fun startActivityForResult(activity: Activity, from: String?, source: String?, requestCode: Int) {
            activity.startActivityForResult(intent(activity, from, source), requestCode)
        }
    }
}
