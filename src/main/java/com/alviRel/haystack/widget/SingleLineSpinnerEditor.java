/*
 * Adds a spinner of options from a CombinedEditableDetail alongside the inherited text field.
 * updateView rebuilds the adapter from the detail's visible options and preselects the one equal
 * to findCurrentOption. Picking an item calls selectOption on the detail and then notifyChanged
 * right away, without the text field's debounce.
 */
package com.alviRel.haystack.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.alviRel.haystack.R;
import com.alviRel.haystack.model.CombinedEditableDetail;

import java.util.List;

public class SingleLineSpinnerEditor extends SingleLineEditor implements AdapterView.OnItemSelectedListener {

    private Spinner spinner;
    /**
     * ArrayAdapter renders each wrapper through toString, which returns the option's label.
     */
    private ArrayAdapter<SpinnerOption> spinnerAdapter;

    public SingleLineSpinnerEditor(Context context) {
        super(context);
    }

    @Override
    void updateView() {
        super.updateView();

        spinner.setEnabled(!editable.isLocked());

        // Removed during the rebuild so that clearing, adding and setSelection do not fire
        // onItemSelected and push a selection the user never made.
        spinner.setOnItemSelectedListener(null);

        spinnerAdapter.clear();
        // For any other detail type the adapter stays empty.
        if (editable instanceof CombinedEditableDetail) {
            CombinedEditableDetail combinedEditable = (CombinedEditableDetail) editable;
            List<CombinedEditableDetail.Option> options = combinedEditable.getVisibleOptions();
            CombinedEditableDetail.Option currentOption = combinedEditable.findCurrentOption();

            SpinnerOption selectedOption = null;
            SpinnerOption spinnerOption;
            for (CombinedEditableDetail.Option option : options) {
                spinnerOption = new SpinnerOption(option);
                // Matched by reference, so the current option must be the same instance that
                // getVisibleOptions returned.
                if (option == currentOption) {
                    selectedOption = spinnerOption;
                }
                spinnerAdapter.add(spinnerOption);
            }

            if (selectedOption != null) {
                // getPosition compares with equals, which SpinnerOption does not override, so it
                // finds the exact wrapper created above. If nothing matched, no selection is set
                // here.
                spinner.setSelection(spinnerAdapter.getPosition(selectedOption));
            }
        }

        spinner.setOnItemSelectedListener(this);
    }

    @Override
    int getLayoutId() {
        return R.layout.view_editor_single_line_spinner;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        spinner = findViewById(R.id.spinner);
        spinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.view_editor_single_line_spinner_item);
        spinnerAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);

        // Registered once at setup; updateView later detaches it and reattaches it around each
        // rebuild.
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Items exist only when updateView found a CombinedEditableDetail, which is why the cast
        // below is done without a check.
        SpinnerOption spinnerOption = spinnerAdapter.getItem(position);
        ((CombinedEditableDetail) editable).selectOption(spinnerOption.option);
        notifyChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Wraps an option so that the adapter's toString rendering shows the label.
     */
    private static class SpinnerOption {
        final CombinedEditableDetail.Option option;

        private SpinnerOption(CombinedEditableDetail.Option option) {
            this.option = option;
        }

        @Override
        public String toString() {
            return this.option.getLabel();
        }
    }
}
