package app.ui.model

/** The phone-case preview's footer mode (app.ui.discover.EmojiCreateFragment): 0 author, 1 lock screen, 2 home screen. */
class ModeEvent(val mode: Int)
