/*
 * Shows and hides a message bar made of a binding's layout and subtitle view: both showMessage
 * overloads make the layout visible and set the text, and dismiss hides the layout again.
 */
package common;

import android.view.View;
import android.widget.TextView;

import app.ui.binding.SubtitleBinding;

public class SnackbarPresenter {

    private final View container;
    private final TextView messageView;

    public SnackbarPresenter(SubtitleBinding binding) {
        container = binding.layout;
        messageView = binding.subtitleView;
    }

    public void showMessage(int resId) {
        container.setVisibility(View.VISIBLE);
        messageView.setText(resId);
    }

    public void showMessage(CharSequence text) {
        container.setVisibility(View.VISIBLE);
        messageView.setText(text);
    }

    public void dismiss() {
        // INVISIBLE keeps the bar's space in the layout, so surrounding views do not shift, and
        // the last text stays set.
        container.setVisibility(View.INVISIBLE);
    }
}
