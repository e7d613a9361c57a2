package app.share.picture

import android.content.Context
import app.R
import app.common.util.ShareTargets

/** Where a picture is shared to: the share targets, then Facebook and SMS. */
object PictureSharePlatform {
    fun targets(context: Context): List<ShareTarget> = ShareTargets.INSTANCE.targets +
        ShareTarget(R.mipmap.share_facebook, context.getString(R.string.share_facebook), "", null) +
        ShareTarget(R.mipmap.share_sms, context.getString(R.string.share_sms), "", null)
}
