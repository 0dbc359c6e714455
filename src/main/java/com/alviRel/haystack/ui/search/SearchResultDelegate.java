/*
 * Adapter delegate for card result rows: it inflates a mini card frame, binds the card's avatar
 * and chosen cover, and routes row taps and the save and share menu items back to a
 * SearchResultListener. Each bind installs three lambdas on the view holder that capture the bound
 * card, so the holder calls back into the delegate, which reports that card to the listener. A
 * null listener or callback drops the event without error.
 */
package com.alviRel.haystack.ui.search;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Card;
import app.resources3.MenuIds;
import app.resources3.ResourceIds;
import app.ui.ListItem;
import app.ui.binding.MiniCardFrameBinding;
import app.util2.AvatarCoverHelper;

import java.util.List;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

class SearchResultDelegate extends AdapterDelegate<List<ListItem>> {
  /**
   * May be null; each notify method checks it before calling.
   */
  private final SearchResultListener listener;

  SearchResultDelegate(SearchResultListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean isForViewType(List<ListItem> items, int position) {
    return items.get(position) instanceof SearchResultItem;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return SearchResultViewHolder.create(parent);
  }

  @Override
  public void onBindViewHolder(
      List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
    SearchResultViewHolder viewHolder = (SearchResultViewHolder) holder;
    Card selectedCard = ((SearchResultItem) items.get(position)).getCard();
    viewHolder.bind(selectedCard);
		// Set on every bind, replacing the callbacks of a recycled holder, so a tap always reports
		// the card shown now and not one bound to that holder earlier.
		SearchResultViewHolder.setListener(viewHolder, item -> notifyOpened(selectedCard, item));
		SearchResultViewHolder.setSaveCallback(viewHolder, item -> notifySaved(selectedCard, item));
		SearchResultViewHolder.setShareCallback(viewHolder, item -> notifyShared(selectedCard, item));
	}

  private void notifyShared(Card selectedCard, SearchResultViewHolder item) {
    if (listener != null) {
		listener.onItemShared(selectedCard);
	}
  }

  private void notifySaved(Card selectedCard, SearchResultViewHolder item) {
    if (listener != null) {
		listener.onItemSaved(selectedCard);
	}
  }

  private void notifyOpened(Card selectedCard, SearchResultViewHolder viewHolder) {
    if (listener != null) {
		listener.onItemOpened(selectedCard);
	}
  }

  static class SearchResultViewHolder extends RecyclerView.ViewHolder implements
      ActionMenuView.OnMenuItemClickListener {

	interface OpenCallback {

		void onOpen(SearchResultViewHolder viewHolder);
	}

	interface ShareCallback {

		void onShare(SearchResultViewHolder viewHolder);
	}

	interface SaveCallback {

		void onSave(SearchResultViewHolder viewHolder);
	}

    /**
     * Null until the delegate's onBindViewHolder sets them; dispatchOpen and onMenuItemClick skip
     * a null callback.
     */
    private OpenCallback listener;
    private ShareCallback shareCallback;
    private SaveCallback saveCallback;
    final MiniCardFrameBinding binding;

    SearchResultViewHolder(MiniCardFrameBinding binding) {
      super(binding.getRoot());
		this.binding = binding;
		// The holder itself handles menu item clicks, and a tap on the card body goes through
		// onRootClick to the open callback.
		binding.miniCard.setMenuResource(MenuIds.cardMenu);
		binding.miniCard.setOnMenuOptionClickListener(this);
		binding.miniCard.setOnClickListener(this::onRootClick);
	}

    static void setListener(SearchResultViewHolder holder, OpenCallback callback) {
      holder.listener = callback;
  }

	static void setShareCallback(SearchResultViewHolder holder, ShareCallback callback) {
		holder.shareCallback = callback;
	}

	static void setSaveCallback(SearchResultViewHolder holder, SaveCallback callback) {
		holder.saveCallback = callback;
	}

    static SearchResultViewHolder create(ViewGroup parent) {
      return inflate(parent);
    }

    private void dispatchOpen() {
      if (listener != null) {
      listener.onOpen(this);
    }
	}

    private static SearchResultViewHolder inflate(ViewGroup parent) {
      return new SearchResultViewHolder(
			MiniCardFrameBinding.inflate(
            LayoutInflater.from(parent.getContext()),
				parent, false));
    }

    private void onRootClick(View v) {
    dispatchOpen();
  }

    void bind(Card card) {
      binding.miniCard.bindCard(card);
      binding.miniCard.setAvatar(card.getAvatarPath());
      // The cover comes from AvatarCoverHelper.selectCover, which receives both the card's cover
      // path and its image path.
      binding.miniCard.setCover(AvatarCoverHelper.selectCover(card.getCoverPath(), card.getImagePath()));
  }

  @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
      // Save and share return true whether or not a callback is set, so the click is treated as
      // handled; any other item returns false.
      int menuItemId = menuItem.getItemId();
      if (menuItemId == ResourceIds.menuSave) {
        if (saveCallback != null) {
          saveCallback.onSave(this);
        }
        return true;
      } else if (menuItemId == ResourceIds.menuShare) {
        if (shareCallback != null) {
          shareCallback.onShare(this);
        }
        return true;
  }
  return false;
  }
  }

  /**
   * SearchFragment implements this: open goes to the navigator, save to the item action listener
   * and share to ItemService.
   */
  interface SearchResultListener {

		void onItemOpened(Card card);

    void onItemSaved(Card card);

		void onItemShared(Card card);
	}

  /**
   * Row model for one card; its item id is the card's own, unlike the constant ids of the header
   * and empty-state rows.
   */
  static class SearchResultItem implements ListItem {
    private final Card card;

    SearchResultItem(Card card) {
      this.card = card;
  }

  @Override
	public long getItemId() {
    return card.getItemId();
  }

  public Card getCard() {
    return card;
  }
}
}
