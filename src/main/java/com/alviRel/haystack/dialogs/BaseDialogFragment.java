/*
 * Common DialogFragment superclass that adds no behaviour of its own.
 */
package com.alviRel.haystack.dialogs;

import androidx.fragment.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {
}
