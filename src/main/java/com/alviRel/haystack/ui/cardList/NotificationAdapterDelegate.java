/*
 * Renders a notification card in the card list. NotificationContentViewHolder draws the inner
 * content, while this delegate styles the surrounding card and the arrow. The adapter picks this
 * delegate for NotificationListItem positions. onBindViewHolder binds the content first, then uses
 * the background of the ColorTheme it returns for the card and the dropdown arrow. The holder
 * saves the card's original background when it is created, so a recycled holder can restore it
 * after showing a transparent notification.
 */
package com.alviRel.haystack.ui.cardList;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.alviRel.haystack.R;
import com.alviRel.haystack.databinding.ViewNotificationCardBinding;
import com.alviRel.haystack.model.ListNotification;
import com.alviRel.haystack.ui.ListItem;
import com.alviRel.haystack.ui.notifications.ColorTheme;
import com.alviRel.haystack.ui.notifications.ListNotificationListener;
import com.alviRel.haystack.ui.notifications.NotificationContentViewHolder;

import java.util.List;

public class NotificationAdapterDelegate implements AdapterDelegate<List<ListItem>> {

    private final ListNotificationListener listener;

    public NotificationAdapterDelegate(ListNotificationListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder) {
        NotificationViewHolder vh = (NotificationViewHolder) holder;
        ListNotification notification = NotificationListItem.getNotification((NotificationListItem) items.get(position));
        // The content must be bound first, because the theme it returns supplies the background
        // colour used for the card and the arrow below.
        ColorTheme theme = NotificationViewHolder.getContent(vh).bind(notification, listener);

        Context context = vh.itemView.getContext();
        // Transparent cards lose their elevation and take the transparent drawable. The other
        // branch sets background, elevation and colour again, so a recycled holder that last
        // showed a transparent notification looks right for an opaque one.
        if (notification.theme == ListNotification.Theme.TRANSPARENT) {
            NotificationViewHolder.getBinding(vh).cardView.setCardElevation(0);
            NotificationViewHolder.getBinding(vh).cardView.setBackgroundResource(R.drawable.notification_background_transparent);
        } else {
            NotificationViewHolder.getBinding(vh).cardView.setBackground(vh.cardBackground);
            NotificationViewHolder.getBinding(vh).cardView.setCardElevation(context.getResources().getDimensionPixelSize(R.dimen.list_notification_elevation));
            NotificationViewHolder.getBinding(vh).cardView.setCardBackgroundColor(theme.background);
        }

        // The arrow is visible only for the DROPDOWN style, but its colour is set on every bind.
        NotificationViewHolder.getBinding(vh).arrow.setVisibility(notification.style == ListNotification.Style.DROPDOWN ? View.VISIBLE : View.GONE);
        NotificationViewHolder.getBinding(vh).arrow.setBackgroundColor(theme.background);

        // The arrow sits at the end only when the value is 1, otherwise at the start
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) NotificationViewHolder.getBinding(vh).arrow.getLayoutParams();
        if (notification.accentColor != 1) {
            layoutParams.gravity = Gravity.START;
        } else {
            layoutParams.gravity = Gravity.END;
        }

        // The layout params are changed in place, and setLayoutParams is called so the view lays
        // out again with the new gravity.
        NotificationViewHolder.getBinding(vh).arrow.setLayoutParams(layoutParams);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return NotificationAdapterDelegate.NotificationViewHolder.create(parent);
    }

    @Override
    public boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof NotificationListItem;
    }

    static class NotificationListItem implements ListItem {
        private final ListNotification notification;

        static ListNotification getNotification(NotificationListItem item) { return item.notification; }

        NotificationListItem(ListNotification notification) {
            this.notification = notification;
        }

        @Override
        public long getItemId() {
            // The notification timestamp is used as the stable id, so two notifications with the
            // same timestamp share an id.
            return notification.timestamp;
        }
    }

    static class NotificationViewHolder extends RecyclerView.ViewHolder {
        private final ViewNotificationCardBinding binding;
        private final NotificationContentViewHolder content;
        private final Drawable cardBackground;

        static ViewNotificationCardBinding getBinding(NotificationViewHolder vh) { return vh.binding; }
        static NotificationContentViewHolder getContent(NotificationViewHolder vh) { return vh.content; }

        NotificationViewHolder(ViewNotificationCardBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            // Turns off clipping to the card's outline, so child views are not cut to its shape.
            binding.cardView.setClipToOutline(false);
            // Saved before any bind changes the card; the non-transparent branch of
            // onBindViewHolder puts this drawable back.
            this.cardBackground = binding.cardView.getBackground();
            this.content = new NotificationContentViewHolder(binding.content);
        }

        static NotificationViewHolder create(ViewGroup parent) {
            ViewNotificationCardBinding binding;
            binding = ViewNotificationCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new NotificationViewHolder(binding);
        }

    }
}
