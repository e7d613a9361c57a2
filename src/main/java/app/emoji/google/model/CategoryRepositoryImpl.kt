package app.emoji.google.model

import app.emoji.google.CategoryRepository
import app.emoji.google.Group
import com.vanniktech.emoji.emoji.Emoji

/**
 * The emoji groups built from Unicode blocks (smileys, animals, food), drawn as text; their count
 * matches the category names of emoji_category_r1.
 */
class CategoryRepositoryImpl : CategoryRepository {
    override val groups: Array<Group> by lazy {
        arrayOf(0x1F600..0x1F64F, 0x1F400..0x1F43F, 0x1F345..0x1F37F).map { range ->
            Group(range.map { Emoji(it, arrayOf<String>(), 0, false) })
        }.toTypedArray()
    }
}
