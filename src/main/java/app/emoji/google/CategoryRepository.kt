package app.emoji.google

/** The emoji groups the emoji panel pages through (one page each), in the order of the string array emoji_category_r1. */
interface CategoryRepository {
    val groups: Array<Group>
}
