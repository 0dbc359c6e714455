/*
 * Thumbnail for an editable photo field: refresh loads the field's current value with Picasso,
 * lightens the image while the field is locked and shows a progress bar while it is uploading. A
 * click on the photo button hands the field to the PhotoListener, and a no-op default stands in
 * when none is set.
 */
package com.alviRel.haystack.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.account.EditingFieldData;
import com.squareup.picasso.Picasso;
import app.model.CategoryColumnValue;
import app.resources3.LayoutIds;
import app.resources3.ResourceIds;
import com.alviRel.haystack.utils.GeneralUtils;

public class PhotoThumbnailView extends EditableFrameLayout {
    private ImageView imageView;
    private ProgressBar progressBar;

    private PhotoListener photoListener = PhotoListener.NONE;

    public interface PhotoListener {
        void onPhotoSelected(CategoryColumnValue cc);

        /**
         * Default that forwards to PhotoCallbacks.handlePhoto, which does nothing, so
         * notifyPhotoListener needs no null check.
         */
        PhotoListener NONE = PhotoCallbacks::handlePhoto;
    }

    public PhotoThumbnailView(Context context) {
        super(context);
        // A view built in code gets no onFinishInflate call from LayoutInflater, so it is called
        // here to find the child views and wire the button.
        onFinishInflate();
    }

    private void onImageClick(View view) {
        notifyPhotoListener();
    }

    @Override void refresh() {
        if (editable.isLocked()) {
            imageView.setColorFilter(0x88FFFFFF, PorterDuff.Mode.LIGHTEN);
        } else {
            imageView.clearColorFilter();
        }
        // Skipped in the layout editor; the current drawable serves as placeholder so the old
        // image stays until the new one loads, and noFade stops it fading in.
        if (!isInEditMode()) {
            Picasso.with(getContext())
                    .load(editable.getCurrentInternalValue())
                    .placeholder(imageView.getDrawable())
                    .noFade()
                    .fit()
                    .centerCrop().into(imageView);
        }
        progressBar.setVisibility(editable.getState() == EditingFieldData.ValidationStatus.Uploading
                                ? View.VISIBLE
                                : View.GONE);
    }

    void notifyPhotoListener() {
        photoListener.onPhotoSelected(editable);
    }

    @Override int getLayoutId() {
        return LayoutIds.view_photo_thumbnail;
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = findViewById(ResourceIds.photo_image);
        progressBar = findViewById(ResourceIds.photo_progress);
        findViewById(ResourceIds.photo_button).setOnClickListener(this::onImageClick);
    }

    public void setPhotoListener(PhotoListener photoListener) {
        this.photoListener = GeneralUtils.firstNonNull(photoListener, PhotoListener.NONE);
    }

}
