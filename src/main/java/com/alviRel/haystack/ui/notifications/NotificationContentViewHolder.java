package com.alviRel.haystack.ui.notifications;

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
import com.alviRel.haystack.databinding.ViewNotificationContentBinding;
import com.alviRel.haystack.model.Card;
import com.alviRel.haystack.model.ListNotification;
import com.alviRel.haystack.model.Notification;
import com.alviRel.haystack.utils.GeneralUtils;
import com.alviRel.haystack.utils.RoundedBitmapDrawable;
import com.alviRel.haystack.utils.StrSubstitutor;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Binds one ListNotification onto an inflated content layout. The layout can be bound again,
 * because each bind removes the views a previous bind added.
 */
public class NotificationContentViewHolder {

    public NotificationContentViewHolder(ViewNotificationContentBinding binding) {
        this.binding = binding;
        // One target per holder. Its equality follows the wrapped image view, so every request for
        // toolbarImageView uses an equal target.
        this.imageTarget = new RoundedBitmapImageViewTarget(binding.toolbarImageView);
    }

    private View createButton(Context context, ViewGroup container, ListNotification.Button buttonModel, ColorTheme colorTheme) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (buttonModel.tags == null) {

            Button button;
            switch (buttonModel.style) {
                case FILLED:
                    button = (Button) inflater.inflate(R.layout.view_notification_button_filled, container, false);
                    button.setTextColor(colorTheme.accentContrast);
                    ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(colorTheme.accent));
                    break;

                default:
                    button = (Button) inflater.inflate(R.layout.view_notification_button, container, false);
                    button.setTextColor(buttonModel.style == ListNotification.Button.Style.ACCENTED ? colorTheme.accent : colorTheme.button);
                    break;
            }

            button.setText(buttonModel.label);

