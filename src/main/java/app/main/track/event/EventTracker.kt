package app.main.track.event

import app.analytics.event.EventLogger

/** The guide's reports, sent through the app's EventLogger. */
object EventTracker {
    @JvmStatic
    fun logPageView(page: String, fromPage: String) = EventLogger.logPageShow(page, fromPage)

    @JvmStatic
    fun logShow(name: String, fromPage: String) = EventLogger.logContent(name, fromPage)

    @JvmStatic
    fun logClick(
        name: String,
        fromPage: String,
        style: String? = null,
        position: String? = null,
        category: String? = null,
        effect: String? = null,
    ) = EventLogger.logTrigger(name, fromPage, category, position, effect, style, null, null, "click")
}
