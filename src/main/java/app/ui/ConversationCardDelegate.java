/*
 * Binds a conversation Card into a list row made of a main card view, an optional style-driven
 * content card and a verification overlay, and forwards the row's gestures to a
 * ConversationCardListener. onBindViewHolder binds the card data and overlay first, then places
 * the content view according to the item's WidgetConfig, then replaces the holder's listener
 * fields with lambdas that capture the current card. The holder keeps its content helper between
 * binds and moves or drops it when the display mode changes, so the view tree and cardContent must
 * stay in step.
 */
package app.ui;

import app.model.Card;
import app.model.CardVerificationState;
import app.model.WidgetConfig;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import app.card.CardColorHelper;
import app.card.CardStyle;
import app.style.CardStyler;

import app.util2.AvatarCoverHelper;
import app.util2.ClickHelper;

import app.ui.binding.ItemCardBinding;
import app.ui.binding.ItemSummaryBinding;

import app.resources3.LayoutIds;
import app.resources3.MenuIds;
import app.resources3.ResourceIds;

public class ConversationCardDelegate extends AdapterDelegate<List<ListItem>> {

    /**
     * Receives the bound Card for each action; every call site in the delegate skips the call when
     * the listener is null.
     */
    public interface ConversationCardListener {
        void onConversationOpened(Card conversation);
        void onConversationArchived(Card conversation);
        void onConversationPinned(Card conversation);
        void onConversationMuted(Card conversation);
        void onConversationDeleted(Card conversation);
    }

    /**
     * Row model pairing a card with its optional display style; a null style makes the row show no
     * content card, and the row id is the card's own id.
     */
    public static class ConversationCardItem implements ListItem {
        private final Card conversation;
        private final WidgetConfig style;

        public ConversationCardItem(Card conversation, WidgetConfig style) {
            this.conversation = conversation;
            this.style = style;
        }

        public Card getConversation(){
            return this.conversation;
        }

        public WidgetConfig getStyle(){
            return this.style;
        }

        @Override
        public long getItemId() {
            return conversation.getItemId();
        }
    }


    /**
     * Holds one row's views and the per-bind listener fields; the delegate sets those fields on
     * every bind, and each dispatch method skips a field that is still null.
     */
    static class ConversationCardHolder extends RecyclerView.ViewHolder implements ActionMenuView.OnMenuItemClickListener {

        final ItemSummaryBinding binding;
        final ViewGroup contentContainer;
        private ConversationClickListener clickListener;
        private ConversationEditListener editListener;
        private ConversationDeleteListener deleteListener;
        private ActionsCallback actionsCallback;

        /**
         * The content helper whose view is attached to either contentContainer or secondaryCard,
         * or null when none is attached; bindStyle keeps this field and the view's parent
         * consistent.
         */
        CardColorHelper cardContent;

        interface ConversationClickListener {
            void onClick(ConversationCardHolder holder);
        }

        interface ConversationEditListener {
            void onEdit(ConversationCardHolder holder);
        }

        interface ConversationDeleteListener {
            void onDelete(ConversationCardHolder holder);
        }

