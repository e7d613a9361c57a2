package app.ai.model

/** An aspect ratio the create pages offer (bound by app.ui.items.RatioDelegate): its scale, label and whether it is chosen. */
class RatioItem(val scale: ImageScale, val text: String, selected: Boolean) {
    var isSelected = selected

    /** The name the list's delegate reads the scale under. */
    val ratio: ImageScale get() = scale
}
