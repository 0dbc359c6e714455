/*
 * Lets the user tick a primary Detail and any of a list of other Details, and keeps the ticked
 * ones in selectedDetails. onCreate reads the arguments written by newInstance and seeds the
 * selection, either from saved state or with just the primary detail. onCreateView then builds one
 * row per detail, and each row's checkbox adds or removes its detail from that shared set. The
 * toolbar reports cancel or confirm to the single Listener, which reads selectedDetails directly.
 */
package com.alviRel.haystack.ui.detailPicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import com.squareup.picasso.Picasso
import com.alviRel.haystack.R
import com.alviRel.haystack.databinding.FragmentDetailSelectorBinding
import com.alviRel.haystack.databinding.ListDetailSelectorDetailBinding
import com.alviRel.haystack.databinding.ListDetailSelectorImageDetailBinding
import com.alviRel.haystack.model.Detail
import com.alviRel.haystack.ui.BaseFragment
import com.alviRel.haystack.utils.orNullIfBlank

class DetailSelectorFragment : BaseFragment() {
    companion object {
        fun newInstance(
            primaryDetail: Detail,
            details: Collection<Detail>
        ): DetailSelectorFragment {
            val fragment = DetailSelectorFragment()
            val args = Bundle()
            args.putSerializable("primaryDetail", primaryDetail)
            args.putSerializable("detailsList", DetailList(details.toList()))
            fragment.arguments = args
            return fragment
        }
    }

    interface Listener {
        fun onSelectionConfirmed(detailsSelector: DetailSelectorFragment)
        fun onSelectionCancelled(detailsSelector: DetailSelectorFragment)
    }

    /**
     * Resolved again on every call from the host activity and the target fragment. single() throws
     * unless exactly one of them implements Listener.
     */
    private val listener: Listener
        get() = listOf(
            activity as? Listener,
            targetFragment as? Listener
        ).filterNotNull().single()

    lateinit var primaryDetail: Detail
    lateinit var details: List<Detail>
    /**
     * A set holds each detail at most once, and membership uses Detail's equals and hashCode.
     */
    val selectedDetails: MutableSet<Detail> = mutableSetOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! and casts assume creation through newInstance. For the sort below, sortedBy
        // orders false before true and is stable, so "MainIconPath" rows keep their relative order
        // at the top.
        primaryDetail = arguments!!.getSerializable("primaryDetail") as Detail
        // Image details are listed first
        details = (arguments!!.getSerializable("detailsList") as DetailList).details
            .sortedBy { it.markup != "MainIconPath" }

        // The saved selection fully replaces the default, so a primary detail the user unticked
        // stays unticked after rotation.
        if (savedInstanceState != null) {
            selectedDetails.addAll(
                (savedInstanceState.getSerializable("selectedDetails") as DetailList).details
            )
        } else {
            selectedDetails.add(primaryDetail)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored as a DetailList so onCreate can read it back with the same cast used for the
        // arguments.
        outState.putSerializable("selectedDetails", DetailList(selectedDetails.toList()))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentDetailSelectorBinding.inflate(inflater, container, false)

        binding.toolbar.setNavigationOnClickListener {
            listener.onSelectionCancelled(this)
        }

        binding.toolbar.inflateMenu(R.menu.details_selector)
        // Any menu item counts as confirmation, and returning true marks the click as handled.
        binding.toolbar.setOnMenuItemClickListener {
            listener.onSelectionConfirmed(this)
            true
        }

        binding.toolbar.title = primaryDetail.title

        binding.primaryDetailImage.setColorFilter(ContextCompat.getColor(context!!, R.color.editIcon))
        Picasso.with(context).load(primaryDetail.iconPath).into(binding.primaryDetailImage)
        binding.primaryDetailTitle.text =
            getString(R.string.detail_picker_add_x_to_your_card, primaryDetail.title)
        // Set before the listener is attached, so this initial state does not trigger an add or
        // remove.
        binding.primaryDetailCheckbox.isChecked = primaryDetail in selectedDetails
        binding.primaryDetailCheckbox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                selectedDetails.add(primaryDetail)
            } else {
                selectedDetails.remove(primaryDetail)
            }
        }
        // A tap anywhere on the row goes through performClick. This toggles the checkbox, and its
        // change listener updates the set.
        binding.primaryDetail.setOnClickListener { binding.primaryDetailCheckbox.performClick() }

        // Shadows the inflater parameter and uses the container's context for the rows.
        val inflater = LayoutInflater.from(binding.detailsContainer.context)
        for (detail in details) {
            val detailView: ViewDataBinding

            // Image details show internalValue as a picture fitted to the view, in place of a text
            // subtitle.
            if (detail.markup == "MainIconPath") {
                detailView = ListDetailSelectorImageDetailBinding.inflate(
                    inflater,
                    binding.detailsContainer,
                    false
                )
                detailView.title.text = detail.title
                Picasso.with(context).load(detail.internalValue?.orNullIfBlank()).fit()
                    .into(detailView.image)
                // Turning off per-view state saving leaves selectedDetails as the only source of
                // checked state after recreation. Rows inflated from one layout share view ids and
                // would otherwise restore into each other.
                detailView.checkbox.isSaveEnabled = false
                detailView.checkbox.isChecked = detail in selectedDetails
                detailView.checkbox.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        selectedDetails.add(detail)
                    } else {
                        selectedDetails.remove(detail)
                    }
                }
                detailView.root.setOnClickListener { detailView.checkbox.performClick() }
            } else {
                detailView =
                    ListDetailSelectorDetailBinding.inflate(inflater, binding.detailsContainer, false)
                // Text rows show cosmeticValue under the title.
                detailView.subtitle.text = detail.cosmeticValue
                detailView.title.text = detail.title
                detailView.checkbox.isSaveEnabled = false
                detailView.checkbox.isChecked = detail in selectedDetails
                detailView.checkbox.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        selectedDetails.add(detail)
                    } else {
                        selectedDetails.remove(detail)
                    }
                }
                detailView.root.setOnClickListener { detailView.checkbox.performClick() }
            }

            // Every detail gets its own view up front, and none are recycled.
            binding.detailsContainer.addView(detailView.root)
        }

        return binding.root
    }
}