        static ConversationCardHolder create(ViewGroup parent){
            return new ConversationCardHolder(ItemSummaryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        ConversationCardHolder(ItemSummaryBinding binding){

            super(binding.getRoot());
            this.binding = binding;
            // bindStyle reads this view's context for every content inflation, whatever the
            // display mode, so the view must be found here.
            contentContainer = binding.getRoot().findViewById(ResourceIds.embedded_container);

            // Menu and click wiring are set once per holder; they call back into this holder,
            // which reads whatever listeners the latest bind installed.
            binding.mainCard.setMenuResource(MenuIds.card_menu);
            binding.mainCard.setOnMenuOptionClickListener(this);
            binding.mainCard.setOnClickListener(this::onRootClicked);

            binding.secondaryCard.setClipToOutline(false);
        }

        static void setClickListener(ConversationCardHolder holder, ConversationClickListener listener){
            holder.clickListener = listener;
        }

        static void setDeleteListener(ConversationCardHolder holder, ConversationDeleteListener listener){
            holder.deleteListener = listener;
        }

        static void setEditListener(ConversationCardHolder holder, ConversationEditListener listener){
            holder.editListener = listener;
        }

        static void setActionsCallback(ConversationCardHolder holder, ActionsCallback callback){
            holder.actionsCallback = callback;
        }

        private void dispatchClick(){
            if (clickListener != null) clickListener.onClick(this);
        }

        private void onRootClicked(View v){
            dispatchClick();
        }

        interface ActionsCallback {
            void onPrimaryAction();
            void onSecondaryAction();
        }

        private void onPrimaryClicked(View v) {
            if (actionsCallback != null) actionsCallback.onPrimaryAction();
        }

        private void onSecondaryClicked(View v) {
            if (actionsCallback != null) actionsCallback.onSecondaryAction();
        }

        private void onDeleteClicked(View v) {
            if (deleteListener != null) deleteListener.onDelete(this);
        }

        /**
         * Chooses the overlay for the card's claim state: NONE removes it, EMAIL uses the email
         * layout, and every other state uses the generic claim layout.
         */
        private void bindOverlay(Card conversation) {
            if(conversation.getClaimProgress() == CardVerificationState.NONE){
                binding.mainCard.setCardOverlay(null);
            } else {
                int claimOverlayLayout;
                int claimOverlayTag;
                View coverOverlay = binding.mainCard.getCardOverlay();

                if(conversation.getClaimProgress() == CardVerificationState.EMAIL){
                    claimOverlayLayout = LayoutIds.email_claim_overlay;
                    claimOverlayTag = ResourceIds.email_claim_overlay;
                }else{
                    claimOverlayLayout = LayoutIds.claim_overlay;
                    claimOverlayTag = ResourceIds.claim_overlay;
                }

                // An existing overlay is reused only when its view id equals the chosen tag id,
                // which relies on the inflated root carrying that id; otherwise a new one is
                // inflated without a parent, so its XML root layout params are not applied, and
                // its delete, secondary and primary buttons are wired to this holder.
                if(coverOverlay == null || coverOverlay.getId() != claimOverlayTag){
                    //Create the overlay view

                    coverOverlay = LayoutInflater.from(itemView.getContext()).inflate(claimOverlayLayout, null);

                    Button deleteBtn = coverOverlay.findViewById(ResourceIds.claim_delete_button);
                    ClickHelper.setClickListener(deleteBtn, this::onDeleteClicked);
                    Button secondaryButton = coverOverlay.findViewById(ResourceIds.claim_secondary_button);
                    ClickHelper.setClickListener(secondaryButton, this::onSecondaryClicked);
                    Button primaryButton = coverOverlay.findViewById(ResourceIds.claim_primary_button);
                    ClickHelper.setClickListener(primaryButton, this::onPrimaryClicked);
                }

                //Set new conversationOverlay
                binding.mainCard.setCardOverlay(coverOverlay);
            }
        }

        /**
         * Each call rebinds data, avatar, cover and overlay, so nothing from a recycled card
         * survives except an overlay view whose type still matches.
         */
        void bindConversation(Card conversation){
            binding.mainCard.bindCard(conversation);
            binding.mainCard.setAvatar(conversation.getAvatarPath());
            binding.mainCard.setCover(AvatarCoverHelper.selectCover(conversation.getCoverPath(), conversation.getImagePath()));

            bindOverlay(conversation);
        }

        /**
         * EMBEDDED places cardContent in contentContainer and any other mode in secondaryCard.
         * Example: a row recycled from DROPDOWN to EMBEDDED finds the view under secondaryCard,
         * removes it, hides secondaryCard, nulls the helper, then inflates a fresh one into
         * contentContainer.
         */
        void bindStyle(WidgetConfig style, CardStyler cardStyler, Card conversation){

            if(style != null){

                ViewGroup targetContainer;

                if(style.displayMode == WidgetConfig.DisplayMode.EMBEDDED){
                    targetContainer = contentContainer;
                }else{
                    targetContainer = binding.secondaryCard;
                }

                // A parent other than the target means the display mode changed since the last
                // bind, so the old view cannot be reused in place.
                if(cardContent != null && (ViewGroup)cardContent.getView().getParent() != targetContainer){
                    //The card is currently embedded in one of our containers but the
                    //style now specifies a different display mode so let's clean up

                    ViewGroup oldParent = (ViewGroup)cardContent.getView().getParent();
                    oldParent.removeView(cardContent.getView());

                    if(oldParent == binding.secondaryCard){
                        binding.secondaryCard.setVisibility(View.GONE);
                    }

                    cardContent = null;
                }

                // Inflated without attaching and then added by hand, so the new view's parent is
                // exactly targetContainer.
                if (cardContent == null) {
                    // Create a new instance based on the style
                    ItemCardBinding contentBinding = ItemCardBinding.inflate(LayoutInflater.from(contentContainer.getContext()), targetContainer, false);

                    cardContent = new CardColorHelper(contentBinding);
                    targetContainer.addView(cardContent.getView());
                }

                CardStyle cardStyle = cardContent.bind(style, cardStyler, conversation);

                binding.secondaryCard.setCardBackgroundColor(cardStyle.color);
                binding.separatorView.setBackgroundColor(cardStyle.color);

                // Only an embedded view takes the color as its own background; under secondaryCard
                // the background is cleared so the card's color shows through.
                if (targetContainer == contentContainer)
                    cardContent.getView().setBackgroundColor(cardStyle.color);
                else
                    ViewCompat.setBackground(cardContent.getView(), null);

                // The separator shows only for DROPDOWN, and secondaryCard only when it hosts the
                // content.
                binding.separatorView.setVisibility(style.displayMode == WidgetConfig.DisplayMode.DROPDOWN ? View.VISIBLE : View.GONE);
                binding.secondaryCard.setVisibility(targetContainer == binding.secondaryCard ? View.VISIBLE : View.GONE);

                FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) binding.separatorView.getLayoutParams();
                // Gravity depends only on whether columns equals 1: a value of 1 puts the
                // separator at END, while 2 or 0 put it at START.
                if(style.columns != 1){
                    parms.gravity = Gravity.START;
                }else {
                    parms.gravity = Gravity.END;
                }
                binding.separatorView.setLayoutParams(parms);

            }else{
                // A null style detaches any content view and hides secondaryCard, leaving only the
                // main card.
                if(cardContent != null){
                    ViewGroup oldParent = (ViewGroup)cardContent.getView().getParent();
                    oldParent.removeView(cardContent.getView());

                    cardContent = null;
                }

                binding.secondaryCard.setVisibility(View.GONE);

            }
        }

        //ActionMenuView.OnMenuItemClickListener
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Edit and delete are reported as consumed even when no listener is set; any other
            // menu id returns false so it can be handled elsewhere.
            if(item.getItemId() == ResourceIds.action_edit){
                if(editListener != null)editListener.onEdit(this);
                return true;
            }else if(item.getItemId() == ResourceIds.action_delete){
                if(deleteListener != null) deleteListener.onDelete(this);
                return true;
            }

            return false;
        }
    }

