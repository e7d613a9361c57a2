package app.ui.gallery.router.ui.ui.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import lorvivan.AboutActivity
import lorvivan.WebViewActivity

/**
 * Opens the about page and the policy pages, and tells the app's version (the PrivacyPolicyApi role
 * that app/privacy/policy/PrivacyPolicyProvider fills, with the same pages). The about page is
 * lorvivan.AboutActivity and policies open in lorvivan.WebViewActivity (extra_url, extra_title).
 */
class Router private constructor() {

    fun openAbout(context: Context) {
        start(context, Intent(context, AboutActivity::class.java))
    }

    fun openAgreement(context: Context) = openPage(context, AGREEMENT_URL)

    fun openPrivacy(context: Context) = openPage(context, PRIVACY_URL)

    fun openThirdParty(context: Context) = openPage(context, THIRD_PARTY_URL)

    fun openPersonalInfo(context: Context) = openPage(context, PERSONAL_INFO_URL)

    /** The installed package's versionName ("" when the manifest gives none). */
    fun version(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    private fun openPage(context: Context, url: String) {
        start(context, Intent(context, WebViewActivity::class.java).putExtra("extra_url", url).putExtra("extra_title", ""))
    }

    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    companion object {
        const val PRIVACY_URL = "https://policy.example/policy/com_mellaria_hygptcts/privacy.html"
        const val AGREEMENT_URL = "https://policy.example/policy/com_mellaria_hygptcts/user_privacy.html"
        const val THIRD_PARTY_URL =
            "https://policy.example/policy/com_mellaria_hygptcts/Third-party-information-sharing-list.html"
        const val PERSONAL_INFO_URL =
            "https://policy.example/policy/com_mellaria_hygptcts/Personal-information-description-list.html"

        private val router = Router()

        @JvmStatic
        fun instance(): Router = router
    }
}
