/*
 * Shows a dialog where the user picks an export range: everything, the last 30 days, or a custom
 * from/to date range. On confirm, the chosen bounds are passed in seconds to the target fragment,
 * which must implement OnExportConfirmedListener. All dates are computed in UTC. The custom range
 * starts as the last two weeks, edited through two date pickers that keep "from" no later than
 * "to", and it survives recreation through the saved instance state. The radio group decides
 * whether the date fields and the confirm button are enabled.
 */
package com.alviRel.haystack.activities.settings;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.account.UserSessionManager;
import com.alviRel.haystack.R;
import com.alviRel.haystack.databinding.FragmentDialogCsvExportBinding;
import com.alviRel.haystack.utils.DialogUtils;
import com.alviRel.haystack.utils.GeneralUtils;
import com.alviRel.haystack.utils.Logger;

import dagger.android.support.AndroidSupportInjection;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class ExportOptionsDialog extends DialogFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Every calendar and the display format use this zone, so the custom bounds are the start and
     * end of days in UTC, not local time.
     */
    private final TimeZone utcTimeZone = SimpleTimeZone.getTimeZone("UTC");
    /**
     * Start and end of the custom range; onCreateDialog sets both, and the pickers and listeners
     * read them without null checks.
     */
    private Date fromDate;
    private Date toDate;
    /**
     * Built in onCreateDialog from the device's locale date format, switched to UTC and made
     * strict.
     */
    private SimpleDateFormat dateFormat;
    private FragmentDialogCsvExportBinding binding;
    /**
     * Stays null until the dialog is shown, because an AlertDialog has no buttons before that.
     */
    private Button confirmButton;
    /**
     * Set through ExportOptionsDialog_MembersInjector and read for the footer text in
     * onCreateDialog.
     */
    UserSessionManager userManager;

    //region Private Methods

    private Calendar newCalendar() {
        // The calendar starts at the current instant, including its milliseconds; later set()
        // calls on date and time fields leave those milliseconds in place.
        return new GregorianCalendar(utcTimeZone);
    }

    /**
     * Forward results to the target fragment
     *
     * @param from minimum timestamp in seconds or null
     * @param to maximum timestamp in seconds or null
     */
    private void notifyExportConfirmed(Long from, Long to) {
        // A null "from" or "to" means there is no limit on that side; the "all" option sends both
        // as null.
        Fragment fragment = getTargetFragment();
        if (fragment instanceof OnExportConfirmedListener) {
            ((OnExportConfirmedListener) fragment).onExportConfirmed(from, to);
        } else {
            Logger.warning("Target fragment didn't implement OnExportConfirmedListener");
        }
    }

    private void onFromDateClicked(View v) {
        showFromDatePicker();
    }

    private void onToDateClicked(View v) {
        showToDatePicker();
    }

    //endregion

    //region Dialog Events

    private void onConfirmClicked(DialogInterface dialog, int which) {
        // 60*60*24*30 = 2,592,000 seconds, used as the width of the 30-day window.
        long dayLimit = 60L * 60L * 24L * 30L;
        int checkedId = binding.radioGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.radio_button_all) {
            notifyExportConfirmed(null, null);
        } else if (checkedId == R.id.radio_button_30_days) {
            // The window ends now: for example, to = 1,700,000,000 gives from = 1,697,408,000.
            long to = new Date().getTime() / 1000;
            long from = to - dayLimit;
            notifyExportConfirmed(from, to);
        } else if (checkedId == R.id.radio_button_custom) {
            // Logs the span in whole hours, truncated by integer division; a from of 00:00:00 and
            // a to of 23:59:59 on the same day logs 23.
            Logger.debug("Time span: " + (toDate.getTime() - fromDate.getTime()) / 1000 / 60 / 60);
            // Dividing by 1000 turns milliseconds into seconds and drops the leftover milliseconds
            // from the calendar.
            notifyExportConfirmed(fromDate.getTime() / 1000, toDate.getTime() / 1000);
        }
    }

    private void onDialogShown(DialogInterface dialog) {
        // Captured here because the positive button only exists once the dialog is showing.
        confirmButton = ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE);
        updateConfirmButton();
    }

    //endregion

    private void updateConfirmButton() {
        // onCreateDialog reaches this method through onCheckedChanged before the dialog is shown,
        // so the button may still be missing.
        if (confirmButton == null) {
            return;
        }
        int checkedId = binding.radioGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.radio_button_custom) {
            // For a custom range, confirm is allowed only while neither date field shows an error;
            // the other options need no validation.
            confirmButton.setEnabled(binding.fromTextView.getError() == null &&
                                    binding.toTextView.getError() == null);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    //region RadioGroup Listener

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The range editor and both date fields are active only when the custom option is checked.
        boolean customSelected = checkedId == R.id.radio_button_custom;
        binding.rangeEditorLayout.setEnabled(customSelected);
        binding.fromTextView.setEnabled(customSelected);
        binding.toTextView.setEnabled(customSelected);
        if (!customSelected) {
            // Moves focus to a separate holder view, away from the date fields that were just
            // disabled.
            binding.focusHolder.focusView.requestFocus();
        }
        updateConfirmButton();
    }

    //endregion

    //region Listener Interface

    public interface OnExportConfirmedListener {
        /**
         * Both values are Unix seconds; a null means there is no bound on that side.
         */
        void onExportConfirmed(Long from, Long to);
    }

    //endregion

    //region Date/Time Picker

    private final DatePickerDialog.OnDateSetListener fromDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Calendar calendar = newCalendar();
            // The picked day at 00:00:00 UTC; Calendar months are zero-based, the same as the
            // picker's monthOfYear.
            calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);

            final Date dateTime = calendar.getTime();

            // Only the date is clamped, so the result is the start of the "to" day. Example: to is
            // the 10th at 23:59:59 and the user picks the 12th, so from becomes the 10th at
            // 00:00:00.
            if (dateTime.after(toDate)) {
                Calendar toCalendar = newCalendar();
                toCalendar.setTime(toDate);

                calendar.set(toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH),
                        toCalendar.get(Calendar.DAY_OF_MONTH));
                Toast.makeText(getActivity(), R.string.settings_csv_export_range_error_after_to,
                        Toast.LENGTH_SHORT).show();
            }

            fromDate = calendar.getTime();
            // The picker can outlive the dialog's view binding, so the label is updated only while
            // the binding exists.
            if (binding != null) {
                binding.fromTextView.setText(dateFormat.format(fromDate));
            }
        }
    };

    private final DatePickerDialog.OnDateSetListener toDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Calendar calendar = newCalendar();
            // The picked day at 23:59:59 UTC, so the "to" day is included in the range.
            calendar.set(year, monthOfYear, dayOfMonth, 23, 59, 59);

            final Date dateTime = calendar.getTime();

            // Mirrors the clamp for "from". Example: from is the 5th at 00:00:00 and the user
            // picks the 3rd, so to becomes the 5th at 23:59:59.
            if (dateTime.before(fromDate)) {
                Calendar fromCalendar = newCalendar();
                fromCalendar.setTime(fromDate);

                calendar.set(fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH),
                        fromCalendar.get(Calendar.DAY_OF_MONTH));
                Toast.makeText(getActivity(), R.string.settings_csv_export_range_error_before_from,
                        Toast.LENGTH_SHORT).show();
            }
            toDate = calendar.getTime();
            if (binding != null) {
                binding.toTextView.setText(dateFormat.format(toDate));
            }
        }
    };

    void showFromDatePicker() {
        // Opens the picker on the current "from" day, read in UTC so it matches how the value was
        // built.
        Calendar calendar = newCalendar();
        calendar.setTime(fromDate);
        DatePickerDialog dlg = new DatePickerDialog(getActivity(), fromDateListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dlg.show();
    }

    void showToDatePicker() {
        Calendar calendar = newCalendar();
        calendar.setTime(toDate);
        DatePickerDialog dlg = new DatePickerDialog(getActivity(), toDateListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dlg.show();
    }

    //endregion

    //region Dialog Lifecycle

    @Override
    public void setTargetFragment(Fragment target, int requestCode) {
        // Checks before the target is stored that it implements the listener;
        // notifyExportConfirmed still checks again when the user confirms.
        GeneralUtils.checkArgument(target instanceof OnExportConfirmedListener,
                "Target fragment must implement OnExportConfirmedListener");
        super.setTargetFragment(target, requestCode);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The keys must match the ones written in onSaveInstanceState.
            fromDate = (Date) savedInstanceState.getSerializable("customFromDate");
            toDate = (Date) savedInstanceState.getSerializable("customToDate");
        } else {
            // Default to last two weeks
            Calendar endOfDayCal = newCalendar();
            endOfDayCal.set(Calendar.HOUR_OF_DAY, 23);
            endOfDayCal.set(Calendar.MINUTE, 59);
            endOfDayCal.set(Calendar.SECOND, 59);
            // The end of today in UTC. The milliseconds of the current time stay in the value.
            toDate = endOfDayCal.getTime();

            Calendar fromCal = newCalendar();
            // Goes back 14 days, then moves to the start of that day. Example: today is the 20th,
            // so from is the 6th at 00:00:00 and to is the 20th at 23:59:59.
            fromCal.setTime(new Date(toDate.getTime() - 1000L * 60L * 60L * 24L * 14L));
            fromCal.set(Calendar.HOUR_OF_DAY, 0);
            fromCal.set(Calendar.MINUTE, 0);
            fromCal.set(Calendar.SECOND, 0);
            fromDate = fromCal.getTime();
        }

        // The cast assumes the locale formatter is a SimpleDateFormat; the UTC zone keeps the
        // labels on the same days as the stored dates.
        dateFormat = (SimpleDateFormat) DateFormat.getDateFormat(getActivity());
        dateFormat.setTimeZone(utcTimeZone);
        dateFormat.setLenient(false);

        binding = FragmentDialogCsvExportBinding
                .inflate(LayoutInflater.from(requireActivity()));

        binding.editFromButton.setOnClickListener(this::onFromDateClicked);
        binding.editToButton.setOnClickListener(this::onToDateClicked);
        binding.fromTextView.setText(dateFormat.format(fromDate));
        binding.toTextView.setText(dateFormat.format(toDate));
        // Needs userManager, which the injection in onCreate supplies before the dialog is built.
        binding.csvInstructions.setText(getString(R.string.settings_csv_export_footer, userManager.getCurrentUserId()));

        Dialog dlg = DialogUtils.createAlertBuilder(getActivity())
                .setTitle(R.string.settings_csv_export_header)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.button_ok, this::onConfirmClicked)
                .setNegativeButton(R.string.button_cancel, null)
                .create();
        // Registered before the dialog is shown, so onDialogShown can pick up the positive button.
        dlg.setOnShowListener(this::onDialogShown);

        binding.radioGroup.setOnCheckedChangeListener(this);
        // Called by hand so the initial radio selection sets the enabled state; the listener only
        // reacts to later changes.
        onCheckedChanged(binding.radioGroup, binding.radioGroup.getCheckedRadioButtonId());

        return dlg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before onCreateDialog, which reads userManager.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Date is Serializable, so both bounds can be stored directly and cast back when restored.
        outState.putSerializable("customFromDate", fromDate);
        outState.putSerializable("customToDate", toDate);
    }

    //endregion
}
