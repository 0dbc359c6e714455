/*
 * Binds a list of image paths to carousel item views, loads each image with Picasso and reports
 * taps with the position and path. Assigning a new list redraws every item.
 */
package app.ui.carddetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CarouselItemBinding
import com.squareup.picasso.Picasso

class GalleryAdapter(private val onClick: (Int, String) -> Unit): RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder>() {
    var items = listOf<String>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class GalleryViewHolder(val binding: CarouselItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
        val binding = CarouselItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GalleryViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        val density = holder.binding.root.context.resources.displayMetrics.density
        // The 8dp gap between neighbours is split into two halves. At density 2.0, padding is 16px
        // and half is 8px, so each inner edge gets 8px and the outer ends get 0.
        val padding = (density * 8).toInt()
        val half = padding / 2
        val lp = holder.binding.container.layoutParams as ViewGroup.MarginLayoutParams

        // Position 0 is checked first, so a one-item list gets start margin 0 and end margin half.
        when (position) {
            0 -> {
                lp.marginStart = 0
                lp.marginEnd = half
            }
            (itemCount - 1) -> {
                lp.marginStart = half
                lp.marginEnd = 0
            }
            else -> {
                lp.marginStart = half
                lp.marginEnd = half
            }
        }

        // Assigning the params back makes the view apply the changed margins.
        holder.binding.container.layoutParams = lp

        val path = items[position]

        holder.binding.container.setOnClickListener {
            onClick(position, path)
        }

        // Clear the recycled image before loading the new one
        holder.binding.image.setImageDrawable(null)

        Picasso.with(holder.binding.root.context).load(path).into(holder.binding.image)
    }
}
