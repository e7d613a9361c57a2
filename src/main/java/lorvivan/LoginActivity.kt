package lorvivan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui.main.R

/**
 * Stand-in for the sign-in screen (the phone/SMS sign-in service is not rebuilt): it keeps the
 * source it was opened from, says that sign-in is not available here and signs nobody in.
 */
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            setText(R.string.txt_login_unavailable)
        })
    }

    companion object {
        const val EXTRA_FROM = "from"
        const val EXTRA_SOURCE = "source"

        @JvmStatic
        fun startActivity(context: Context?, from: String?, source: String?) {
            context ?: return
            val intent = Intent(context, LoginActivity::class.java)
                .putExtra(EXTRA_FROM, from)
                .putExtra(EXTRA_SOURCE, source)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