    public ConversationCardDelegate(ConversationCardListener listener, CardStyler cardStyler){
        this.listener = listener;
        this.cardStyler = cardStyler;
    }

    private final ConversationCardListener listener;
    private final CardStyler cardStyler;

    private void pinConversation(Card conversation, ConversationCardHolder holder){
        if(listener != null) listener.onConversationPinned(conversation);
    }

    private void archiveConversation(Card conversation, ConversationCardHolder holder){
        if(listener != null) listener.onConversationArchived(conversation);
    }

    private void muteConversation(Card conversation, ConversationCardHolder holder){
        if(listener != null) listener.onConversationMuted(conversation);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return ConversationCardHolder.create(parent);
    }

    @Override
    public boolean isForViewType(@NonNull List<ListItem> items, int position) {
        return items.get(position) instanceof ConversationCardItem;
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // The casts assume isForViewType matched this position and onCreateViewHolder built the
        // holder.
        ConversationCardHolder cardHolder = (ConversationCardHolder) holder;
        ConversationCardItem cardItem = (ConversationCardItem) items.get(position);

        Card conversation = cardItem.getConversation();

        cardHolder.bindConversation(conversation);
        // Runs after the card binding and receives the same card, so the content helper styles the
        // card just bound.
        cardHolder.bindStyle(cardItem.getStyle(), cardStyler, conversation);

        // These listeners are replaced on every bind, and each lambda captures this position's
        // card, so taps on a recycled holder report the card it now shows.
        ConversationCardHolder.setClickListener(cardHolder, (h) -> pinConversation(conversation, h));
        ConversationCardHolder.setEditListener(cardHolder, (h) -> archiveConversation(conversation, h));
        ConversationCardHolder.setDeleteListener(cardHolder, (h) -> muteConversation(conversation, h));

        // The overlay buttons were wired once, when the overlay was inflated, so this callback is
        // the part that changes between binds: primary reports onConversationOpened and secondary
        // reports onConversationDeleted for the captured card.
        ConversationCardHolder.setActionsCallback(cardHolder, new ConversationCardHolder.ActionsCallback() {
            @Override
            public void onPrimaryAction() {
                if(listener != null) listener.onConversationOpened(conversation);
            }

            @Override
            public void onSecondaryAction() {
                if(listener != null) listener.onConversationDeleted(conversation);
            }
        });
    }
}
