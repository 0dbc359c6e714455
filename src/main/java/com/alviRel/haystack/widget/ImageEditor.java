/*
 * Shows and edits an image detail: onFinishInflate looks up the photo, progress indicator and
 * button in the view_editor_image layout. updateView loads the detail's internal value into the
 * photo with Picasso, lightens the photo while the detail is locked, and shows the progress
 * indicator only in the Uploading state. A button click passes the current editable to a photo
 * listener that falls back to PhotoClickBinder::bindPhotoDetail.
 */
package com.alviRel.haystack.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;
import com.alviRel.haystack.R;
import com.alviRel.haystack.data.EditingFieldData;
import com.alviRel.haystack.model.EditableDetail;
import com.alviRel.haystack.utils.GeneralUtils;

public class ImageEditor extends DetailEditor {

    private ImageView photoView;
    private ProgressBar progressBar;
    private OnPhotoClickedListener photoListener = OnPhotoClickedListener.DEFAULT;

    public ImageEditor(Context context) {
        super(context);
        // Run here so photoView, progressBar and the button handler are set before updateView or a
        // click can use them.
        onFinishInflate();
    }

    @Override
    int getLayoutId() {
        return R.layout.view_editor_image;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        photoView = (ImageView) findViewById(R.id.imageView);
        progressBar = (ProgressBar) findViewById(R.id.progressIndicator);

        Button button = (Button) findViewById(R.id.button);
        button.setOnClickListener(this::onButtonClicked);
    }


    @Override
    void updateView() {
        if (editable.isLocked()) {
            // A half-transparent white in LIGHTEN mode washes the photo out to mark a locked
            // detail; the else branch removes the filter once the detail is unlocked.
            photoView.setColorFilter(0x88FFFFFF, PorterDuff.Mode.LIGHTEN);
        } else {
            photoView.clearColorFilter();
        }

        // Using the current drawable as placeholder, with no fade, keeps the old image on screen
        // until the new one is ready, and fit waits until the view has a size.
        Picasso.with(getContext())
                .load(editable.getInternalValue())
                .placeholder(photoView.getDrawable())
                .noFade()
                .fit()
                .centerCrop()
                .into(photoView);

        progressBar.setVisibility(
                editable.getState() == EditingFieldData.State.Uploading ? View.VISIBLE : View.GONE);
    }

    /**
     * Register a listener to handle photo clicks.
     *
     * @param listener the listener to notify, or null to reset to default behaviour
     */
    public void setPhotoListener(OnPhotoClickedListener listener) {
        photoListener = GeneralUtils.firstNonNull(listener, OnPhotoClickedListener.DEFAULT);
    }

    private void onButtonClicked(View view) {
        notifyPhotoClicked();
    }

    void notifyPhotoClicked() {
        photoListener.onPhotoClicked(editable);
    }

    public interface OnPhotoClickedListener {
        OnPhotoClickedListener DEFAULT = PhotoClickBinder::bindPhotoDetail;

        void onPhotoClicked(EditableDetail detail);
    }


}
