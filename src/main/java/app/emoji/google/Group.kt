package app.emoji.google

import com.vanniktech.emoji.emoji.Emoji

/** One emoji category: its emojis in order. */
class Group(val items: List<Emoji>)
