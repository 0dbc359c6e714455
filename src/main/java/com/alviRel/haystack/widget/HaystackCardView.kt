/*
 * Shows a card listing companies from a ForwardToCompanyViewModel and passes a tapped company back
 * to the view model. The view model's companies stream refills the adapter, and taps go through
 * handleItemClick to forwardTo. Two event streams show snackbars, one for share results and one
 * for failed shares. Each event is shown once, using its handled flag. All stream subscriptions
 * sit in one CompositeSubscription that lives from attach to detach, so setViewModel can be called
 * before or after the card is attached.
 */
package com.alviRel.haystack.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import app.model.Choice
import app.resources3.DrawableIds
import app.resources3.LayoutIds
import app.resources3.ResourceIds
import app.resources3.ResourceIdsPrimary
import app.ui.ConsumableEvent
import app.ui.carddetails.CompanyItem
import app.ui.carddetails.ForwardToCompanyViewModel
import app.util2.addTo
import com.google.android.material.snackbar.Snackbar
import rx.subscriptions.CompositeSubscription

class HaystackCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val adapter: ItemAdapter
    private val recyclerView: RecyclerView
    private var viewModel: ForwardToCompanyViewModel? = null
    private var subscriptions = CompositeSubscription()
    private fun handleItemClick(companyItem: CompanyItem) {
        viewModel?.forwardTo(companyItem = companyItem)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // After a detach the old composite is unsubscribed, and in RxJava 1 such a composite
        // unsubscribes anything later added to it, so a new one is needed on reattach.
        if (subscriptions.isUnsubscribed) subscriptions = CompositeSubscription()
        subscribeToViewModel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // unsubscribe ends the composite for good, unlike clear; the check in onAttachedToWindow
        // replaces it if the card comes back.
        subscriptions.unsubscribe()
    }

    private fun subscribeToViewModel() {
        // Before attach nothing is subscribed; onAttachedToWindow calls this again, so a view
        // model set early still gets picked up.
        if (!isAttachedToWindow) return
        // clear drops the previous view model's subscriptions but leaves the composite open, so a
        // swapped view model stops feeding the card.
        subscriptions.clear()

        viewModel?.companies
            ?.subscribe(::submitItems)
            ?.addTo(subscriptions)

        viewModel?.shareResults
            ?.subscribe(::showErrorSnackbar)
            ?.addTo(subscriptions)

        viewModel?.failedShares
            ?.subscribe(::showItemSnackbar)
            ?.addTo(subscriptions)
    }

    fun setViewModel(viewModel: ForwardToCompanyViewModel?) {
        // Compared with ==, so the same view model set twice keeps its existing subscriptions
        // instead of resubscribing.
        if (this.viewModel == viewModel) return
        this.viewModel = viewModel
        subscribeToViewModel()
    }

    private fun submitItems(list: List<CompanyItem>) {
        adapter.setItems(list)
    }

    private fun showErrorSnackbar(event: ConsumableEvent<Choice>) {
        // The flag is checked and set before showing, so the same event object delivered twice
        // produces only one snackbar.
        if (event.hasBeenHandled) return
        event.markHandled()
        val choice = event.peekContent
        Snackbar
            .make(
                this,
                context.getString(ResourceIdsPrimary.shareResultMessage, choice.getName()),
                Snackbar.LENGTH_SHORT
            )
            .show()
    }

    private fun showItemSnackbar(event: ConsumableEvent<CompanyItem>) {
        if (event.hasBeenHandled) return
        event.markHandled()
        val item = event.peekContent
        Snackbar
            .make(
                this,
                context.getString(ResourceIdsPrimary.shareFailedMessage, item.name),
                Snackbar.LENGTH_LONG
            )
            .show()
    }

    init {
        LayoutInflater.from(context).inflate(LayoutIds.forwardToCompanyCard, this)
        // The !! fails at construction if the inflated layout has no company list.
        recyclerView = findViewById<RecyclerView>(ResourceIds.companyList)!!
        adapter = ItemAdapter()
        // The bound reference routes every row tap to handleItemClick, which does nothing while no
        // view model is set.
        adapter.setOnItemClickListener(::handleItemClick)
        // With nested scrolling off, the list leaves scrolling to its enclosing container.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById<ImageView>(ResourceIds.companyIcon)!!
        val title: TextView = itemView.findViewById<TextView>(ResourceIds.companyName)!!
        val badge: ImageView = itemView.findViewById<ImageView>(ResourceIds.companyBadge)!!
        val progressBar: ProgressBar = itemView.findViewById<ProgressBar>(ResourceIds.companyProgress)!!
        /**
         * These fade together for disabled items; the badge is left out because it is hidden
         * instead.
         */
        val dimmableViews: List<View> = listOf(icon, title, progressBar)
    }

    class ItemAdapter : RecyclerView.Adapter<ItemViewHolder>() {

        /**
         * Replaced as a whole by setItems; positions index straight into this list.
         */
        private var items = emptyList<CompanyItem>()
        private var itemClickListener: ((CompanyItem) -> Unit)? = null

        init {
            // Stable ids come from CompanyItem.id, so two items with the same id would break
            // RecyclerView's identity tracking.
            setHasStableIds(true)
        }

        override fun getItemId(position: Int) = items[position].id.toLong()

        fun setItems(companyItems: List<CompanyItem>) {
            items = companyItems
            // Every call rebinds every row; there is no diffing.
            notifyDataSetChanged()
        }

        fun setOnItemClickListener(listener: (CompanyItem) -> Unit) {
            itemClickListener = listener
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.companyListItem, parent, false)
            return ItemViewHolder(view)
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = items[position]
            Picasso.with(holder.itemView.context)
                .load(item.imageUrl)
                .placeholder(DrawableIds.companyPlaceholder)
                .fit()
                .centerCrop()
                .into(holder.icon)
            // For a disabled item, the icon, title and progress bar drop to alpha 0.5, the badge
            // goes INVISIBLE but keeps its space, and the progress bar shows. An enabled item gets
            // the reverse.
            holder.dimmableViews.forEach { it.alpha = if (item.isDisabled) 0.5f else 1f }
            holder.title.text = item.name
            holder.badge.visibility = if (item.isDisabled) View.INVISIBLE else View.VISIBLE
            holder.progressBar.visibility = if (item.isDisabled) View.VISIBLE else View.INVISIBLE
            // The item is captured at bind time, but the listener is read at click time, so a
            // listener set later still applies; with none set, the tap is ignored.
            holder.itemView.setOnClickListener { view ->
                itemClickListener?.invoke(item)
            }
        }

        companion object
    }
}
