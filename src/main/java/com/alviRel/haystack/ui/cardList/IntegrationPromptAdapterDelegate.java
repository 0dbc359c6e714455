/*
 * Renders a prompt inviting the user to sign in to a company integration, with the company icon
 * and message above the integration's own icon and message. The adapter picks this delegate for
 * IntegrationPromptListItem positions. onBindViewHolder loads both icons with Picasso, fills the
 * texts and wires the two buttons to IntegrationPromptListener. Each holder owns one Picasso
 * callback that, once the integration icon loads, builds a Palette from its bitmap and tints the
 * integration area. Each bind first resets that area to white, so a recycled holder does not keep
 * the previous integration's colour while the new icon loads.
 */
package com.alviRel.haystack.ui.cardList;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.alviRel.haystack.R;
import com.alviRel.haystack.databinding.ViewCardListIntegrationPromptBinding;
import com.alviRel.haystack.model.CompanyIntegration;
import com.alviRel.haystack.ui.ListItem;
import com.alviRel.haystack.utils.SpanFormatter;

import java.util.List;

public class IntegrationPromptAdapterDelegate implements AdapterDelegate<List<ListItem>> {
    private final IntegrationPromptListener listener;

    public IntegrationPromptAdapterDelegate(IntegrationPromptListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(List<ListItem> cardItems, int position, RecyclerView.ViewHolder holder) {
        IntegrationPromptViewHolder vh = (IntegrationPromptViewHolder) holder;
        IntegrationPromptListItem item = (IntegrationPromptListItem) cardItems.get(position);

        CompanyIntegration integration = item.getIntegration();
        Context context = vh.binding.companyIcon.getContext();
        // Picasso.with returns the shared instance, so both loads below use the same image cache.
        Picasso picasso = Picasso.with(context);

        // fit().centerCrop() scales the company image to fill the ImageView's measured size and
        // crops the overflow; the share-company drawable shows while the image loads.
        picasso.load(integration.getCompanyIconPath())
                .placeholder(R.drawable.ic_share_company)
                .fit().centerCrop()
                .into(vh.binding.companyIcon);
        vh.binding.companyMessage.setText(SpanFormatter.format(context.getText(R.string.list_integration_prompt_title), integration.getCompanyName()));
        // The callback tints the integration view once the icon has loaded
        vh.binding.integrationView.setBackgroundColor(Color.WHITE);
        // No placeholder is set for this icon, and centerInside keeps the whole icon visible;
        // passing paletteCallback means only a successful load triggers the tint.
        picasso.load(integration.getIconPath())
                .fit().centerInside()
                .into(vh.binding.integrationIcon, vh.paletteCallback);
        vh.binding.integrationMessage.setText(SpanFormatter.format(context.getText(R.string.list_integration_prompt_sign_in), integration.getName()));

        // Dismiss goes to onIntegrationOpen and setup to onIntegrationSignIn; both listeners are
        // reset on each bind, so a recycled holder reports the integration it currently shows.
        vh.binding.dismissButton.setOnClickListener(v -> onOpenClicked(integration, v));
        vh.binding.setupButton.setOnClickListener(v -> onSignInClicked(integration, v));
    }

    private void onOpenClicked(CompanyIntegration integration, View view) {
        if (listener != null) {
            listener.onIntegrationOpen(integration);
        }
    }

    private void onSignInClicked(CompanyIntegration integration, View view) {
        if (listener != null) {
            listener.onIntegrationSignIn(integration);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return IntegrationPromptViewHolder.from(parent);
    }

    @Override
    public boolean isForViewType(List<ListItem> cardItems, int position) {
        return cardItems.get(position) instanceof IntegrationPromptAdapterDelegate.IntegrationPromptListItem;
    }

    /**
     * IntegrationErrorPromptAdapterDelegate uses this interface too, so an implementation receives
     * callbacks from both prompt kinds, identified only by the CompanyIntegration.
     */
    public interface IntegrationPromptListener {
        void onIntegrationOpen(CompanyIntegration integration);
        void onIntegrationSignIn(CompanyIntegration integration);
    }

    static class IntegrationPromptViewHolder extends RecyclerView.ViewHolder {

        final ViewCardListIntegrationPromptBinding binding;
        /**
         * Created once per holder and reused across binds, so every integration-icon load into
         * this holder reports to the same callback, which is tied to this holder's binding.
         */
        final Callback paletteCallback;

        public IntegrationPromptViewHolder(ViewCardListIntegrationPromptBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            this.paletteCallback = new Callback() {
                private static void applyPalette(ViewCardListIntegrationPromptBinding binding, Palette palette) {
                    Palette.Swatch swatch = null;

                    // The dark vibrant swatch is preferred; the vibrant swatch is tried only when
                    // it is missing.
                    if (palette.getDarkVibrantSwatch() != null) {
                        swatch = palette.getDarkVibrantSwatch();
                    } else {
                        swatch = palette.getVibrantSwatch();
                    }

                    // Falls back to opaque white when the palette has no usable swatch
                    int color = swatch != null ? swatch.getRgb() : Color.WHITE;
                    binding.integrationView.setBackgroundColor(color);
                }

                // A failed load leaves the integrationView background as the current bind set it.
                @Override
                public void onError() { }

                @Override
                public void onSuccess() {
                    // The cast expects Picasso to have set a BitmapDrawable on success. generate
                    // with a listener computes the palette asynchronously, so the tint is applied
                    // after onSuccess has returned.
                    Palette.Builder paletteBuilder = Palette.from(((BitmapDrawable)binding.integrationIcon.getDrawable()).getBitmap());
                    paletteBuilder.generate(palette -> applyPalette(binding, palette));
                }
            };
        }

        static IntegrationPromptViewHolder from(ViewGroup parent) {
            return create(parent);
        }

        private static IntegrationPromptViewHolder create(ViewGroup parent) {
            ViewCardListIntegrationPromptBinding binding;
            binding = ViewCardListIntegrationPromptBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new IntegrationPromptViewHolder(binding);
        }
    }

    public static class IntegrationPromptListItem implements ListItem {
        private final long itemId;
        private final CompanyIntegration integration;

        public IntegrationPromptListItem(CompanyIntegration integration) {
            this.integration = integration;
            // Hashes "integration" plus the integration id: id 7 gives "integration7".hashCode(),
            // widened to long. The error item hashes "integrationError7" instead, so the two kinds
            // use different strings for one integration.
            this.itemId = ("integration" + integration.getId()).hashCode();
        }

        @Override
        public long getItemId() {
            return itemId;
        }

        public CompanyIntegration getIntegration() {
            return integration;
        }
    }
}
