/*
 * Shows company integrations as list cards and passes taps to a listener. Each IntegrationItem
 * wraps one CompanyIntegration and carries an id hashed from that integration's id. A bind loads
 * an avatar image and an icon image with Picasso, fills the title and subtitle from format
 * resources, and wires avatar taps to onOpen and action-button taps to onDismiss. When the icon
 * finishes loading, the holder's callback builds a Palette from it and tints the footer, so the
 * footer colour follows the loaded icon rather than the bound item.
 */
package com.alviRel.haystack.ui.cardList;

import app.model.CompanyIntegration;
import app.resources3.DrawableIds;
import app.resources3.ResourceIdsPrimary;
import app.ui.ListItem;
import app.ui.binding.ItemIntegrationBinding;
import app.util2.StringFormatter;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;
import androidx.palette.graphics.Palette;

public class IntegrationCardAdapter extends AdapterDelegate<List<ListItem>> {

    /**
     * May be null; both dispatch methods then drop the event.
     */
    private final IntegrationActionListener clickListener;

    public IntegrationCardAdapter(IntegrationActionListener listener) {
        this.clickListener = listener;
    }

    /**
     * The view argument is ignored; only the integration reaches the listener.
     */
    private void dispatchOpen(@NonNull CompanyIntegration integration, View view){
        if(clickListener != null) {
            clickListener.onOpen(integration);
        }
    }

    private void dispatchDismiss(@NonNull CompanyIntegration integration, View view) {
        if(clickListener != null) {
            clickListener.onDismiss(integration);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return IntegrationViewHolder.createHolder(parent);
    }

    @Override
    public boolean isForViewType(@NonNull List<ListItem> listItems, int position) {
        // Claims a position only when its entry is an IntegrationItem. The cast in onBindViewHolder relies on
        // this check.
        return listItems.get(position) instanceof IntegrationItem;
    }

    @Override
    public void onBindViewHolder(
            @NonNull List<ListItem> listItems,
            int position,
            @NonNull RecyclerView.ViewHolder holder,
            @Nullable List<Object> payloads
    ) {
        // Both casts assume the holder came from onCreateViewHolder and the entry passed the check in isForViewType. Anything
        // else throws ClassCastException.
        IntegrationViewHolder integrationHolder = (IntegrationViewHolder) holder;
        CompanyIntegration integration = ((IntegrationItem) listItems.get(position))
                .getIntegration();

        // The context taken from the avatar view serves both the image loader and the string
        // resources below.
        Context context = integrationHolder.binding.avatarImage.getContext();
        // Picasso.with gives the loader for this context, and both image loads below share it.
        Picasso imageLoader = Picasso.with(context);

        // Card images
        imageLoader
                .load(integration.getCompanyIconPath())
                .placeholder(DrawableIds.placeholderAvatar)
                .fit()
                .centerCrop()
                .into(integrationHolder.binding.avatarImage);

        // The title comes from StringFormatter.format, called with the company-name format
        // resource and the company name.
        integrationHolder.binding.titleText.setText(StringFormatter.format(
                context.getText(ResourceIdsPrimary.companyNameFormat),
                integration.getCompanyName()));

        // The icon load passes the holder's callback, so footer tinting starts only once this
        // image arrives. The avatar load above has no callback and shows placeholderAvatar until
        // its image loads.
        imageLoader
                .load(integration.getIconPath())
                .fit()
                .centerInside()
                .into(integrationHolder.binding.iconImage, integrationHolder.imageCallback);

        integrationHolder.binding.subtitleText.setText(StringFormatter.format(
                context.getText(ResourceIdsPrimary.subtitleFormat),
                integration.getName()));

        // Listeners
        integrationHolder.binding.avatarImage
                .setOnClickListener(view -> dispatchOpen(integration, view));
        // Both listeners are replaced on every bind and capture this position's integration, so a
        // recycled holder reports the entry it currently shows.
        integrationHolder.binding.actionButton
                .setOnClickListener(view -> dispatchDismiss(integration, view));
    }

    public static class IntegrationItem implements ListItem {
        private final CompanyIntegration integration;
        private final long itemId;

        public IntegrationItem(@NonNull CompanyIntegration integration) {
            this.integration = integration;
            // The id is computed once, as the hash of "integration" followed by the integration's
            // id (for id 7, the hash of "integration7"). The int hash is widened to long.
            this.itemId = ("integration" + integration.getId()).hashCode();
        }

        public CompanyIntegration getIntegration() {
            return integration;
        }

        @Override
        public long getItemId() {
            return itemId;
        }
    }

    static class IntegrationViewHolder extends RecyclerView.ViewHolder {
        final ItemIntegrationBinding binding;
        /**
         * One callback per holder, created in the constructor and reused across binds. It reads
         * whatever drawable the icon view holds when a load succeeds.
         */
        final Callback imageCallback;

        public IntegrationViewHolder(ItemIntegrationBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            this.imageCallback = new Callback() {
                @Override
                public void onSuccess() {
                    // Assumes the loaded drawable is a BitmapDrawable. Palette's generate with a
                    // listener works in the background and hands the finished palette to the
                    // lambda.
                    Palette.from(((BitmapDrawable) binding.iconImage.getDrawable()).getBitmap())
                            .generate(palette -> {
                                // Falls back from getDarkVibrantSwatch() to getVibrantSwatch(). If both are null, the colour below
                                // is used.
                                Palette.Swatch vibrant = palette.getDarkVibrantSwatch() != null
                                        ? palette.getDarkVibrantSwatch()
                                        : palette.getVibrantSwatch();
                                int rgbColor = vibrant != null
                                        ? vibrant.getRgb()
                                        : 16777215;
                                // The footer colour is set only when palette generation finishes,
                                // which can be after the bind has returned.
                                binding.footerLayout.setBackgroundColor(rgbColor);
                            });
                }


                // A failed icon load resets the footer to the same transparent fallback colour.
                @Override
                public void onError() {
                    binding.footerLayout.setBackgroundColor(16777215);
                }
            };
        }

        /**
         * Delegates to inflateHolder. Inflation passes false for attachToParent because
         * RecyclerView attaches item views itself.
         */
        static IntegrationViewHolder createHolder(@NonNull ViewGroup parent) {
            return inflateHolder(parent);
        }

        private static IntegrationViewHolder inflateHolder(@NonNull ViewGroup parent) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            ItemIntegrationBinding binding =
                    ItemIntegrationBinding.inflate(layoutInflater, parent, false);
            return new IntegrationViewHolder(binding);
        }
    }

    /**
     * onOpen receives avatar taps and onDismiss receives action-button taps, each with the
     * integration bound at the time of the tap.
     */
    public interface IntegrationActionListener {
        void onOpen(@NonNull CompanyIntegration integration);

        void onDismiss(@NonNull CompanyIntegration integration);
    }
}
