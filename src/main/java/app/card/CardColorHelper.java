/*
 * Renders a WidgetConfig into the views of an ItemCardBinding. bind picks a theme overlay, wraps
 * the root's context with it and builds a CardStyle from that context. It then sets visibility,
 * images, text, colors and sizes section by section, and rebuilds the footer and container button
 * rows through createButton. Images go through Picasso, and the thumbnail always loads into one
 * RoundedBitmapImageViewTarget kept for the helper's lifetime. Button clicks reach the CardStyler
 * through two small listener classes that capture the notification passed to that bind call, and
 * resolveStyle runs the same full bind without a card.
 */
package app.card;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.alviRel.haystack.R;
import app.model.Card;
import app.model.FieldNames;
import app.model.WidgetConfig;
import app.resources3.ResourceIds;
import app.style.CardStyler;
import app.ui.binding.ItemCardBinding;
import com.alviRel.haystack.utils.GeneralUtils;
import com.alviRel.haystack.utils.RoundedBitmapDrawable;
import com.alviRel.haystack.utils.StrSubstitutor;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Binds one WidgetConfig onto an inflated content layout. The layout can be bound again,
 * because each bind removes the views a previous bind added.
 */
public class CardColorHelper {

    /**
     * The thumbnail target is built once, so every bind hands Picasso the same object, and
     * cancelRequest in bind can reach a load started by an earlier bind.
     */
    public CardColorHelper(ItemCardBinding binding) {
        this.binding = binding;
        this.imageTarget = new RoundedBitmapImageViewTarget(binding.thumbnail);
    }

    private View createButton(Context context, ViewGroup container, WidgetConfig.ButtonConfig buttonModel, CardStyle cardStyle) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (buttonModel.url == null) {

            Button button;
            switch (buttonModel.style) {
                // Filled buttons invert the palette: text in accentContrast over a background
                // tinted with accent.
                case FILLED:
                    button = (Button) inflater.inflate(R.layout.view_notification_button_filled, container, false);
                    button.setTextColor(cardStyle.accentContrast);
                    ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(cardStyle.accent));
                    break;

                default:
                    button = (Button) inflater.inflate(R.layout.view_notification_button, container, false);
                    // ACCENTED text uses the accent color, and every other non-filled style uses
                    // the neutral button color.
                    button.setTextColor(buttonModel.style == WidgetConfig.ButtonConfig.ButtonStyle.ACCENTED ? cardStyle.accent : cardStyle.button);
                    break;
            }

            button.setText(buttonModel.label);

