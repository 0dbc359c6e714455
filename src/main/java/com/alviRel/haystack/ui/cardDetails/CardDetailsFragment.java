/*
 * Shows one saved item as a detail screen: a cover image pager, a title and byline, a row of
 * action icons, grouped detail rows and a stack of extra cards, all filled in by
 * CardDetailsPresenter through the CardDetailsContract.View callbacks. The presenter comes from a
 * fragment-scoped ViewModelProvider in onCreate. It is attached and asked to load the item id from
 * the arguments in onStart, and detached in onStop, so the fragment is registered as its view only
 * between those two points. Taps on rows, icons, toolbar items and the floating button are routed
 * back into presenter methods. The current ExtendedColorPalette is held in a field, so
 * applyColorPalette can recolor existing views and holders built later pick up the same colors.
 */
package com.alviRel.haystack.ui.cardDetails;

import android.animation.LayoutTransition;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.alviRel.haystack.R;
import com.alviRel.haystack.activities.PremiumActivity;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.data.CardRepo;
import com.alviRel.haystack.databinding.FragmentCardDetailsBinding;
import com.alviRel.haystack.databinding.ViewActionDetailRowBinding;
import com.alviRel.haystack.databinding.ViewDetailGroupBinding;
import com.alviRel.haystack.databinding.ViewInfoCardBinding;
import com.alviRel.haystack.databinding.ViewPersonalNoteBinding;
import com.alviRel.haystack.dialogs.ClaimDialog;
import com.alviRel.haystack.fragments.OrientationFragment;
import com.alviRel.haystack.model.ExtendedColorPalette;
import com.alviRel.haystack.model.ItemDetailsFull;
import com.alviRel.haystack.services.ItemService;
import com.alviRel.haystack.ui.ShareNavigator;
import com.alviRel.haystack.ui.SupportUtils;
import com.alviRel.haystack.ui.ViewModelFactory;
import com.alviRel.haystack.ui.emailSignature.EmailSignaturePresenter;
import com.alviRel.haystack.ui.emailSignature.EmailSignatureViewImp;
import com.alviRel.haystack.utils.DialogUtils;
import com.alviRel.haystack.utils.ItemExportHelper;
import com.alviRel.haystack.utils.Logger;
import com.alviRel.haystack.utils.NavigationUtils;
import com.alviRel.haystack.utils.WindowUtils;
import com.alviRel.haystack.utils.actionIcons.OnAddEventClickListener;
import com.alviRel.haystack.utils.actionIcons.OnAndroidAppClickListener;
import com.alviRel.haystack.utils.actionIcons.OnEmailClickListener;
import com.alviRel.haystack.utils.actionIcons.OnFacebookClickListener;
import com.alviRel.haystack.utils.actionIcons.OnFoursquareClickListener;
import com.alviRel.haystack.utils.actionIcons.OnLinkedinClickListener;
import com.alviRel.haystack.utils.actionIcons.OnNavigateClickListener;
import com.alviRel.haystack.utils.actionIcons.OnPhoneClickListener;
import com.alviRel.haystack.utils.actionIcons.OnSMSClickListener;
import com.alviRel.haystack.utils.actionIcons.OnSkypeClickListener;
import com.alviRel.haystack.utils.actionIcons.OnTwitterClickListener;
import com.alviRel.haystack.utils.actionIcons.OnUrlClickListener;
import com.alviRel.haystack.widget.ActionIcon;
import com.alviRel.haystack.widget.ForwardToCompanyCard;
import com.alviRel.haystack.widget.ObservableScrollView;
import com.alviRel.haystack.widget.ScanInfoCard;
import com.alviRel.haystack.widget.VerifyInfoCard;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class CardDetailsFragment extends OrientationFragment implements CardDetailsContract.View, Toolbar.OnMenuItemClickListener {

    /**
     * Set in onCreateView and nulled in onDestroyView, so every method that touches it must run
     * only while the fragment's view exists.
     */
    private FragmentCardDetailsBinding binding;
    ItemService itemService;
    CardRepo cardRepo;

    Analytics analytics;
    EmailSignaturePresenter emailSignaturePresenter;
    SupportUtils supportUtils;
    ViewModelFactory viewModelFactory;
    ShareNavigator shareNavigator;

    /**
     * Mutated copy of the avatar image's initial drawable: showTitle uses it as the Picasso
     * placeholder and applyColorPalette tints it.
     */
    Drawable imagePlaceholder;
    /**
     * Mutated copy of the cover image's initial drawable, tinted with the divider color in
     * applyColorPalette.
     */
    Drawable iconDrawable;
    ImagePagerAdapter imagePagerAdapter;
    CardDetailsPresenter presenter;
    /**
     * Built fresh in each onCreateView, handed to emailSignaturePresenter in onResume and
     * withdrawn in onStop.
     */
    EmailSignaturePresenter.EmailSignatureView emailSignatureView;
    NowCardAdapter nowCardAdapter;

    /**
     * Rebuilt by showActions and showCardDetails and kept here so a later palette change can
     * recolor every row and divider already on screen.
     */
    ArrayList<ActionViewHolder> actionHolders = new ArrayList<>();
    List<DetailRowHolder> detailHolders = new ArrayList<>();
    List<View> dividers = new ArrayList<>();
    /**
     * Starts as the default palette until applyColorPalette replaces it. setupToolbar reads it
     * during onCreateView, so the edit icon gets the default tint.
     */
    ExtendedColorPalette palette = ExtendedColorPalette.getDefaultExtended();
    /**
     * False shows child 0 of detailsSwitcher and true shows child 1.
     */
    boolean detailsExpanded = false;
    /**
     * Saved in onSaveInstanceState and restored in onCreateView, so the swipe hint plays at most
     * once even when the fragment is recreated.
     */
    boolean hasAnimatedSwipe = false;

    /**
     * Holds the now-card subscription from onStart; it is unsubscribed in onStop and replaced on
     * the next start.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Shared by every ActionViewHolder; it passes the tapped action straight to the presenter.
     */
    private final ActionListener actionListener = new ActionListener() {
        @Override
        public void onActionClick(CardDetailsContract.Action action) {
            presenter.onActionClicked(action);
        }
    };

    /**
     * Shared by every DetailRowHolder. A tap goes to the presenter as a primary click and the
     * secondary icon as a secondary click, while a long press opens the local copy menu without
     * involving the presenter.
     */
    private final DetailListener detailListener = new DetailListener() {
        @Override
        public void onDetailClick(CardDetailsContract.CardDetail detail) {
            presenter.onPrimaryDetailClicked(detail);
        }

        @Override
        public void onDetailAction(CardDetailsContract.CardDetail detail) {
            presenter.onSecondaryDetailClicked(detail);
        }

        @Override
        public void onDetailLongClick(CardDetailsContract.CardDetail detail) {
            showDetailMenu(detail);
        }
    };

    /**
     * Attached to the scroll view in onCreateView and also called directly with the current scroll
     * position whenever the toolbar or cover must be brought up to date.
     */
    final ObservableScrollView.ScrollViewListener scrollListener =
            new ObservableScrollView.ScrollViewListener() {
                @Override
                public void onScrolled(ObservableScrollView scrollView, int x, int y,
                                       int oldx, int oldy) {
                    binding.toolbarWrapper.onScrolled(scrollView, x, y, oldx, oldy);

                    // Moves the cover at one third of the scroll speed for a parallax effect, for
                    // example y = 300 gives a 100 px offset. Negative overscroll values are
                    // clamped to 0, so the cover never moves up past its start.
                    binding.coverFrame.setTranslationY(Math.max(y * 0.33333334f, 0));
                }
            };

    /**
     * The dialog and index arguments are unused; the only menu entry is copy, so any pick copies
     * the detail's value.
     */
    private void copyDetailToClipboard(CardDetailsContract.CardDetail e, final DialogInterface d, final int i) {
        Context context = requireActivity();
        final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns without copying if the system clipboard service is not available.
        if (clipboard == null) return;
        // The value is used both as the clip label and as its text.
        final ClipData clip = ClipData.newPlainText(e.getValue(), e.getValue());
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Stores the id under "itemId", which getItemId and the email-signature menu action read back
     * later.
     */
    public static CardDetailsFragment newInstance(long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("itemId", id);
        CardDetailsFragment fragment = new CardDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Flips the expanded flag, updates the label text and icon rotation, then swaps the switcher
     * child to match the new state.
     */
    private void toggleDetails() {
        detailsExpanded = !detailsExpanded;
        binding.expandIcon.animate().rotation(detailsExpanded ? 180 : 0);
        binding.expandLabel.setText(detailsExpanded
                ? R.string.card_details_hide_details
                : R.string.card_details_more_details);
        binding.expandIcon.animate().rotationBy(180).setDuration(250).start();
        binding.detailsSwitcher.setDisplayedChild(detailsExpanded ? 1 : 0);
    }

    /**
     * Only reveals the button while it is GONE, so the delayed fade-in plays once and later
     * onResume calls leave it alone.
     */
    private void showFab() {
        if (binding.actionButton.getVisibility() == View.GONE) {
            binding.actionButton.setVisibility(View.VISIBLE);
            Animation reveal = AnimationUtils.loadAnimation(requireContext(), R.anim.fab_in_delayed);
            binding.actionButton.startAnimation(reveal);
        }
    }

    /**
     * Plays the swipe hint over the cover at most once per fragment; the repeater restarts it
     * until its limit, or until the user starts paging.
     */
    private void startSwipeAnimation() {
        // Set before anything else, so a second showTags call with several images does not start a
        // second hint.
        if (hasAnimatedSwipe) return;
        hasAnimatedSwipe = true;

        Animation swipeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.swipe_indicator);
        AnimationRepeater listener = new AnimationRepeater();
        swipeAnimation.setAnimationListener(listener);
        binding.swipeIndicator.startAnimation(swipeAnimation);
        binding.swipeIndicator.setVisibility(View.VISIBLE);

        // Replaces any earlier page-change listener on the indicator; its only job is to notice
        // the first drag.
        binding.coverPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // A positive offset means the user is already swiping, so the hint is cut short:
                // the current play finishes and the repeater then hides the indicator.
                if (v > 0) listener.stop();
            }

            @Override
            public void onPageSelected(int i) {}

            @Override
            public void onPageScrollStateChanged(int i) {}
        });
    }

    /**
     * Only works on groups that already carry a LayoutTransition from their layout. Enabling
     * CHANGING also animates size changes of the children, such as the details switcher growing,
     * not just adds and removes.
     */
    private void enableLayoutTransition(ViewGroup viewGroup) {
        if (viewGroup.getLayoutTransition() != null) {
            viewGroup.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        }
    }

    /**
     * Shows the title and message in a ClaimDialog on the parent fragment manager, with no tag.
     */
    @Override
    public void showNotice(String title, String message) {
        ClaimDialog dialog = ClaimDialog.newInstance(title, message);
        dialog.show(getParentFragmentManager(), null);
    }

    /**
     * Drops the old icon views and holders first, so calling this again with a new list never
     * leaves stale actions behind or recolors views that are gone.
     */
    @Override
    public void showActions(List<? extends CardDetailsContract.Action> actions) {
        binding.actionIconLayout.removeAllViews();
        actionHolders.clear();

        LayoutInflater inflater = LayoutInflater.from(binding.actionIconLayout.getContext());
        for (CardDetailsContract.Action action : actions) {
            ActionViewHolder holder = new ActionViewHolder(ViewDetailGroupBinding.inflate(inflater, binding.actionIconLayout, false));
            holder.bind(action);
            holder.setListener(actionListener);
            actionHolders.add(holder);
            // Each action view fills the parent in both directions; actionIconLayout decides how
            // the icons share the space.
            binding.actionIconLayout.addView(holder.root, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));

        }
        // Colored with the palette currently held, so icons added after applyColorPalette still
        // match.
        for (ActionViewHolder holder : actionHolders) holder.applyPalette(palette);
    }

    /**
     * Reads the page shown now before swapping adapters, so the indicator can reselect that page
     * when the list is refreshed.
     */
    @Override
    public void showTags(Collection<String> urls) {
        int select = binding.coverPager.getCurrentItem();
        imagePagerAdapter = new ImagePagerAdapter(requireActivity(), urls);
        binding.coverPager.setAdapter(imagePagerAdapter);
        binding.coverPageIndicator.setViewPager(binding.coverPager, select);
        // One image needs no indicator or swipe hint. Two or more show the indicator and start the
        // one-time hint; otherwise any hint still showing is hidden.
        binding.coverPageIndicator.setVisibility(urls.size() > 1 ? View.VISIBLE : View.GONE);
        if (urls.size() > 1) startSwipeAnimation();
        else hideSwipeIndicator();
    }

    /**
     * Asks for confirmation first; only the yes button reaches deleteItem and so
     * presenter.release, while no closes the dialog without effect.
     */
    public void confirmDelete() {
        DialogUtils.createAlertBuilder(requireActivity())
                .setTitle(R.string.dialog_confirm_card_delete)
                .b(R.string.button_yes, (d, w) -> CardDetailsFragment.this.deleteItem(d, w))
                .n(R.string.button_no, (d, w) -> CardDetailsFragment.doNothing(d, w))
                .a();
    }

    /**
     * Opens a dialog titled with the detail's value and a single "copy to clipboard" entry; this
     * is reached by long-pressing a detail row.
     */
    public void showDetailMenu(final CardDetailsContract.CardDetail detail) {
        DialogUtils.createAlertBuilder(requireActivity())
                .setTitle(detail.getValue())
                .l(
                        new String[]{
                                this.getString(R.string.button_copy_to_clipboard)
                        },
                        (d, w) -> CardDetailsFragment.this.copyDetailToClipboard(detail, d, w)
                )
                .a();
    }

    /**
     * Picks a click handler from the item's type string and fires it at once, so the presenter can
     * trigger the matching external action without a real tap.
     */
    @Override
    public void showItem(final long id, final ItemDetailsFull item) {
        // The cast requires the host activity to be a CardDetailsActivity, because the click
        // handlers are built with it.
        CardDetailsActivity activity = (CardDetailsActivity) requireActivity();
        View.OnClickListener listener = null;
        String type = item.getType();

        switch (type) {
            // "string", "facebook_checkin" and "appApple" leave the listener null, so showing
            // those types does nothing.
            case "string":
                listener = null;
                break;
            case "facebook_checkin":
                listener = null;
                break;
            case "facebook_like":
            case "facebook_person":
                listener = new OnFacebookClickListener(activity, analytics, id, item);
                break;
            case "twitter":
                listener = new OnTwitterClickListener(activity, analytics, id, item);
                break;
            case "youtube_channel":
            case "url":
                listener = new OnUrlClickListener(activity, analytics, id, item);
                break;
            case "foursquare":
                listener = new OnFoursquareClickListener(activity, analytics, id, item);
                break;
            case "address":
                listener = new OnNavigateClickListener(activity, analytics, id, item);
                break;
            case "phone":
                listener = new OnPhoneClickListener(activity, analytics, id, item);
                break;
            case "sms":
                listener = new OnSMSClickListener(activity, analytics, id, item);
                break;
            case "email":
                listener = new OnEmailClickListener(activity, analytics, id, item);
                break;
            case "linkedin":
                listener = new OnLinkedinClickListener(activity, analytics, id, item);
                break;
            case "skype":
                listener = new OnSkypeClickListener(activity, analytics, id, item);
                break;
            case "appAndroid":
                listener = new OnAndroidAppClickListener(activity, analytics, id, item);
                break;
            case "appApple":
                listener = null;
                break;
            case "add_event":
                listener = new OnAddEventClickListener(activity, analytics, id, item);
                break;
            // Any type string not listed above is handled as a URL.
            default:
                listener = new OnUrlClickListener(activity, analytics, id, item);
                break;
        }
        if (listener != null) {
            // The fragment's root view is passed as the clicked view.
            listener.onClick(getView());
        }
    }

    /**
     * Rebuilds the detail list, grouping consecutive details with equal getId() into sections.
     * Each section after the first gets a divider, and only the first row of a section shows its
     * icon. For ids A, A, B: rows one and three show icons and one divider sits before row three.
     * Ids A, B, A give three sections, because only neighbours are compared.
     */
    @Override
    public void showCardDetails(Collection<? extends CardDetailsContract.CardDetail> details) {
        binding.actionDetailsLayout.removeAllViews();
        detailHolders.clear();
        dividers.clear();

        LayoutInflater inflater = LayoutInflater.from(binding.actionDetailsLayout.getContext());
        CardDetailsContract.CardDetail last = null;

        for (CardDetailsContract.CardDetail detail : details) {
            if (isDifferentSection(last, detail)) {
                View divider = new View(binding.actionDetailsLayout.getContext());
                dividers.add(divider);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        2
                );
                // The margins are given in dp and converted to pixels: at density 2.0 the left
                // inset is 144 px and top and bottom are 8 px each, while the divider height stays
                // a fixed 2 px.
                params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics());
                params.bottomMargin = params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
                binding.actionDetailsLayout.addView(divider, params);
            }
            DetailRowHolder holder = new DetailRowHolder(ViewActionDetailRowBinding.inflate(inflater, binding.actionDetailsLayout, false));
            detailHolders.add(holder);
            holder.bind(detail);
            holder.setListener(detailListener);
            binding.actionDetailsLayout.addView(holder.root);
            // Must be computed before last is moved to this detail, since both section checks
            // compare against the previous row.
            holder.setActionVisible(isFirstInSection(last, detail));
            last = detail;
        }
        // Colors are applied after every row and divider exists, using the palette currently held.
        for (DetailRowHolder holder : detailHolders) holder.applyPalette(palette);
        for (View divider : dividers) divider.setBackgroundColor(palette.getDividerColor());
    }

    /**
     * Shows the given details in a pick-one dialog; each row uses the platform's two-line layout,
     * with the title on top and the detail text below.
     */
    @Override
    public void showCardDetailList(final List<CardDetailsContract.CardDetail> e) {
        ArrayAdapter<CardDetailsContract.CardDetail> adapter = new ArrayAdapter<CardDetailsContract.CardDetail>(
                requireContext(),
                android.R.layout.simple_list_item_2,
                android.R.id.text1,
                e
        ) {
            @Override
            @NonNull
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // The base adapter fills text1 from the item's toString; the lines below overwrite
                // it and also set text2.
                final View root = super.getView(position, convertView, parent);
                final CardDetailsContract.CardDetail ce = getItem(position);
                if (ce != null) {
                    ((TextView) root.findViewById(android.R.id.text1)).setText(ce.getTitle());
                    ((TextView) root.findViewById(android.R.id.text2)).setText(ce.getDetail());
                }
                return root;
            }
        };

        // The adapter and the pick handler share the same list, so the picked index points
        // straight back into it.
        DialogUtils.createAlertBuilder(requireActivity())
                .f(adapter, (d, w) -> CardDetailsFragment.this.onPickDetail(e, d, w))
                .a();
    }

    /**
     * The index comes from the dialog's list position and matches the position in contents,
     * because the adapter was built over that list.
     */
    private void onPickDetail(List<CardDetailsContract.CardDetail> contents, final DialogInterface d, final int i) {
        presenter.onPrimaryDetailClicked(contents.get(i));
    }

    /**
     * Recolors the whole screen. It also sets the status bar color and the task description color
     * shown in recent apps, and pushes two palette values into static fields on ActionIcon.
     */
    @Override
    public void applyColorPalette(ExtendedColorPalette colorPalette) {
        // Stored first so the holder loops at the end, and any holders built later, use the new
        // palette.
        palette = colorPalette;
        binding.cardBar.setBackgroundColor(colorPalette.getCardBarBackgroundColor());
        binding.toolbar.setBackgroundColor(colorPalette.getCardBarBackgroundColor());
        binding.toolbarWrapper.setToolbarTintColor(colorPalette.getTextGroup1Color());
        // Replays the scroll callback with unchanged old and new positions, so the toolbar wrapper
        // recomputes its tint for where the page is already scrolled instead of waiting for the
        // next scroll.
        scrollListener.onScrolled(
                binding.scrollView,
                binding.scrollView.getScrollX(),
                binding.scrollView.getScrollY(),
                binding.scrollView.getScrollX(),
                binding.scrollView.getScrollY());
        binding.coverFrame.setBackgroundColor(colorPalette.getBannerBackgroundColor());
        binding.detailsLayout.setBackgroundColor(colorPalette.getActionIconBackgroundColor());
        binding.titleTextView.setTextColor(colorPalette.getTextGroup1Color());
        binding.bylineTextView.setTextColor(colorPalette.getTextGroup2Color());
        imagePlaceholder.setColorFilter(colorPalette.getDividerColor(), PorterDuff.Mode.MULTIPLY);
        iconDrawable.setColorFilter(colorPalette.getDividerColor(), PorterDuff.Mode.MULTIPLY);
        binding.actionButton.setBackgroundTintList(ColorStateList.valueOf(colorPalette.getContrastingAccent()));
        // mutate gives the button its own drawable state, so the filter does not tint other users
        // of the same drawable resource.
        binding.actionButton.getDrawable().mutate().setColorFilter(colorPalette.getPrimaryTextColor(), PorterDuff.Mode.MULTIPLY);
        binding.actionButton.setRippleColor(colorPalette.getDarkTextColor());
        binding.expandIcon.getDrawable().mutate().setColorFilter(colorPalette.getTextGroup1Color(), PorterDuff.Mode.MULTIPLY);
        binding.expandLabel.setTextColor(colorPalette.getTextGroup1Color());
        ActionIcon.defaultWidth = colorPalette.getActionIconColor();
        ActionIcon.defaultHeight = colorPalette.getTextGroup3Color();

        // The status bar uses a faded variant of the card bar color.
        WindowUtils.applyStatusBarColor(requireActivity(), colorPalette.getFadedCardBarBackground(2));
        ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(null, null, colorPalette.getActionIconBackgroundColor());
        requireActivity().setTaskDescription(taskDescription);

        binding.cardBarDividerTop.setBackgroundColor(colorPalette.getDividerColor());
        binding.cardBarDividerBottom.setBackgroundColor(colorPalette.getDividerColor());
        binding.actionIconDividerBottom.setBackgroundColor(colorPalette.getDividerColor());
        // Dividers and holders from earlier showCardDetails and showActions calls are recolored
        // here; new ones get the palette when they are built.
        for (View divider : dividers) divider.setBackgroundColor(colorPalette.getDividerColor());
        for (ActionViewHolder holder : actionHolders) holder.applyPalette(palette);
        for (DetailRowHolder holder : detailHolders) holder.applyPalette(palette);
    }

    @Override
    public void showItemRemoved(long id) {
        // After removal the presenter hands the removed item's id to the share navigator.
        shareNavigator.share(id);
    }

    @Override
    public void onAttach(Context context) {
        // dagger-android needs injection before super.onAttach, so that dependencies exist before
        // any fragment lifecycle code uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the same presenter instance survives configuration changes
        // while the fragment is kept.
        presenter = createViewModelProvider().get(CardDetailsPresenter.class);
    }

    /**
     * Inflates the layout, captures and mutates the placeholder drawables, wires scrolling,
     * toolbar, cards and click handlers, and restores the swipe-hint flag.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCardDetailsBinding.inflate(inflater, container, false);
        // Each drawable is captured only if the layout supplied one.
        if (binding.avatarImageView.getDrawable() != null) {
            imagePlaceholder = binding.avatarImageView.getDrawable().mutate();
        }
        if (binding.coverImageView.getDrawable() != null) {
            iconDrawable = binding.coverImageView.getDrawable().mutate();
        }
        binding.scrollView.setScrollViewListener(scrollListener);
        // An initial call at offset zero puts the toolbar and cover into their top-of-page state
        // before any real scroll event.
        scrollListener.onScrolled(binding.scrollView, 0, 0, 0, 0);
        enableLayoutTransition(binding.scrollContent);
        if (savedInstanceState != null) {
            hasAnimatedSwipe = savedInstanceState.getBoolean("hasAnimatedSwipe");
        }
        // A new adapter is made for each view, and attachContainer starts it with an empty view
        // map, so no card view from a destroyed layout is reused.
        nowCardAdapter = new NowCardAdapter();
        nowCardAdapter.attachContainer(binding.cardCardLayout);
        setupToolbar();

        // Overrides the not-available case to open the premium screen, passing a fixed string that
        // names where it was opened from.
        emailSignatureView = new EmailSignatureViewImp(requireActivity(), emailSignaturePresenter, binding.getRoot()) {
            @Override
            public void showNotAvailable() {
                Fragment fragment = CardDetailsFragment.this;
                fragment.startActivity(PremiumActivity.createIntent(fragment.requireActivity(), "Card details email signature"));
            }
        };

        // The avatar tap reports a text click to the presenter, the expand button toggles details,
        // and the floating button adds the item to contacts.
        binding.avatarImageView.setOnClickListener(v -> presenter.onTextClicked());
        binding.expandButton.setOnClickListener(v -> CardDetailsFragment.this.onDetailsToggleClick(v));
        binding.actionButton.setOnClickListener(v -> CardDetailsFragment.this.onFabClick(v));

        return binding.getRoot();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding and the signature view lets the old view hierarchy be collected
        // while the fragment itself stays alive.
        binding = null;
        emailSignatureView = null;
    }

    /**
     * Sets the back arrow, rebuilds the toolbar menu from its resource, tints the edit icon with
     * the palette held at this moment, and makes this fragment handle item clicks.
     */
    void setupToolbar() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        binding.toolbar.setNavigationOnClickListener(v -> CardDetailsFragment.this.onNavigateBack(v));
        int toolbarTint = palette.getActionBarIconsColor();

        Menu menu = binding.toolbar.getMenu();
        // Clearing first leaves the menu holding only the items from this resource.
        menu.clear();
        binding.toolbar.inflateMenu(R.menu.action_bar_item_details_menu);

        MenuItem edit = menu.findItem(R.id.action_edit);
        // mutate keeps the tint on this menu icon instead of on every user of the drawable.
        Drawable editIcon = edit.getIcon().mutate();
        editIcon.setColorFilter(toolbarTint, PorterDuff.Mode.MULTIPLY);
        edit.setIcon(editIcon);

        MenuItem export = menu.findItem(R.id.action_exportToPhone);
        // The export entry is made visible only if the inflated menu contains it.
        if (export != null) {
            export.setVisible(true);
        }

        binding.toolbar.setOnMenuItemClickListener(this);
    }

    private void onNavigateBack(View v) {
        requireActivity().onBackPressed();
    }

    private void onDetailsToggleClick(View v) {
        toggleDetails();
    }


    /**
     * Maps each toolbar item id to a presenter call, or, for the email-signature item, to loading
     * the signature config for this item's id. Handled items return true, and an id with no branch
     * throws with the item's title in the message.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.action_edit) {
            presenter.onShare();
        } else if (itemId == R.id.action_delete) {
            confirmDelete();
        } else if (itemId == R.id.action_supportFaq) {
            presenter.onDismiss();
        } else if (itemId == R.id.action_supportChat) {
            presenter.onRefresh();
        } else if (itemId == R.id.action_exportToPhone) {
            presenter.loadItems();
        } else if (itemId == R.id.action_verify) {
            presenter.edit();
        } else if (itemId == R.id.action_emailSignature) {

            // Read from the arguments set by newInstance.
            long id = requireArguments().getLong("itemId");
            emailSignaturePresenter.loadCardConfig(id);

        } else {
            throw new IllegalArgumentException("MenuItem \"" + item.getTitle() + "\" click not handled");
        }
        return true;
    }

    private void onFabClick(View v) {
        presenter.onAddToContacts();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The signature presenter gets this view only while the fragment is resumed and loses it
        // in onStop.
        emailSignaturePresenter.setView(emailSignatureView);
        showFab();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("hasAnimatedSwipe", hasAnimatedSwipe);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A CompositeSubscription cannot be reused once unsubscribed, since anything added to it
        // later is unsubscribed at once, so a fresh one is made after each stop.
        if (subscriptions.isUnsubscribed()) subscriptions = new CompositeSubscription();

        // The view is attached before loading, so results produced by loadCard have a view to
        // report to.
        presenter.attachView(this);
        presenter.loadCard(getItemId());
        // Each emitted list replaces the cards in the now-card container.
        subscriptions.add(presenter.getNowCards().subscribe(list -> CardDetailsFragment.this.updateNowCards(list)));

    }

    @Override
    public void onStop() {
        super.onStop();
        // Unsubscribing before detaching stops list updates from arriving once the presenter no
        // longer has this view.
        subscriptions.unsubscribe();
        presenter.attachView(null);
        emailSignaturePresenter.setView(null);

    }

    /**
     * Takes the raw list from the subscription and passes it to the card adapter, which rebuilds
     * its views.
     */
    private void updateNowCards(List list) {
        nowCardAdapter.setCards(list);
    }

    @Override
    public void showMessage(String title, String subtitle) {
        binding.titleTextView.setText(title);
        binding.bylineTextView.setText(subtitle);
        // TextUtils.isEmpty treats null like an empty string, so either one hides the byline.
        binding.bylineTextView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
    }

    private void deleteItem(DialogInterface dialogInterface, int i) {
        // Reached only from the yes button of the delete confirmation.
        presenter.release();
    }

    /**
     * Used for the no button, so that button just closes the dialog.
     */
    private static void doNothing(DialogInterface iface, int which) {
    }

    @Override
    public void showSupportFaq() {
        supportUtils.openFaq(getContext());
    }

    @Override
    public void showEmptyState() {
        supportUtils.openVerificationArticle(requireActivity());
    }

    @Override
    public void showSupportChat() {
        supportUtils.openChat(getContext());
    }

    /**
     * Receives the page index from ImagePagerAdapter and reports it to the presenter.
     */
    void onImageClick(int index) {
        presenter.onPhotoSelected(index);
    }

    @Override
    public void setLoading(boolean loading) {
        // Shows or hides the email-signature toolbar item according to the flag.
        binding.toolbar.getMenu().findItem(R.id.action_emailSignature).setVisible(loading);
    }

    @Override
    public void showItemId(final long id) {
        NavigationUtils.instance.openEdit(requireActivity(), id, null);
    }

    @Override
    public void showItems(Collection<ItemDetailsFull> items, String filename) {
        new ItemExportHelper(requireActivity()).addItems(items, filename).startActivity(requireActivity());
    }

    @Override
    public void setEditable(boolean editable) {
        // Shows or hides the verify toolbar item according to the flag.
        binding.toolbar.getMenu().findItem(R.id.action_verify).setVisible(editable);
    }

    /**
     * True only when a previous detail exists and its id differs, so no divider is ever placed
     * above the first row.
     */
    private boolean isDifferentSection(@Nullable CardDetailsContract.CardDetail lastDetail, CardDetailsContract.CardDetail detail) {
        return lastDetail != null && !lastDetail.getId().equals(detail.getId());
    }

    /**
     * True for the first row overall and for any row whose id differs from the one before it.
     */
    private boolean isFirstInSection(@Nullable CardDetailsContract.CardDetail lastDetail, CardDetailsContract.CardDetail detail) {
        return lastDetail == null || !lastDetail.getId().equals(detail.getId());
    }

    @Override
    public void close() {
        requireActivity().finish();
    }

    @Override
    public void showTitle(String title) {
        // Loads the given string with Picasso into the avatar image, showing the tinted
        // placeholder until it arrives.
        Picasso.with(requireActivity())
                .load(title)
                .placeholder(imagePlaceholder)
                .into(binding.avatarImageView);
    }

    @Override
    public void setActionsVisible(boolean visible) {
        binding.toolbar.getMenu().findItem(R.id.action_edit).setVisible(visible);
    }

    @Override
    public void showChoices(List<String> choices, int select) {
        // Opens the full-screen image viewer at the given start index.
        NavigationUtils.openFullscreenImages(requireActivity(), choices, select);
    }

    private ViewModelProvider createViewModelProvider() {
        // Uses this fragment as owner, so repeated get calls for the same class return the same
        // instance for the fragment's lifetime, including those made by NowCardAdapter.
        return new ViewModelProvider(this, viewModelFactory);
    }

    /**
     * Keeps the cards container in step with the list from the presenter. At most one view is held
     * per card type and reused across updates, and views are ordered to match the list.
     */
    class NowCardAdapter {
        ViewGroup container;
        List<CardDetailsContract.NowCard> cards;
        /**
         * Keyed by card type. An entry is kept even after its view is removed from the container,
         * so a type that comes back reuses its old view.
         */
        Map<Integer, View> cardViews = new HashMap<>();

        /**
         * Reuses the view's layout params when it has some, which must then be
         * LinearLayout.LayoutParams. Otherwise it creates full-width, wrap-height params.
         */
        private void applyBottomMargin(View v, int margin) {
            LinearLayout.LayoutParams params;
            if (v.getLayoutParams() != null) {
                params = (LinearLayout.LayoutParams) v.getLayoutParams();
            } else {
                params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
            }

            params.bottomMargin = margin;
            v.setLayoutParams(params);
        }

        /**
         * Returns a view for the card's type, reusing the existing view when one is given. Every
         * type except 6 also binds a ViewModel from this fragment's provider. Any type without a
         * case is logged and then throws.
         */
        View createCardView(CardDetailsContract.NowCard card,
                            View existing, ViewGroup parent,
                            LayoutInflater inflater) {
            int type = card.getCardType();
            switch (type) {
                case 6:

                    ViewInfoCardBinding infoCardBinding = null;
                    if (existing != null) {
                        infoCardBinding = DataBindingUtil.d(existing);
                    }
                    if (infoCardBinding == null) {
                        infoCardBinding = ViewInfoCardBinding.inflate(inflater, parent, false);
                    }
                    return infoCardBinding.getRoot();

                case 1:

                    ViewPersonalNoteBinding personalNoteBinding = null;
                    if (existing != null) {
                        personalNoteBinding = DataBindingUtil.d(existing);
                    }
                    if (personalNoteBinding == null) {
                        personalNoteBinding = ViewPersonalNoteBinding.inflate(inflater, parent, false);
                    }
                    // The ViewModel comes from this fragment's provider, so a reused or recreated
                    // card view is bound to the same instance.
                    personalNoteBinding.setViewModel(createViewModelProvider().get(PersonalNoteCardViewModel.class));
                    return personalNoteBinding.getRoot();

                case 2:
                    ScanInfoCard scanInfoCard;
                    if (existing != null) {
                        // The cast relies on the view map being keyed by card type, so an existing
                        // view for this type was built by this same case.
                        scanInfoCard = (ScanInfoCard) existing;
                    } else {
                        scanInfoCard = new ScanInfoCard(parent.getContext());
                    }
                    scanInfoCard.setViewModel(createViewModelProvider().get(ScansCardViewModel.class));
                    return scanInfoCard;

                case 4:
                    VerifyInfoCard verifyInfoCard;
                    if (existing != null) {
                        verifyInfoCard = (VerifyInfoCard) existing;

                    } else {
                        verifyInfoCard = new VerifyInfoCard(parent.getContext());
                    }
                    verifyInfoCard.setViewModel(createViewModelProvider().get(VerifyInfoCardViewModel.class));
                    return verifyInfoCard;

                case 5:
                    ForwardToCompanyCard forwardToCompanyCard;
                    if (existing != null) {
                        forwardToCompanyCard = (ForwardToCompanyCard) existing;
                    } else {
                        forwardToCompanyCard = new ForwardToCompanyCard(parent.getContext());
                    }
                    forwardToCompanyCard.setViewModel(createViewModelProvider().get(ForwardToCompanyViewModel.class));
                    return forwardToCompanyCard;

                default:
                    Logger.error("A view could not be created for the card type " + card.getCardType());
                    throw new IllegalArgumentException("A view could not be created for the card type " + card.getCardType());
            }
        }

        /**
         * Runs in two passes. The first removes from the container each mapped view whose type is
         * no longer in the list. The second reuses or creates a view for each card, gives it an 8
         * dp bottom margin and moves it to the card's list position.
         */
        void refreshCards() {
            boolean hasCard;

            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            int bMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

            //  DELETE  any  Views  that  are  no  longer
            //  supposed  to  be  shown
            for (int type : cardViews.keySet()) {
                // The inner search is linear, so each mapped type is compared against every card
                // until one matches.
                hasCard = false;
                for (CardDetailsContract.NowCard card : cards) {
                    if (card.getCardType() == type) {
                        hasCard = true;
                        break;
                    }
                }
                if (!hasCard) {
                    container.removeView(cardViews.get(type));
                }
            }
            //  UPDATE  or  CREATE  any  Views  that  we  need
            //  to  show
            int  index  =  0;
            for  (CardDetailsContract.NowCard  card  :  cards)  {
                // The view map supplies the existing view for this type, or null if the type has
                // not been shown before.
                View  cCard  =  createCardView(card,  cardViews.get(card.getCardType()),  container,  inflater);
                applyBottomMargin(cCard,  bMargin);
                // A negative index means the view is not in the container yet, so it is inserted.
                // A view at the wrong index is taken out and put back at the list position, which
                // keeps container order equal to list order.
                int  cIndex  =  container.indexOfChild(cCard);
                if  (cIndex  <  0) container.addView(cCard, index);
                else  if  (cIndex  !=  index)  {
                    container.removeView(cCard);
                    container.addView(cCard, index);
                }
                // Overwrites the entry for this type, so the map always points at the latest view
                // used for it.
                cardViews.put(card.getCardType(),  cCard);
                index++;
            }
        }

        void setCards(List<CardDetailsContract.NowCard> c) {
            // Replaces the list and rebuilds at once; attachContainer must have been called first,
            // because refreshCards reads the container.
            cards = c;
            refreshCards();
        }

        void attachContainer(ViewGroup c) {
            // Clearing the map on attach keeps views that belonged to a previous container out of
            // the new one.
            cardViews.clear();
            container = c;
        }
    }

    /**
     * Pager adapter for the cover images: one CENTER_CROP ImageView per URL, loaded by Picasso.
     * Each page view is its own key object, and taps pass the page index back to the fragment.
     */
    class ImagePagerAdapter extends PagerAdapter {
        private final List<String> urls;
        private final Context context;

        ImagePagerAdapter(Context context, Collection<String> urls) {
            this.context = context;
            // Copied into a list so indexing by page position works; pages follow the given
            // collection's iteration order.
            this.urls = new ArrayList<>(urls);
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(context)
                    .load(urls.get(position))
                    .into(imageView);
            // The view is added to the container here and removed in destroyItem; the returned
            // object is the same view, which is why isViewFromObject compares by identity.
            container.addView(imageView);
            imageView.setOnClickListener(v -> onImageTapped(position, v));
            return imageView;
        }

        private void onImageTapped(int position, View v) {
            CardDetailsFragment.this.onImageClick(position);
        }

        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Restarts the swipe-hint animation after each end until repeatLimit ends have been counted,
     * then hides the indicator. With a limit of 4 the hint plays four times in total.
     */
    private class AnimationRepeater implements Animation.AnimationListener {
        private final int repeatLimit = 4;
        private int repeatCount = 0;

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // After the first end the count is 1, which is below 4, so the animation restarts;
            // after the fourth end the count reaches 4 and the indicator is hidden.
            repeatCount++;
            if (repeatCount < repeatLimit) {
                Animation anim = AnimationUtils.loadAnimation(requireContext(), R.anim.swipe_indicator);
                anim.setAnimationListener(this);
                binding.swipeIndicator.startAnimation(anim);
            } else {
                hideSwipeIndicator();
            }
        }

        public void stop() {
            // Jumps the count to the limit, so the end of the current play pushes it past 4 and
            // takes the hide branch instead of restarting.
            repeatCount = repeatLimit;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    private void hideSwipeIndicator() {
        // GONE also frees the space the indicator used.
        binding.swipeIndicator.setVisibility(View.GONE);
    }

    @Override
    public int getOrientation() {
        // Reports portrait as this fragment's screen orientation.
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public long getItemId() {
        // Requires arguments, which newInstance always sets.
        return requireArguments().getLong("itemId");
    }

    /**
     * Holds one action icon view. bind loads the icon with Picasso from the action's getLabel
     * value and sets the label text from getActionName, and a tap on the root reports the bound
     * action.
     */
    static class ActionViewHolder {
        private CardDetailsContract.Action action;
        /**
         * Starts as the no-op listener, so a tap before setListener does nothing instead of
         * failing.
         */
        private ActionListener listener = ActionListener.NONE;

        private final ViewDetailGroupBinding binding;
        final View root;

        ActionViewHolder(ViewDetailGroupBinding binding) {
            this.binding = binding;
            this.root = binding.getRoot();
            this.root.setOnClickListener(v -> onItemClick(v));
        }

        public void applyPalette(ExtendedColorPalette palette) {
            this.binding.icon.setColorFilter(palette.getActionIconColor(), PorterDuff.Mode.MULTIPLY);
            this.binding.label.setTextColor(palette.getTextGroup3Color());
        }

        public void bind(CardDetailsContract.Action action) {
            this.action = action;
            Picasso.with(this.binding.icon.getContext())
                    .load(this.action.getLabel())
                    .into(this.binding.icon);
            this.binding.label.setText(this.action.getActionName());
        }

        private void onItemClick(View v) {
            this.listener.onActionClick(this.action);
        }

        public void setListener(ActionListener listener) {
            // Null is replaced by the no-op listener, so the click handler never has to check.
            this.listener = listener == null ? ActionListener.NONE : listener;
        }
    }

    /**
     * Holds one detail row. The row reports taps and long presses, and its secondary icon reports
     * its own taps; bind fills the text and loads both icons with Picasso.
     */
    static class DetailRowHolder {
        private CardDetailsContract.CardDetail detail = null;
        private DetailListener listener = DetailListener.NONE;
        private final ViewActionDetailRowBinding binding;
        final View root;

        DetailRowHolder(ViewActionDetailRowBinding binding) {
            this.binding = binding;
            this.root = binding.getRoot();

            binding.container.setOnClickListener(v -> onRowClick(v));
            binding.container.setOnLongClickListener(v -> onRowLongClick(v));
            binding.secondaryIcon.setOnClickListener(v -> onActionClick(v));
        }

        public void applyPalette(ExtendedColorPalette palette) {
            binding.icon.setColorFilter(palette.getActionIconColor(), PorterDuff.Mode.MULTIPLY);
            binding.secondaryIcon.setColorFilter(palette.getActionIconColor(), PorterDuff.Mode.MULTIPLY);
            binding.title.setTextColor(palette.getTextGroup1Color());
            binding.label.setTextColor(palette.getTextGroup2Color());
        }

        public void bind(CardDetailsContract.CardDetail detail) {
            this.detail = detail;
            binding.title.setText(detail.getTitle());
            binding.label.setText(detail.getDetail());
            Picasso.with(binding.icon.getContext())
                    .load(detail.getSubtitle())
                    .into(binding.icon);

            // A detail without an icon hides the secondary icon entirely, so that row has nothing
            // to tap for a secondary action.
            if (detail.getIcon() == null) {
                binding.secondaryIcon.setVisibility(View.GONE);
            } else {
                Picasso.with(binding.secondaryIcon.getContext())
                        .load(detail.getIcon())
                        .into(binding.secondaryIcon);
                binding.secondaryIcon.setVisibility(View.VISIBLE);
            }
        }

        private void onRowClick(View v) {
            listener.onDetailClick(detail);
        }

        private boolean onRowLongClick(View v) {
            listener.onDetailLongClick(detail);
            // Returning true consumes the long press, so no ordinary click is also delivered for
            // it.
            return true;
        }

        private void onActionClick(View v) {
            listener.onDetailAction(detail);
        }

        public void setListener(DetailListener listener) {
            this.listener = listener == null ? DetailListener.NONE : listener;
        }

        void setActionVisible(boolean selected) {
            // INVISIBLE keeps the icon's space, so rows without an icon stay aligned with the
            // first row of their section.
            binding.icon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    interface ActionListener {
        /**
         * No-op instance used as the default and in place of null.
         */
        ActionListener NONE = action -> {
        };

        void onActionClick(CardDetailsContract.Action action);
    }

    interface DetailListener {
        /**
         * No-op instance; all three callbacks ignore their detail, so a holder with no real
         * listener is safe to tap.
         */
        DetailListener NONE = new DetailListener() {
            @Override
            public void onDetailClick(CardDetailsContract.CardDetail detail) {
            }

            @Override
            public void onDetailAction(CardDetailsContract.CardDetail detail) {
            }

            @Override
            public void onDetailLongClick(CardDetailsContract.CardDetail detail) {
            }
        };

        void onDetailClick(CardDetailsContract.CardDetail detail);

        void onDetailAction(CardDetailsContract.CardDetail detail);

        void onDetailLongClick(CardDetailsContract.CardDetail detail);
    }
}
