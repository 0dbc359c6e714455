/*
 * Lets the user pick a time window (everything, the last 30 days, or a custom from/to date pair)
 * and reports it as epoch seconds to an OnRangeSelectedListener when the positive button is
 * pressed. onCreateDialog seeds the two custom dates from saved state or from defaults, inflates
 * the view, and wires up the radio group and the two date-picker triggers. The pickers keep
 * customFromDate no later than customToDate and copy each choice into the matching label.
 * onSaveInstanceState writes both dates under the keys that onCreateDialog reads back, so a custom
 * range survives recreation.
 */
package com.alviRel.haystack.activities.settings

import app.account.UserSessionManager
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import dagger.android.support.AndroidSupportInjection
import app.resources3.ResourceIds
import app.resources3.ResourceIdsPrimary
import app.util2.AppLogger
import com.alviRel.haystack.utils.DialogUtils
import app.ui.binding.SignInOptionsBinding
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit

class DateRangeDialogFragment : DialogFragment(), RadioGroup.OnCheckedChangeListener {
    interface OnRangeSelectedListener {
        /**
         * Both values are null for the unbounded choice. Otherwise both are epoch seconds, and the
         * end is the last second of its day.
         */
        fun onRangeSelected(fromTimestamp: Long?, toTimeStamp: Long?)
    }

    lateinit var userManager: UserSessionManager
    lateinit var clock: Clock
    /**
     * Must be assigned before the positive button is pressed, or notifyRangeSelected throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: OnRangeSelectedListener

    private var binding: SignInOptionsBinding? = null

    /**
     * Set in onCreateDialog before any picker can open, and the pickers keep it on or before
     * customToDate.
     */
    private lateinit var customFromDate: LocalDate
    private lateinit var customToDate: LocalDate
    private val formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)

    private fun notifyRangeSelected(fromTimestamp: Long?, toTimestamp: Long?) {
        listener.onRangeSelected(fromTimestamp, toTimestamp)
    }

    private fun applySelection() {
        val binding = this.binding ?: return
        // Any id other than the three known ones, including the no-selection id, ends in
        // IllegalStateException.
        val range: Pair<Instant?, Instant?> = when (val radioId = binding.optionGroup.checkedRadioButtonId) {
            ResourceIds.rangeAll -> {
                // All items
                Pair(null, null)
            }
            ResourceIds.rangeLast30Days -> {
                // For today's date D this runs from the start of D minus 30 to the last instant of
                // D in the clock's zone, so 31 calendar days are covered.
                val today = LocalDate.now(clock)
                Pair(
                    today.minusDays(30).atStartOfDay(clock.zone).toInstant(),
                    today.atTime(LocalTime.MAX).atZone(clock.zone).toInstant()
                )
            }
            ResourceIds.rangeCustom /* Custom range */ -> {
                Pair(
                    customFromDate
                        .atStartOfDay(clock.zone).toInstant(),
                    customToDate
                        .atTime(LocalTime.MAX).atZone(clock.zone).toInstant()
                )
            }
            else -> {
                throw IllegalStateException("Unknown radio button id: $radioId")
            }
        }

        val start = range.first
        val end = range.second

        if (start != null && end != null) {
            // DAYS counts whole 24-hour spans, so the last-30-days range logs 30, not 31, because
            // the end stops just short of midnight.
            val days = ChronoUnit.DAYS.between(start, end)
            AppLogger.debug("Time span: $days")
        }

        // epochSecond drops the nanoseconds, so an end built from LocalTime.MAX comes out as
        // 23:59:59 of the end day.
        notifyRangeSelected(start?.epochSecond, end?.epochSecond)
    }

    private fun onFromClick(view: View) {
        showFromDatePicker()
    }

    private fun onToClick(view: View) {
        showToDatePicker()
    }

    private fun onRangeConfirmed(di: DialogInterface, i: Int) {
        applySelection()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the lateinit fields are filled before any later
        // fragment callback reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * DatePickerDialog uses zero-based months, hence the minus one going in and the plus one
     * coming back.
     */
    private fun showDatePicker(date: LocalDate, listener: (LocalDate) -> Unit) {
        DatePickerDialog(
            requireContext(),
            { _, year, month, dayOfMonth ->
                val newDate = LocalDate.of(year, month + 1, dayOfMonth)
                listener(newDate)
            },
            date.year,
            date.monthValue - 1,
            date.dayOfMonth
        ).show()
    }

    private fun showFromDatePicker() {
        showDatePicker(customFromDate) { newDate ->
            var date = newDate
            // A from date later than the to date is clamped to the to date, and a toast tells the
            // user.
            if (date.isAfter(customToDate)) {
                customFromDate = customToDate
                Toast.makeText(activity, ResourceIdsPrimary.fromDateAfterToDate, Toast.LENGTH_SHORT).show()
                date = customToDate
            }
            customFromDate = date
            binding?.label?.text = customFromDate.format(formatter)
        }
    }

    private fun showToDatePicker() {
        showDatePicker(customToDate) { newDate ->
            var date = newDate
            // Likewise, a to date earlier than the from date is raised to the from date.
            if (date.isBefore(customFromDate)) {
                Toast.makeText(activity, ResourceIdsPrimary.toDateBeforeFromDate, Toast.LENGTH_SHORT).show()
                date = customFromDate
            }
            customToDate = date
            binding?.footerText?.text = customToDate.format(formatter)
        }
    }

    /**
     * The date labels and their click targets are enabled only while the custom option is checked.
     */
    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        val binding = this.binding ?: return
        val isCustom = checkedId == ResourceIds.rangeCustom
        binding.optionGrid.setEnabled(isCustom)
        binding.label.setEnabled(isCustom)
        binding.footerText.setEnabled(isCustom)
        binding.separator.setEnabled(isCustom)
        binding.divider.setEnabled(isCustom)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val today = LocalDate.now(clock)
        // Restored dates take priority. On a first showing the range runs from 14 days ago to
        // today.
        customToDate = savedInstanceState?.let { BundleCompat.getSerializable(it, "customToDate", LocalDate::class.java) } ?: today
        customFromDate = savedInstanceState?.let { BundleCompat.getSerializable(it, "customFromDate", LocalDate::class.java) } ?: today.minusDays(14)

        val binding = SignInOptionsBinding.inflate(layoutInflater)
        this.binding = binding

        binding.divider.setOnClickListener(this::onFromClick)
        binding.separator.setOnClickListener(this::onToClick)

        binding.label.setText(customFromDate.format(formatter))
        binding.footerText.setText(customToDate.format(formatter))

        binding.heading.setText(getString(ResourceIdsPrimary.dateRangeDescription, userManager.getCurrentUserId()))

        val dialog = DialogUtils.createAlertBuilder(activity)
            .setTitle(ResourceIdsPrimary.dateRangeTitle)
            .setView(binding.rootView)
            .setPositiveButton(ResourceIdsPrimary.confirm, this::onRangeConfirmed)
            .setNegativeButton(ResourceIdsPrimary.cancel, null)
            .create()

        binding.optionGroup.setOnCheckedChangeListener(this)
        // Called once by hand because registering the listener does not report the initial checked
        // state, so the enabled flags would otherwise wait for the first change.
        onCheckedChanged(binding.optionGroup, binding.optionGroup.checkedRadioButtonId)
        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read in onCreateDialog.
        outState.putSerializable("customFromDate", customFromDate)
        outState.putSerializable("customToDate", customToDate)
    }

    companion object
}
