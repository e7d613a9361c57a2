/*
 * Binds each SelectedPictureHistoryBean to an image view in a list, sending taps and long presses
 * to the supplied callbacks and mirroring the item's selection state. Items of type 1 show the
 * ic_btn_new drawable with a start margin, and items of type 2 load their photo url cropped to a
 * circle. Items of other types only get listeners and selection state.
 */
package app.ui.items

import android.view.ViewGroup
import android.widget.ImageView
import app.ui.common.util.ScreenUtils
import app.ai.model.SelectedPictureHistoryBean
import app.ui.view.ClickHelper
import app.view.adapter.ItemBinder
import app.view.adapter.ItemViewHolder
import com.bumptech.glide.Glide

class ImageDelegate(
    val onClick: (SelectedPictureHistoryBean) -> Unit,
    private val onLongClick: (SelectedPictureHistoryBean) -> Boolean,
) : ItemBinder<SelectedPictureHistoryBean>() {

    override fun getLayoutId(): Int {
        return R.layout.image
    }

    override fun bind(item: SelectedPictureHistoryBean, holder: ItemViewHolder) {
        val imageView = holder.itemView.findViewById<ImageView>(R.id.image)
        ClickHelper.setClickListener(imageView) {
            onClick(item)
        }
        // The callback's Boolean result is returned to the view, so returning true consumes the
        // long press.
        imageView.setOnLongClickListener {
            onLongClick(item)
        }
        imageView.isSelected = item.isSelected
        if (item.type == 1) {
            imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            // Clearing the pending Glide request first stops a load started for a previously bound
            // item from overwriting this drawable when the view is reused.
            Glide.with(imageView).clear(imageView)
            imageView.setImageResource(R.mipmap.ic_btn_new)
            val mLayoutParams = imageView.layoutParams as ViewGroup.MarginLayoutParams
            mLayoutParams.marginStart = ScreenUtils.dp2px(imageView.context, 20f)
            imageView.layoutParams = mLayoutParams
        } else if (item.type == 2) {
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            // With a null url nothing is loaded and the view is left empty.
            Glide.with(imageView).clear(imageView)
            imageView.setImageDrawable(null)
            item.photo.url?.let {
                Glide.with(imageView)
                    .load(it)
                    .circleCrop()
                    .into(imageView)
            }
        }
    }
}
