/*
 * Shows a card listing companies that something can be forwarded to, with a per-row progress
 * state, and reports forwarding results in snackbars. Tapping a row passes its item to the view
 * model's shareToCompany. The card listens to the view model's items, forwardedCompany and
 * failures streams only while it is attached to a window, and holds those subscriptions in one
 * CompositeSubscription. Both setViewModel and onAttachedToWindow call subscribeToViewModel, so
 * either call order leaves one set of subscriptions once the card is attached and has a view
 * model.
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
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import com.alviRel.haystack.R
import com.alviRel.haystack.model.Company
import com.alviRel.haystack.ui.Event
import com.alviRel.haystack.ui.cardDetails.ForwardToCompanyItem
import com.alviRel.haystack.ui.cardDetails.ForwardToCompanyViewModel
import com.alviRel.haystack.utils.addTo
import rx.subscriptions.CompositeSubscription

class ForwardToCompanyCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CardView(context, attrs, defStyleAttr) {
    private val recyclerView: RecyclerView
    private val adapter: Adapter

    private var viewModel: ForwardToCompanyViewModel? = null
    /**
     * A var because an unsubscribed CompositeSubscription cannot be reused, so onAttachedToWindow
     * swaps in a new one.
     */
    private var subscriptions = CompositeSubscription()

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_info_card_forward_to_company, this)
        recyclerView = findViewById<RecyclerView>(R.id.recycler_view)!!
        adapter = Adapter().apply {
            setOnItemClickListener {
                viewModel?.shareToCompany(it)
            }
        }

        recyclerView.apply {
            // Lets an enclosing scrolling parent handle the scroll instead of this inner list.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
            adapter = this@ForwardToCompanyCard.adapter
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // In RxJava 1, anything added to an unsubscribed composite is unsubscribed at once, so a
        // detach and reattach cycle needs a fresh instance.
        if (subscriptions.isUnsubscribed) {
            subscriptions = CompositeSubscription()
        }
        subscribeToViewModel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subscriptions.unsubscribe()
    }

    fun setViewModel(viewModel: ForwardToCompanyViewModel?) {
        // Setting the same view model again keeps the current subscriptions.
        if (this.viewModel == viewModel) return
        this.viewModel = viewModel
        subscribeToViewModel()
    }

    private fun subscribeToViewModel() {
        // Before attachment this returns early; onAttachedToWindow calls it again later.
        if (!ViewCompat.isAttachedToWindow(this)) return
        // clear() drops the old streams but keeps the composite usable. It runs before the null
        // check, so passing null also stops updates from the previous view model.
        subscriptions.clear()
        val viewModel = viewModel ?: return

        viewModel.items.subscribe {
            updateAdapterItems(it)
        }.addTo(subscriptions)

        viewModel.forwardedCompany.subscribe {
            showForwardSuccess(it)
        }.addTo(subscriptions)

        viewModel.failures.subscribe {
            showForwardError(it)
        }.addTo(subscriptions)
    }

    private fun updateAdapterItems(items: List<ForwardToCompanyItem>) {
        adapter.setItems(items)
    }

    private fun showForwardSuccess(event: Event<Company>) {
        // A snackbar appears only when getContentIfNotHandled returns content.
        event.getContentIfNotHandled()?.let { company: Company ->
            val message = context.getString(R.string.forward_to_company_success_message, company.name)
            Snackbar.make(this, message, Snackbar.LENGTH_SHORT).show()
        }
    }

    private fun showForwardError(event: Event<ForwardToCompanyItem>) {
        event.getContentIfNotHandled()?.let { item: ForwardToCompanyItem ->
            val message = context.getString(R.string.forward_to_company_error_message, item.name)
            Snackbar.make(this, message, Snackbar.LENGTH_LONG).show()
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById<ImageView>(R.id.icon)!!
        val name: TextView = itemView.findViewById<TextView>(R.id.name)!!
        val forwardButton: ImageView = itemView.findViewById<ImageView>(R.id.forward_button)!!
        val progressIndicator: ProgressBar = itemView.findViewById<ProgressBar>(R.id.progress_indicator)!!

        /**
         * These views are dimmed during progress; forwardButton is left out because it is hidden
         * instead.
         */
        val fadeViews = listOf(icon, name, progressIndicator)
    }

    class Adapter : RecyclerView.Adapter<ViewHolder>() {
        private var items = listOf<ForwardToCompanyItem>()

        private var listener: ((ForwardToCompanyItem) -> Unit)? = null

        init {
            // Stable ids come from companyId in getItemId, so each companyId in the list should be
            // unique.
            setHasStableIds(true)
        }

        override fun getItemCount() = items.size

        fun setOnItemClickListener(listener: (ForwardToCompanyItem) -> Unit) {
            this.listener = listener
        }

        fun setItems(items: List<ForwardToCompanyItem>) {
            this.items = items
            // Rebinds every row; stable ids let RecyclerView match rows to items by companyId.
            notifyDataSetChanged()
        }

        override fun getItemId(position: Int): Long {
            return items[position].companyId
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_forward_to_company_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            Picasso
                    .with(holder.itemView.context)
                    .load(item.iconPath)
                    .placeholder(R.drawable.ic_share_company_placeholder)
                    .fit()
                    .centerCrop()
                    .into(holder.icon)

            // For example, showProgress true gives icon, name and spinner alpha 0.5 with the
            // button hidden and the spinner shown; false gives alpha 1 with the button shown and
            // the spinner hidden.
            val transparency = if (item.showProgress) .5f else 1f

            holder.fadeViews.forEach {
                it.alpha = transparency
            }

            holder.name.text = item.name

            holder.apply {
                // INVISIBLE rather than GONE keeps the row's layout the same size in both states.
                forwardButton.visibility = if (item.showProgress) View.INVISIBLE else View.VISIBLE
                progressIndicator.visibility = if (item.showProgress) View.VISIBLE else View.INVISIBLE
                // The listener is read at click time, so one set after binding still fires; the
                // click passes the item bound to this row.
                itemView.setOnClickListener {
                    listener?.invoke(item)
                }
            }
        }

        companion object
    }
}
