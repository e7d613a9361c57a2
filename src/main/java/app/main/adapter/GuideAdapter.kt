package app.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.main.bean.EnergyInitBean
import com.bumptech.glide.Glide

/**
 * The choices of one guide step, two to a row. A tap selects a choice and reports it; while a
 * choice is selected further taps are ignored, until resetSelection() or the next step's data.
 */
class GuideAdapter(data: List<EnergyInitBean>) : RecyclerView.Adapter<GuideAdapter.Holder>() {
    private val items = data.toMutableList()
    private var selected = -1
    private var onItemSelected: ((EnergyInitBean, Int) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.guide_item_image)
        val title: TextView = view.findViewById(R.id.guide_item_title)
    }

    fun setOnItemSelected(listener: (EnergyInitBean, Int) -> Unit) {
        onItemSelected = listener
    }

    fun resetSelection() {
        val old = selected
        selected = -1
        if (old >= 0) notifyItemChanged(old)
    }

    fun updateData(data: List<EnergyInitBean>) {
        items.clear()
        items.addAll(data)
        selected = -1
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_guide_choice, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.getTrackName()
        holder.itemView.isSelected = position == selected
        Glide.with(holder.image).load(item.getImageUrl()).into(holder.image)
        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (selected >= 0 || index == RecyclerView.NO_POSITION) return@setOnClickListener
            selected = index
            notifyItemChanged(index)
            onItemSelected?.invoke(items[index], index)
        }
    }
}
