/*
 * Lets the user pick a color palette for a card's cover and sends that choice to the server.
 * onCreate reads the card and initial cover from the arguments and sets up a result receiver and a
 * progress dialog the user cannot dismiss; onActivityCreated finds or adds a retained headless
 * fragment, whose helper onStart asks to load the cover and the palettes. Both load callbacks fill
 * state that the list adapter reads, and real rows appear only once a cover and at least one
 * palette exist. A row click submits the choice, and onResult passes the outcome to the subclass
 * hooks or to a failure dialog.
 */
package com.alviRel.haystack.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alviRel.haystack.HaystackApplication;
import com.alviRel.haystack.R;
import com.alviRel.haystack.activities.scan.BrandingHeadless;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.common.QueuedResultReceiver;
import com.alviRel.haystack.databinding.FragmentBrandingDesignSelectionBinding;
import com.alviRel.haystack.databinding.ViewBrandingListHeaderBinding;
import com.alviRel.haystack.model.Card;
import com.alviRel.haystack.model.ColorPalette;
import com.alviRel.haystack.model.CoverImage;
import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.utils.DialogUtils;
import com.alviRel.haystack.utils.ProgressDialogManager;
import com.alviRel.haystack.widget.BrandingDesignCell;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Shows design palettes for the card until the user picks one
 */
public abstract class BaseCardDesignFragment extends Fragment implements QueuedResultReceiver.Receiver {
    private final ProgressDialogManager progressManager = new ProgressDialogManager();
    /**
     * Palettes in arrival order with duplicates (by equals) dropped; the adapter's rows are
     * indexed into this list.
     */
    private final ArrayList<ColorPalette> palettes = new ArrayList<>();
    private final ColorPaletteAdapter paletteAdapter = new ColorPaletteAdapter();
    public Card card;
    private Analytics analytics;
    /**
     * Cover taken from the arguments; it is the key for both loads and its image id goes into the
     * branding request.
     */
    private CoverImage initialCover;
    /**
     * Loaded cover whose path every row draws; stays null until the cover load succeeds.
     */
    private CoverImage selectedCover;
    /**
     * Points at this fragment only while it is resumed; see onPause and onResume.
     */
    private QueuedResultReceiver resultReceiver;
    private BrandingHeadless brandingHeadless = null;

    /**
     * Called once the server reports the chosen design as accepted.
     */
    abstract public void onBrandingComplete();

    /**
     * Called after the user picks the skip action in the action bar.
     */
    abstract public void onBrandingSkipped();

    public void goBack() {
        requireActivity().onBackPressed();
    }

    /**
     * Sends card id and hash, the initial cover's image id and the palette id; the dialog shown
     * next closes only in onResult.
     */
    private void submitDesign(ColorPalette pick) {
        NetworkServiceManager.chooseBranding(card.getItemId(), card.getItemHash(),
            initialCover.getImageId(), pick.getPaletteId(), getActivity(), resultReceiver);
        progressManager.showDialog();
    }

    private void skipBranding() {
        analytics.trackEventName("Skipped Branding");
        onBrandingSkipped();
    }

