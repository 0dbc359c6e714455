/*
 * Wraps a card layout whose root is a LinearLayout and exposes ten of its child views as typed
 * fields; one of them is an included layout wrapped in its own ImageButtonBinding. inflate creates
 * the view tree and hands it to bind. bind resolves each child by ID in a fixed order and either
 * returns a complete binding or throws, naming the first missing ID. Once built, the fields are
 * final and hold the views found at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.widget.Space;

import app.resources3.LayoutIds;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBindings;

    public final class ItemCardBinding {
        private final LinearLayout rootView;
        public final ImageView icon;
        public final LinearLayout container;
        public final ImageView closeButton;
        public final FrameLayout frame;
        public final Space spacer;
        public final ImageView thumbnail;
        public final LinearLayout footer;
        public final TextView title;
        public final TextView caption;
        /**
         * Not a view but the binding of the included errorBanner layout, built by
         * ImageButtonBinding.bind on the view with that ID.
         */
        public final ImageButtonBinding errorBanner;

        /**
         * Several parameters share a type (three ImageViews, two TextViews, two LinearLayouts), so
         * putting arguments in the wrong order still compiles and silently swaps views; the call
         * in bind supplies them in this exact order.
         */
        private ItemCardBinding(LinearLayout rootView, ImageView icon,
                TextView title, LinearLayout container,
                ImageButtonBinding errorBanner, ImageView closeButton,
                FrameLayout frame, Space spacer,
                ImageView thumbnail, LinearLayout footer,
                TextView caption) {
            this.rootView = rootView;
            this.icon = icon;
            this.title = title;
            this.container = container;
            this.errorBanner = errorBanner;
            this.closeButton = closeButton;
            this.frame = frame;
            this.spacer = spacer;
            this.thumbnail = thumbnail;
            this.footer = footer;
            this.caption = caption;
        }

        public LinearLayout getRoot() {
            return rootView;
        }

        public static ItemCardBinding inflate(LayoutInflater inflater,
                ViewGroup parent, boolean attachToParent) {
            // Inflates with attachToRoot false so the parent only supplies layout parameters, and
            // attaching is done separately below. When attachToParent is true, parent must be
            // non-null, or the addView call throws NullPointerException.
            View root = inflater.inflate(LayoutIds.item_card, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }

        public static ItemCardBinding bind(View rootView) {
            int id;
            missingId: {
                id = ResourceIds.icon;
                ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (icon == null) {
                    break missingId;
                }

                id = ResourceIds.title;
                TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (title == null) {
                    break missingId;
                }

                id = ResourceIds.container;
                LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (container == null) {
                    break missingId;
                }

                id = ResourceIds.errorBanner;
                // Fetched as a plain View because the included layout is bound through
                // ImageButtonBinding rather than cast. That nested bind runs before the remaining
                // IDs are checked, so if it throws, it does so ahead of any later lookup.
                View errorBanner = ViewBindings.findChildViewById(rootView, id);
                if (errorBanner == null) {
                    break missingId;
                }
                ImageButtonBinding binding_errorBanner = ImageButtonBinding.bind(errorBanner);

                id = ResourceIds.closeButton;
                ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (closeButton == null) {
                    break missingId;
                }

                id = ResourceIds.frame;
                FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (frame == null) {
                    break missingId;
                }

                id = ResourceIds.spacer;
                Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
                if (spacer == null) {
                    break missingId;
                }

                id = ResourceIds.thumbnail;
                ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (thumbnail == null) {
                    break missingId;
                }

                id = ResourceIds.footer;
                LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (footer == null) {
                    break missingId;
                }

                id = ResourceIds.caption;
                TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (caption == null) {
                    break missingId;
                }

                return new ItemCardBinding((LinearLayout) rootView, icon, title, container,
                        binding_errorBanner, closeButton, frame, spacer, thumbnail, footer, caption
                );
            }
            // Reached only through a break, while id still holds the ID whose lookup returned
            // null; for example, it holds the caption ID when every earlier view was found.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
