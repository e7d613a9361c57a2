package app.share.picture

/** One app the share dialog offers: its label and package. */
data class ShareAppInfo(val label: String, val packageName: String)
