/*
 * Binds a LandscapeCardFragment's view fields and click handlers to views found under a source
 * view, and undoes that binding on unbind. The constructor looks up each required view by id and
 * stores it in the fragment's fields. It then attaches debounced listeners to the share and
 * overflow buttons, which call the fragment's share() and overflow(View). The binding keeps the
 * fragment and both button views so unbind can null the fields and detach the listeners. Only the
 * first unbind succeeds: a second call finds the target cleared and throws.
 */
package com.alviRel.haystack.ui.landscapeCard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;

public class LandscapeCardFragment_ViewBinding implements Unbinder {
    private LandscapeCardFragment target;
    private View overflowButtonView;
    private View shareButtonView;

    public LandscapeCardFragment_ViewBinding(final LandscapeCardFragment target, View source) {
        this.target = target;
        // Each lookup is required, so an absent id or a view of another type makes the call fail;
        // the quoted string names the field in that error.
        target.cardView = (CardView) Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
        target.cardBar = (ViewGroup) Utils.findRequiredViewAsType(source, R.id.ItemInformationLandscapeCardBar, "field 'cardBar'", ViewGroup.class);
        target.avatarImage = (ImageView) Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'avatarImage'", ImageView.class);
        target.coverImageView = (ImageView) Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImageView'", ImageView.class);
        target.title = (TextView) Utils.findRequiredViewAsType(source, R.id.ItemInformationHeaderTitle, "field 'title'", TextView.class);
        target.byline = (TextView) Utils.findRequiredViewAsType(source, R.id.ItemInformationHeaderByLine, "field 'byline'", TextView.class);
        View shareButton = Utils.findRequiredView(source, R.id.BCIShareButton, "method 'share'");
        // The button is kept so unbind can remove its listener later.
        this.shareButtonView = shareButton;
        // Butterknife's debouncing listener ignores a click that comes right after one it has just
        // handled.
        shareButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
        View overflowButton = Utils.findRequiredView(source, R.id.BCIOverflowButton, "method 'overflow'");
        this.overflowButtonView = overflowButton;
        overflowButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike share, overflow receives the clicked view.
                target.overflow(v);
            }
        });
    }

    @Override
    public void unbind() {
        LandscapeCardFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so any later unbind call hits the guard above.
        this.target = null;
        target.cardView = null;
        target.cardBar = null;
        target.avatarImage = null;
        target.coverImageView = null;
        target.title = null;
        target.byline = null;
        // Removing the listeners means the buttons no longer reach the fragment through them.
        this.shareButtonView.setOnClickListener(null);
        this.shareButtonView = null;
        this.overflowButtonView.setOnClickListener(null);
        this.overflowButtonView = null;
    }
}
