/*
 * Live card search: each edit of the search field becomes the query, cancels any running search
 * and starts a new one through ItemService on the IO scheduler, and the mapped rows are delivered
 * on the main thread into an InboxAdapter. Rows are a count header plus one row per card, or a
 * single empty-state row, each drawn by its own adapter delegate. Taps and menu actions on result
 * rows come back through SearchResultListener and go to the navigator or the injected services.
 * One Subscription field is shared by loadResults, onResume and onDestroy.
 */
package com.alviRel.haystack.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.haystack.edit.ItemService;
import app.model.Card;
import app.model.SortOrder;
import app.resources3.LayoutIds;
import resources.PluralIds;
import app.ui.InboxAdapter;
import app.ui.ItemActionListener;
import app.ui.ListItem;
import app.ui.binding.FrameTextBinding;
import app.ui.binding.SearchListBinding;
import app.util2.Navigator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import dagger.android.support.AndroidSupportInjection;
import rx.schedulers.Schedulers;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SearchFragment extends Fragment implements
    SearchResultDelegate.SearchResultListener {

	/**
	 * Both are assigned from outside through SearchFragmentInjector and read by loadResults,
	 * onItemSaved and onItemShared.
	 */
	ItemService itemService;
  ItemActionListener itemActionListener;

  private InboxAdapter adapter;
  private SearchListBinding binding;
  /**
   * Non-null from a loadResults call until the next one or onDestroy, even after the search has
   * finished; onResume relies on that.
   */
  private Subscription subscription;
  /**
   * Null stands for an empty query; onQueryChanged never stores an empty string.
   */
  String query = null;
  /**
   * Defaults to NOOP so onItemOpened works before a navigator is set; setNavigator keeps it
   * non-null.
   */
  Navigator navigator = Navigator.NOOP;

	public SearchFragment() {
		setHasOptionsMenu(true);
	}

	private void onClearClick(View v) {
		clearQuery();
	}

	/**
	 * Replaces the whole list and redraws every row, since notifyDataSetChanged carries no per-row
	 * changes.
	 */
	private void showResults(List<ListItem> results) {
		adapter.setItems(results);
		adapter.notifyDataSetChanged();
	}

	public void clearQuery() {
		// setText notifies the TextWatcher added in onCreateView, which runs onQueryChanged with
		// empty text, so clearing also hides the button and reruns the search with a null query.
		binding.searchField.setText(null);
	}

	public void onQueryChanged(CharSequence text) {
		// Example: typing "ab" gives query "ab" and shows the clear button; deleting back to
		// nothing gives null and hides it again.
		query = text == null || text.length() <= 0 ? null : text.toString();
		binding.searchButton.setVisibility(TextUtils.isEmpty(query) ? View.GONE : View.VISIBLE);
		loadResults();
	}

	public void loadResults() {
		// The previous search is cancelled first so a slower, older result cannot overwrite the
		// rows of a newer query.
		if (subscription != null) {
			subscription.unsubscribe();
			subscription = null;
		}
		// Empties the list at once so rows from the old query are not shown while the new search
		// runs.
		adapter.clearItems();
		subscription = itemService.searchCards(query, SortOrder.RECENTLY_ADDED)
				.map(
						cards -> {
							// An empty-state row when nothing matches, otherwise a count header followed by the cards
							if (cards.size() == 0) {
								return Collections.<ListItem>singletonList(new EmptyStateDelegate.EmptyStateItem());
							}
							// Sized for the header plus the cards: 3 matching cards give 4 rows,
							// with the header at position 0 showing 3.
							List<ListItem> list = new ArrayList<>(cards.size() + 1);
							list.add(new ResultCountDelegate.ResultCountItem(cards.size()));
							for (Card card : cards) {
								list.add(new SearchResultDelegate.SearchResultItem(card));
							}
							return list;
						})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						results -> this.showResults(results));
		binding.recyclerView.setAdapter(adapter);
	}

  @Override
  public void onItemSaved(Card card) {
    // Forwards only the card's item id to the injected action listener.
    itemActionListener.onItemSelected(card.getItemId());
	}

  public void setNavigator(Navigator navigator) {
    this.navigator = navigator == null ? Navigator.NOOP : navigator;
  }

  @Override
  public void onItemOpened(Card card) {
    // With the NOOP default this does nothing; SearchActivity installs a DefaultNavigator.
    navigator.openCardDetails(getActivity(), card.getItemId(), false, null);
	}

	@Override
	public void onItemShared(Card card) {
    itemService.showDeleteDialog(card.getItemId(), getActivity(), null);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The binding exists here because onCreateView ran first; the toolbar becomes the action bar
    // only for an AppCompatActivity host, and the up arrow is enabled only if an action bar came
    // back, with its click handled in onOptionsItemSelected.
    FragmentActivity activity = requireActivity();
    if (activity instanceof AppCompatActivity) {
      AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
      appCompatActivity.setSupportActionBar(binding.toolbar);
      androidx.appcompat.app.ActionBar actionBar = appCompatActivity.getSupportActionBar();
      if (actionBar != null) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
      }
    }
  }


  @Override
  public void onAttach(Context context) {
		// Runs before super.onAttach; itemService and itemActionListener must already be set once onResume starts
		// a search.
		AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = SearchListBinding.inflate(inflater, container, false);
    // Only onTextChanged does work, so every character change runs a fresh search.
    binding.searchField.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        onQueryChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    // The same button clears the field, and its visibility follows the query in onQueryChanged.
    binding.searchButton.setOnClickListener(this::onClearClick);
    RecyclerView recyclerView = binding.recyclerView;
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// One delegate per row type: each isForViewType tests a distinct ListItem class, so every
		// row built in loadResults matches exactly one delegate.
		adapter = InboxAdapter.create(
				new SearchResultDelegate(this),
				new ResultCountDelegate(),
				new EmptyStateDelegate());
    recyclerView.setAdapter(adapter);

    return binding.getRoot();
	}

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops a pending result from reaching the adapter after the fragment is destroyed.
    if (subscription != null) {
      subscription.unsubscribe();
      subscription = null;
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    // Home finishes the activity, but the call still falls through to super and returns its
    // result.
    if (itemId == android.R.id.home) {
      requireActivity().finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Searches only when no subscription exists, which is the first resume; later resumes keep the
    // earlier rows because a finished subscription is not cleared.
    if (subscription == null) {
      loadResults();
    }
  }

  /**
   * Draws the ResultCountItem header as one line of text.
   */
  static class ResultCountDelegate extends
			AdapterDelegate<List<ListItem>> {

		@Override
		public boolean isForViewType(List<ListItem> items, int position) {
			return items.get(position) instanceof ResultCountItem;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
			return ResultCountViewHolder.create(parent);
		}

		@Override
		public void onBindViewHolder(
				List<ListItem> items,
				int position,
				RecyclerView.ViewHolder holder,
				List<Object> payloads) {

			ResultCountItem item = (ResultCountItem) items.get(position);
			ResultCountViewHolder viewHolder = (ResultCountViewHolder) holder;
			// item.count is passed twice: once to pick the plural form and once as the format
			// argument shown in the text.
			viewHolder.countText.setText(
					viewHolder.itemView.getContext().getResources()
							.getQuantityString(PluralIds.RESULT_COUNT_PLURAL, item.count, item.count));
		}

		static class ResultCountViewHolder extends RecyclerView.ViewHolder {

      final TextView countText;

			ResultCountViewHolder(FrameTextBinding binding) {
				super(binding.getRoot());
      countText = binding.messageText;
			}

			static ResultCountViewHolder create(ViewGroup parent) {
				return new ResultCountViewHolder(FrameTextBinding.inflate(
						LayoutInflater.from(parent.getContext()),
						parent, false));
			}
		}

		static class ResultCountItem implements ListItem {

      final int count;

			ResultCountItem(int count) {
				this.count = count;
			}

			@Override public long getItemId() {
				return -1;
			}

		}
	}

	/**
	 * Draws the no-match row from a fixed layout, so onBindViewHolder has nothing to fill in.
	 */
	static class EmptyStateDelegate extends AdapterDelegate<List<ListItem>> {

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
			View view = LayoutInflater.from(parent.getContext()).inflate(
					LayoutIds.emptyState, parent, false);
			return new EmptyViewHolder(view);
		}

		@Override
		public boolean isForViewType(List<ListItem> items, int position) {
			return items.get(position) instanceof EmptyStateItem;
		}

		@Override
		public void onBindViewHolder(
				List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
		}

		private static class EmptyViewHolder extends RecyclerView.ViewHolder {

			EmptyViewHolder(View itemView) {
				super(itemView);
			}
		}

		static class EmptyStateItem implements ListItem {

			@Override public long getItemId() {
				return 0;
			}
		}
	}
}
