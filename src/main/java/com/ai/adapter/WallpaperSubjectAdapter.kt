package com.ai.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ai.bean.SubscriptionItem
import app.feed.viewmodel.SubscriptionViewModel
import app.ui.items.MediaDelegate
import app.view.adapter.ItemViewHolder
import com.ai.R

/**
 * The topics list: each row is bound by MediaDelegate (cover, name, description; a tap opens the
 * topic) and has a subscribe button showing the view model's state for that topic.
 */
class WallpaperSubjectAdapter(
    private val viewModel: SubscriptionViewModel,
    onClick: (SubscriptionItem?) -> Unit,
    private val onSubscribe: (Int, SubscriptionItem) -> Unit
) : RecyclerView.Adapter<ItemViewHolder>() {

    private val delegate = MediaDelegate { item -> onClick(item) }
    private val items = ArrayList<SubscriptionItem>()

    fun setItems(list: List<SubscriptionItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getData(position: Int): SubscriptionItem? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size

    // Placeholder rows share one item, so the position is the row's id.
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemViewType(position: Int): Int = delegate.getViewType(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        delegate.bind(item, holder)
        holder.itemView.findViewById<TextView>(R.id.tv_subscribe)?.apply {
            val subscribed = viewModel.isSelected(item.id.toLong())
            setText(if (subscribed) R.string.topic_subscribed_state else R.string.topic_subscribe)
            isSelected = subscribed
            setOnClickListener { onSubscribe(holder.bindingAdapterPosition, item) }
        }
    }
}
