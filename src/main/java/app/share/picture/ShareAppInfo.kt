package app.share.picture

/** One place the share dialog offers (its icon, label and app): a ShareTarget. */
typealias ShareAppInfo = ShareTarget