            view = button;
        }
        else {

            ImageButton imageButton = (ImageButton) inflater.inflate(R.layout.view_notification_button_image, container, false);

            if (buttonModel.url.startsWith("@")) {
                // The part after "@" is looked up as a drawable name in the app's package, and
                // getIdentifier returns 0 when nothing matches.
                int resourceId = context.getResources().getIdentifier(buttonModel.url.substring(1), "drawable", context.getPackageName());
                Drawable drawable = null;
                // With no match the drawable stays null, so the button shows no image.
                if (resourceId != 0) {
                    drawable = ContextCompat.getDrawable(context, resourceId);
                    if (drawable != null) {
                        // mutate gives this drawable its own state, so the tint does not spread to
                        // other drawables loaded from the same resource.
                        drawable.mutate();
                        DrawableCompat.setTint(drawable, cardStyle.button);
                    }
                }
                imageButton.setImageDrawable(drawable);
            }
            else {
                Picasso.with(context).load(buttonModel.url).into(imageButton);
            }

            view = imageButton;
        }
        return view;
    }

    /**
     * Chooses a theme overlay from notification.theme and resolves colors against it. Only a call
     * that supplies a card fills the placeholders. Returns the CardStyle that was applied.
     */
    public CardStyle bind(WidgetConfig notification, CardStyler listener, Card card) {
        // LIGHT and TRANSPARENT share the light overlay, COLORED has its own, and every other
        // theme value gets the dark one.
        int styleResId;
        switch (notification.theme) {
            case LIGHT:
            case TRANSPARENT:
                styleResId = R.style.Haystack_Notification_Light;
                break;
            case COLORED:
                styleResId = R.style.Haystack_Notification_Colored;
                break;
            default:
                styleResId = R.style.Haystack_Notification_Dark;
                break;
        }

        // Everything below resolves attributes and inflates through this wrapped context, so
        // colors and inflated buttons follow the chosen overlay rather than the root view's own
        // theme.
        Context context = new ContextThemeWrapper(binding.getRoot().getContext(), styleResId);

        CardStyle cardStyle = CardStyle.fromNotification(context, notification);

        // The map gets values only when hiddenFields and a card are both present, so it is always
        // empty for resolveStyle calls.
        Map<String, String> valuesMap = new HashMap<>();
        if (notification.hiddenFields != null && card != null) {
            valuesMap.put(FieldNames.fullNameKey, card.getMainTitle());
            valuesMap.put(FieldNames.companyKey, card.getOrganization());
            valuesMap.put(FieldNames.roleKey, card.getRole());
        }
        StrSubstitutor sub = new StrSubstitutor(valuesMap);

        // Header
        binding.frame.setVisibility(notification.title != null ? View.VISIBLE : View.GONE);
        binding.frame.setBackgroundColor(cardStyle.imagePlaceholder);
        // With showFooter set, a non-null title shows this banner, while a null title adds the
        // footer dismiss button further down instead, so exactly one of the two is set up.
        binding.errorBanner.getRoot().setVisibility((notification.title != null && notification.showFooter) ? View.VISIBLE : View.GONE);
        binding.errorBanner.getRoot().setOnClickListener(new OnClickDismissListener(notification, listener));
        Picasso.with(context).load(notification.title).into(binding.closeButton);

        // Body
        binding.thumbnail.setVisibility(notification.subtitle != null ? View.VISIBLE : View.GONE);
        // The same pixel size drives both the view and Picasso's resize below. For example, at
        // display density 2.0, AVATAR's 56dp becomes 112px, and other layouts' 40dp becomes 80px.
        ViewGroup.LayoutParams toolbarImageLayoutParams = binding.thumbnail.getLayoutParams();
        toolbarImageLayoutParams.width =
                toolbarImageLayoutParams.height =
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                (notification.layout == WidgetConfig.LayoutStyle.AVATAR) ? 56 : 40,
                                context.getResources().getDisplayMetrics());
        binding.thumbnail.setLayoutParams(toolbarImageLayoutParams);

        if (notification.subtitle!= null && notification.subtitle.startsWith("@")) {
            // A resource drawable is set directly here. Any Picasso load from an earlier bind that
            // is still running into imageTarget is cancelled, so it cannot replace this image when
            // it completes.
            Picasso.with(context).cancelRequest(imageTarget);
            int resourceId = context.getResources().getIdentifier(notification.subtitle.substring(1), "drawable", context.getPackageName());
            Drawable drawable = null;
            if (resourceId != 0) {
                drawable = ContextCompat.getDrawable(context, resourceId);
                if (drawable != null) {
                    drawable.mutate();
                    // SRC_ATOP recolors the drawable's opaque pixels with titleIcon and keeps its
                    // alpha shape.
                    drawable.setColorFilter(cardStyle.titleIcon, PorterDuff.Mode.SRC_ATOP);
                }
            }
            binding.thumbnail.setImageDrawable(drawable);
        }
        else {
            // Any other subtitle, null included, goes through Picasso. The oval in
            // imagePlaceholder color shows while the image loads, and the result is center-cropped
            // to the thumbnail's pixel size.
            GradientDrawable placeHolder = new GradientDrawable();
            placeHolder.setShape(GradientDrawable.OVAL);
            placeHolder.setColor(cardStyle.imagePlaceholder);
            Picasso.with(context).load(notification.subtitle).resize(toolbarImageLayoutParams.width, toolbarImageLayoutParams.height).centerCrop().placeholder(placeHolder).into(imageTarget);
        }

        // MINIMAL uses 12sp body-colored text with 11dp vertical margins. Other layouts use 16sp
        // title-colored text, with 17dp margins for AVATAR and 9dp otherwise.
        int margin;
        if (notification.layout == WidgetConfig.LayoutStyle.MINIMAL) {
            binding.caption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, context.getResources().getDisplayMetrics());
            // A multiplier of 0 makes each line exactly the added spacing tall, which fixes lines
            // at 20dp here and 24dp in the other branch regardless of font size.
            binding.caption.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics()), 0);
            binding.caption.setTextColor(cardStyle.text);
        }
        else {
            binding.caption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (notification.layout == WidgetConfig.LayoutStyle.AVATAR) ? 17 : 9, context.getResources().getDisplayMetrics());
            binding.caption.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics()), 0);
            binding.caption.setTextColor(cardStyle.title);
        }
        // The cast requires the caption's parent to supply LinearLayout params, and any other
        // params type throws ClassCastException.
        LinearLayout.LayoutParams toolbarTextLayoutParams = (LinearLayout.LayoutParams) binding.caption.getLayoutParams();
        toolbarTextLayoutParams.topMargin = margin;
        toolbarTextLayoutParams.bottomMargin = margin;
        binding.caption.setLayoutParams(toolbarTextLayoutParams);

        // The toolbar counts as empty only when there is no subtitle image, no footer text and no
        // toolbar buttons. The dismiss button is not part of this test.
        boolean isEmptyToolbar = (notification.subtitle == null && notification.footer == null && notification.buttons.size() == 0);
        binding.footer.setVisibility(isEmptyToolbar ? View.GONE : View.VISIBLE);
        binding.caption.setText(notification.footer);

        // Clear the buttons
        for (int k = binding.footer.getChildCount() - 1; k >= 2; k--) {
            binding.footer.removeViewAt(k);
        }
        for (WidgetConfig.ButtonConfig child : notification.buttons) {
            View button = createButton(context, binding.footer, child, cardStyle);
            // Each listener captures this bind's notification and the button's own tags.
            button.setOnClickListener(new OnClickActionListener(notification, listener, child.tags));
            binding.footer.addView(button);
        }
        if (notification.showFooter && notification.title == null) {
            ImageButton dismissButton = (ImageButton) LayoutInflater.from(context).inflate(R.layout.view_notification_button_dismiss, binding.footer, false);
            dismissButton.setOnClickListener(new OnClickDismissListener(notification, listener));
            // mutate keeps the tint off the drawable state shared with other inflations of this
            // layout.
            Drawable drawable = dismissButton.getDrawable().mutate();
            DrawableCompat.setTint(drawable, cardStyle.button);
            dismissButton.setImageDrawable(drawable);
            binding.footer.addView(dismissButton);
        }

        binding.icon.setVisibility(notification.linkUrl != null ? View.VISIBLE : View.GONE);
        Picasso.with(context).load(notification.linkUrl).into(binding.icon);

        binding.title.setVisibility((notification.description != null) ? View.VISIBLE : View.GONE);
        binding.title.setText(sub.replace(notification.description));
        binding.title.setTextColor(cardStyle.text);

        // Add top padding if the toolbar is hidden or an image is shown
        int paddingTop = (!isEmptyToolbar && notification.linkUrl == null) ? 0 : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        binding.title.setPadding(
                binding.title.getPaddingLeft(),
                paddingTop,
                binding.title.getPaddingRight(),
                binding.title.getPaddingBottom());

        // Button Layout
        for (int k = binding.container.getChildCount() - 1; k >= 0; k--) {
            if (binding.container.getChildAt(k).getId() != ResourceIds.spacer) {
                binding.container.removeViewAt(k);
            }
        }
        boolean hasButtons = false;
        if (notification.link != null) {
            View button = createButton(context, binding.container, notification.link, cardStyle);
            button.setOnClickListener(new OnClickActionListener(notification, listener, notification.link.tags));
            // Both link and cta are inserted at index 0, so cta ends up first. With link L, cta C
            // and extras E1, E2, the order becomes C, L, spacer, E1, E2.
            binding.container.addView(button, 0);
            hasButtons = true;
        }
        if (notification.cta != null) {
            View button = createButton(context, binding.container, notification.cta, cardStyle);
            button.setOnClickListener(new OnClickActionListener(notification, listener, notification.cta.tags));
            binding.container.addView(button, 0);
            hasButtons = true;
        }
        // Extra buttons go right after the spacer in list order. If no spacer is found,
        // indexOfChild(null) returns -1 and insertion starts at index 0.
        int position = binding.container.indexOfChild(binding.container.findViewById(ResourceIds.spacer)) + 1;
        for (WidgetConfig.ButtonConfig child : notification.extraButtons) {
            View button = createButton(context, binding.container, child, cardStyle);
            button.setOnClickListener(new OnClickActionListener(notification, listener, child.tags));
            binding.container.addView(button, position);
            position++;
            hasButtons = true;
        }

        // The row stays visible whenever description is set, even when there are no buttons.
        binding.container.setVisibility((hasButtons || notification.description != null) ? View.VISIBLE : View.GONE);

        return cardStyle;
    }

    /**
     * Performs a complete bind, updating every view, but with a null card, so no placeholder
     * values are collected.
     */
    public CardStyle resolveStyle(WidgetConfig notification, CardStyler listener) {
        return bind(notification, listener, null);
    }

    public View getView() {
        return binding.getRoot();
    }

    /**
     * Shows placeholder and error drawables as Picasso passes them and wraps a loaded bitmap in a
     * RoundedBitmapDrawable. Picasso holds targets weakly, so the helper keeps this one in a
     * field.
     */
    private static class RoundedBitmapImageViewTarget implements Target {
        final ImageView imageView;

        public RoundedBitmapImageViewTarget(ImageView imageView) {
            this.imageView = GeneralUtils.checkNotNull(imageView, "imageView is null");
        }

        /**
         * Equality and hashCode both follow the wrapped ImageView, so two targets for the same
         * view count as one key.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            RoundedBitmapImageViewTarget that = (RoundedBitmapImageViewTarget) o;

            return imageView.equals(that.imageView);
        }

        @Override
        public void onBitmapFailed(Drawable drawable) {
            imageView.setImageDrawable(drawable);
        }

        @Override
        public void onPrepareLoad(Drawable drawable) {
            imageView.setImageDrawable(drawable);
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            imageView.setImageDrawable(new RoundedBitmapDrawable(bitmap));
        }

        @Override
        public int hashCode() {
            return Objects.hash(imageView);
        }
    }

    /**
     * Handles clicks on the error banner and on the footer dismiss button by reporting the
     * notification captured at bind time.
     */
    static class OnClickDismissListener implements View.OnClickListener {
        private final WidgetConfig notification;
        private final CardStyler listener;

        public OnClickDismissListener(WidgetConfig notification, CardStyler listener) {
            this.notification = notification;
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            listener.onWidgetDismissed(notification);
        }
    }

    /**
     * Forwards the clicked button's tag set, held exactly as it was passed in.
     */
    static class OnClickActionListener implements View.OnClickListener {
        private final WidgetConfig notification;
        private final CardStyler listener;
        private final Set<String> actions;

        public OnClickActionListener(WidgetConfig notification, CardStyler listener, Set<String> actions) {
            this.notification = notification;
            this.listener = listener;
            this.actions = actions;
        }

        @Override
        public void onClick(View view) {
            listener.handleCardActions(notification, actions);
        }
    }

    /**
     * binding is the layout rewritten on every bind, and imageTarget is the single thumbnail
     * target shared by all binds.
     */
    final ItemCardBinding binding;
    final Target imageTarget;
}