            view = button;
        }
        else {

            ImageButton imageButton = (ImageButton) inflater.inflate(R.layout.view_notification_button_image, container, false);

            if (buttonModel.tags.startsWith("@")) {
                int resourceId = context.getResources().getIdentifier(buttonModel.tags.substring(1), "drawable", context.getPackageName());
                Drawable drawable = null;
                // An unknown resource name leaves the button with no image.
                if (resourceId != 0) {
                    drawable = ContextCompat.getDrawable(context, resourceId);
                    if (drawable != null) {
                        // Mutate before tinting, so the drawable shared through resources keeps
                        // its original color elsewhere.
                        drawable.mutate();
                        DrawableCompat.n(drawable, colorTheme.button);
                    }
                }
                imageButton.setImageDrawable(drawable);
            }
            else {
                Picasso.with(context).load(buttonModel.tags).into(imageButton);
            }

            view = imageButton;
        }
        return view;
    }

    /**
     * Chooses a theme overlay from notification.theme and resolves colors against it. Only a call
     * that supplies a card fills the placeholders. Returns the ColorTheme that was applied.
     */
    public ColorTheme bindWithCard(ListNotification notification, ListNotificationListener listener, Card card) {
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

        Context context = new ContextThemeWrapper(binding.getRoot().getContext(), styleResId);

        ColorTheme colorTheme = ColorTheme.fromNotification(context, notification);

        Map<String, String> valuesMap = new HashMap<>();
        // Without both personalization and a card, the substitutor gets an empty map.
        if (notification.personalization != null && card != null) {
            valuesMap.put(Notification.fullNameKey, card.getMainTitle());
            valuesMap.put(Notification.companyKey, card.getOrganization());
            valuesMap.put(Notification.roleKey, card.getRole());
        }
        StrSubstitutor sub = new StrSubstitutor(valuesMap);

        // Header
        binding.headerLayout.setVisibility(notification.title != null ? View.VISIBLE : View.GONE);
        binding.headerLayout.setBackgroundColor(colorTheme.imagePlaceholder);
        // The dismiss button goes either here or at the end of the toolbar (see below), never
        // both. This one needs a header and ongoing.
        binding.headerDismissButton.getRoot().setVisibility((notification.title != null && notification.ongoing) ? View.VISIBLE : View.GONE);
        binding.headerDismissButton.getRoot().setOnClickListener(new OnClickDismissListener(notification, listener));
        // notification.title is used as the header image URL.
        Picasso.with(context).load(notification.title).into(binding.headerImageView);

        // Body
        binding.toolbarImageView.setVisibility(notification.subtitle != null ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams toolbarImageLayoutParams = binding.toolbarImageView.getLayoutParams();
        // The avatar style is 56dp and the others 40dp. At density 2.0 that is 112 or 80 px, and
        // the same pixel size is passed to the remote image request below.
        toolbarImageLayoutParams.width =
                toolbarImageLayoutParams.height =
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                (notification.titleStyle == ListNotification.TitleStyle.AVATAR) ? 56 : 40,
                                context.getResources().getDisplayMetrics());
        binding.toolbarImageView.setLayoutParams(toolbarImageLayoutParams);

        if (notification.subtitle!= null && notification.subtitle.startsWith("@")) {
            Picasso.with(context).cancelRequest(imageTarget);
            int resourceId = context.getResources().getIdentifier(notification.subtitle.substring(1), "drawable", context.getPackageName());
            Drawable drawable = null;
            if (resourceId != 0) {
                drawable = ContextCompat.getDrawable(context, resourceId);
                if (drawable != null) {
                    drawable.mutate();
                    // SRC_ATOP paints titleIcon only over the drawable's opaque pixels and keeps
                    // its alpha shape.
                    drawable.setColorFilter(colorTheme.titleIcon, PorterDuff.Mode.SRC_ATOP);
                }
            }
            binding.toolbarImageView.setImageDrawable(drawable);
        }
        else {
            GradientDrawable placeHolder = new GradientDrawable();
            placeHolder.setShape(GradientDrawable.OVAL);
            placeHolder.setColor(colorTheme.imagePlaceholder);
            // For a remote or null subtitle, an oval in the imagePlaceholder color is built and
            // passed to the request with the view's pixel size.
            Picasso.with(context).load(notification.subtitle).resize(toolbarImageLayoutParams.width, toolbarImageLayoutParams.height).centerCrop().placeholder(placeHolder).into(imageTarget);
        }

        int margin;
        // With a line spacing multiplier of 0, line height equals the added amount: 20dp for
        // MINIMAL and 24dp otherwise. Margins are 11dp for MINIMAL, 17dp for AVATAR and 9dp
        // otherwise.
        if (notification.titleStyle == ListNotification.TitleStyle.MINIMAL) {
            binding.toolbarText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, context.getResources().getDisplayMetrics());
            binding.toolbarText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics()), 0);
            binding.toolbarText.setTextColor(colorTheme.text);
        }
        else {
            binding.toolbarText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (notification.titleStyle == ListNotification.TitleStyle.AVATAR) ? 17 : 9, context.getResources().getDisplayMetrics());
            binding.toolbarText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics()), 0);
            binding.toolbarText.setTextColor(colorTheme.title);
        }
        LinearLayout.LayoutParams toolbarTextLayoutParams = (LinearLayout.LayoutParams) binding.toolbarText.getLayoutParams();
        toolbarTextLayoutParams.topMargin = margin;
        toolbarTextLayoutParams.bottomMargin = margin;
        binding.toolbarText.setLayoutParams(toolbarTextLayoutParams);

        // notification.buttons must not be null, because size() is called on it here and it is
        // iterated below.
        boolean isEmptyToolbar = (notification.subtitle == null && notification.message == null && notification.buttons.size() == 0);
        binding.toolbarLayout.setVisibility(isEmptyToolbar ? View.GONE : View.VISIBLE);
        binding.toolbarText.setText(notification.message);

        // Clear the buttons
        for (int k = binding.toolbarLayout.getChildCount() - 1; k >= 2; k--) {
            binding.toolbarLayout.removeViewAt(k);
        }
        for (ListNotification.Button child : notification.buttons) {
            View button = createButton(context, binding.toolbarLayout, child, colorTheme);
            button.setOnClickListener(new OnClickActionListener(notification, listener, child.actions));
            binding.toolbarLayout.addView(button);
        }
        // Appends a toolbar dismiss button only when there is no header to hold one.
        if (notification.ongoing && notification.title == null) {
            ImageButton dismissButton = (ImageButton) LayoutInflater.from(context).inflate(R.layout.view_notification_button_dismiss, binding.toolbarLayout, false);
            dismissButton.setOnClickListener(new OnClickDismissListener(notification, listener));
            // Mutate so tinting does not change the drawable shared with other inflations of this
            // layout.
            Drawable drawable = dismissButton.getDrawable().mutate();
            DrawableCompat.n(drawable, colorTheme.button);
            dismissButton.setImageDrawable(drawable);
            binding.toolbarLayout.addView(dismissButton);
        }

        binding.bodyImage.setVisibility(notification.imageUrl != null ? View.VISIBLE : View.GONE);
        Picasso.with(context).load(notification.imageUrl).into(binding.bodyImage);

        binding.bodyMessage.setVisibility((notification.actionUrl != null) ? View.VISIBLE : View.GONE);
        binding.bodyMessage.setText(sub.replace(notification.actionUrl));
        binding.bodyMessage.setTextColor(colorTheme.text);

        // Add top padding if the toolbar is hidden or an image is shown
        int paddingTop = (!isEmptyToolbar && notification.imageUrl == null) ? 0 : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        binding.bodyMessage.setPadding(
                binding.bodyMessage.getPaddingLeft(),
                paddingTop,
                binding.bodyMessage.getPaddingRight(),
                binding.bodyMessage.getPaddingBottom());

        // Button Layout
        for (int k = binding.buttonLayout.getChildCount() - 1; k >= 0; k--) {
            if (binding.buttonLayout.getChildAt(k).getId() != R.id.space) {
                binding.buttonLayout.removeViewAt(k);
            }
        }
        boolean hasButtons = false;
        // Secondary is inserted at 0 first, then primary at 0, so the order becomes primary,
        // secondary, space.
        if (notification.secondaryButton != null) {
            View button = createButton(context, binding.buttonLayout, notification.secondaryButton, colorTheme);
            button.setOnClickListener(new OnClickActionListener(notification, listener, notification.secondaryButton.actions));
            binding.buttonLayout.addView(button, 0);
            hasButtons = true;
        }
        if (notification.primaryButton != null) {
            View button = createButton(context, binding.buttonLayout, notification.primaryButton, colorTheme);
            button.setOnClickListener(new OnClickActionListener(notification, listener, notification.primaryButton.actions));
            binding.buttonLayout.addView(button, 0);
            hasButtons = true;
        }
        int position = binding.buttonLayout.indexOfChild(binding.buttonLayout.findViewById(R.id.space)) + 1;
        // Overflow buttons follow the space in list order. overflowButtons must not be null.
        for (ListNotification.Button child : notification.overflowButtons) {
            View button = createButton(context, binding.buttonLayout, child, colorTheme);
            button.setOnClickListener(new OnClickActionListener(notification, listener, child.actions));
            binding.buttonLayout.addView(button, position);
            position++;
            hasButtons = true;
        }

        // Hidden only when no button was added and there is no actionUrl text.
        binding.buttonLayout.setVisibility((hasButtons || notification.actionUrl != null) ? View.VISIBLE : View.GONE);

        return colorTheme;
    }

    public ColorTheme bind(ListNotification notification, ListNotificationListener listener) {
        // Binds without personalization values.
        return bindWithCard(notification, listener, null);
    }

    public View getRootView() {
        return binding.getRoot();
    }

    /**
     * Shows Picasso results in the wrapped view and rounds loaded bitmaps through
     * RoundedBitmapDrawable.
     */
    private static class RoundedBitmapImageViewTarget implements Target {
        final ImageView imageView;

        public RoundedBitmapImageViewTarget(ImageView imageView) {
            this.imageView = GeneralUtils.checkNotNull(imageView, "imageView is null");
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            RoundedBitmapImageViewTarget that = (RoundedBitmapImageViewTarget) o;

            return imageView.equals(that.imageView);
        }

        @Override
        public void a(Drawable drawable) {
            imageView.setImageDrawable(drawable);
        }

        @Override
        public void b(Drawable drawable) {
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
     * Captures the notification at bind time. A later bind installs a new listener in its place.
     */
    static class OnClickDismissListener implements View.OnClickListener {
        private final ListNotification notification;
        private final ListNotificationListener listener;

        public OnClickDismissListener(ListNotification notification, ListNotificationListener listener) {
            this.notification = notification;
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            listener.onDismiss(notification);
        }
    }

    /**
     * Passes the clicked button's actions set, as given, to onAction.
     */
    static class OnClickActionListener implements View.OnClickListener {
        private final ListNotification notification;
        private final ListNotificationListener listener;
        private final Set<String> actions;

        public OnClickActionListener(ListNotification notification, ListNotificationListener listener, Set<String> actions) {
            this.notification = notification;
            this.listener = listener;
            this.actions = actions;
        }

        @Override
        public void onClick(View view) {
            listener.onAction(notification, actions);
        }
    }

    final ViewNotificationContentBinding binding;
    final Target imageTarget;
}
