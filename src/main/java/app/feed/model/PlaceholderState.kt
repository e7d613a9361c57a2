package app.feed.model

/** What a list shows in place of its items: a picture and a message (resource ids). */
class PlaceholderState(var imageRes: Int = 0, var textRes: Int = 0)