    /**
     * Appends only unseen palettes, so a repeated load adds no duplicate rows; a null collection
     * adds nothing.
     */
    private void addPalettes(Collection<ColorPalette> newPalettes) {
        boolean added = false;
        if (newPalettes != null) {
            for (ColorPalette p : newPalettes) {
                if (!palettes.contains(p)) {
                    added = true;
                    palettes.add(p);
                }
            }
        }
        // Also refreshes when ready but nothing was added. Example: three palettes arriving before
        // the cover gives added true, yet the list still shows its one placeholder row.
        if (hasCoverAndPalettes() || added) {
            paletteAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reuses a headless fragment by tag so a recreated activity keeps the existing one; card
        // must already be set by onCreate.
        FragmentManager fm = getParentFragmentManager();
        brandingHeadless = (BrandingHeadless) fm.findFragmentByTag("brandingHeadless");
        if (brandingHeadless == null) {
            brandingHeadless = BrandingHeadless.newInstance(card.getItemId());
            fm.beginTransaction().add(brandingHeadless, "brandingHeadless").commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HaystackApplication app = (HaystackApplication) requireContext().getApplicationContext();
        analytics = app.getBaseComponent().getAnalytics();
        card = (Card) requireArguments().getSerializable("item");
        initialCover = (CoverImage) requireArguments().getSerializable("coverImage");
        setHasOptionsMenu(true);
        // The handler is bound to the thread running onCreate, the main thread, so results arrive
        // there.
        resultReceiver = new QueuedResultReceiver(new Handler());
        resultReceiver.setReceiver(this);
        ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setMessage(getString(R.string.branding_design_progress_message));
        pd.setCanceledOnTouchOutside(false);
        // The user cannot close the dialog; only onResult dismisses it.
        pd.setCancelable(false);
        progressManager.setDialog(pd);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentBrandingDesignSelectionBinding binding = FragmentBrandingDesignSelectionBinding.inflate(inflater, container, false);
        ViewBrandingListHeaderBinding header = ViewBrandingListHeaderBinding.inflate(LayoutInflater.from(requireActivity()));
        header.title.setText(R.string.branding_design_header_message);
        // The header is not selectable, and it shifts list positions one above adapter indexes.
        binding.designSelectionList.addHeaderView(header.getRoot(), null, false);
        binding.designSelectionList.setAdapter(paletteAdapter);
        binding.designSelectionList.setOnItemClickListener(paletteAdapter);
        binding.designSelectionReselectLogoButton.setOnClickListener(v -> goBack());

        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.action_bar_logo_selection, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_skip) {
            skipBranding();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops results reaching this fragment while paused; onResume attaches it again.
        resultReceiver.setReceiver(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        resultReceiver.setReceiver(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both loads start on every onStart; addPalettes drops repeats and setSelectedCover
        // replaces the cover, so reloads are harmless.
        brandingHeadless.getBrandingHelper().loadCoverImage(initialCover, this::onCoverLoaded);
        brandingHeadless.getBrandingHelper().loadColorPalettes(initialCover, this::onPalettesLoaded);
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        progressManager.dismissDialog();

        // Both keys are read for every result code, before the code is checked.
        boolean success = resultData.getBoolean("didSucceeded");
        int failureReason = resultData.getInt("reasonForFailure");
        // result code of the branding choice request
        if (resultCode == 29) {
            if (success) {
                onBrandingComplete();
            } else {
                DialogUtils.showConnectionFailureDialog(getActivity(), failureReason);
            }
        }
    }

    class ColorPaletteAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        @Override
        public int getCount() {
            // Reports one placeholder row until ready so the list is not empty. Example: cover
            // loaded but zero palettes gives a count of 1.
            return hasCoverAndPalettes() ? palettes.size() : 1;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Card and text sizes are set only when a new cell is built, since they are the same
            // for every row.
            BrandingDesignCell cell = (BrandingDesignCell) view;
            if (cell == null) {
                cell = new BrandingDesignCell(getActivity());
                cell.getCardView().setCard(card);
                cell.getCardView().getTitleTextView().setTextSize(13f);
                cell.getCardView().getSubtitleTextView().setTextSize(10f);
            }
            // INVISIBLE keeps the placeholder row's size while hiding its content.
            cell.getCardView().setVisibility(hasCoverAndPalettes() ? View.VISIBLE : View.INVISIBLE);

            if (hasCoverAndPalettes()) {
                cell.getCardView().setCover(selectedCover.getPath());
                cell.getCardView().setColorPalette(getItem(position));
            }

            return cell;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicks on the placeholder row do nothing.
            if (hasCoverAndPalettes()) {
                analytics.trackEventName("Picked Design");
                // id is the adapter index from getItemId, which ignores the header; position would
                // be one too high.
                submitDesign(getItem((int) id));
            }
        }

        @Override
        public ColorPalette getItem(int i) {
            return palettes.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
    }

    /**
     * A failed load is ignored, leaving the placeholder row showing.
     */
    private void onCoverLoaded(boolean success, Object body) {
        if (success) {
            setSelectedCover((CoverImage) body);
        }
    }

    /**
     * Failures are ignored; a later successful load can still fill the list.
     */
    private void onPalettesLoaded(boolean success, Object body) {
        if (success) {
            addPalettes((Collection<ColorPalette>) body);
        }
    }

    private void setSelectedCover(CoverImage cover) {
        selectedCover = cover;
        paletteAdapter.notifyDataSetChanged();
    }

    /**
     * Readiness test used by the count, the row drawing and the click handler.
     */
    boolean hasCoverAndPalettes() {
        return selectedCover != null && palettes.size() > 0;
    }
}
