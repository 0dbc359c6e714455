package app.cardui;

import android.os.Bundle;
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

import com.squareup.picasso.Picasso;
import com.alviRel.haystack.R;
import com.alviRel.haystack.databinding.FragmentBrandingLogoSelectionBinding;
import com.alviRel.haystack.databinding.ViewBrandingListHeaderBinding;
import com.alviRel.haystack.databinding.ViewBrandingLogoCellBinding;
import com.alviRel.haystack.services.NetworkServiceManager;

import app.headless.HeadlessFragment;
import app.model.Card;
import app.model.CoverImage;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Shows logos for the card until the user picks one
 */
public abstract class BaseCardFragment extends Fragment {
    public Card card;
    ArrayList<CoverImage> coverImages = new ArrayList<>();
    boolean allLoaded = false;
    CoverImageAdapter adapter = new CoverImageAdapter();
    HeadlessFragment brandingHeadless = null;

    public void setCard(Card card) {
        this.card = card;
    }

    abstract public void showCoverImage(CoverImage logo);

    abstract public void onCardSelectedAction();

    /**
     * The logo callback is cleared first so later loads no longer reach this fragment.
     */
    private void skipBranding() {
        brandingHeadless.setLogoCallBack(null);
        onCardSelectedAction();
    }

    /**
     * When loading has finished and no logo was ever received, branding is skipped without user
     * action.
     */
    private void onLogosLoaded(boolean success, Collection<CoverImage> images,
                               boolean finishedLoading) {
        addLogos(images, finishedLoading);
        if (finishedLoading && coverImages.size() == 0) {
            skipBranding();
        }
    }

    /**
     * The report is sent with no result receiver, then the screen leaves the same way as skipping.
     */
    private void reportNoLogo() {
        brandingHeadless.setLogoCallBack(null);
        NetworkServiceManager.startNotifyNoAppropriateImage(card.getItemId(), getActivity(), null);
        onCardSelectedAction();
    }

    /**
     * Finishing the load always counts as a change, so the placeholder cell disappears even when
     * no new logos came. Duplicates are skipped, and each new logo is prefetched at low priority.
     */
    private void addLogos(Collection<CoverImage> images, boolean finishedLoading) {
        boolean added = false;

        if (finishedLoading) {
            allLoaded = true;
            added = true;
        }

        if (images != null) {
            for (CoverImage image : images) {
                if (!coverImages.contains(image)) {
                    Picasso.with(getActivity()).load(image.getPath()).priority(Picasso.Priority.LOW).fetch();
                    coverImages.add(image);
                    added = true;
                }
            }
        }

        if (added) {
            adapter.notifyDataSetChanged();
        }
    }

    class CoverImageAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        @Override
        public int getCount() {
            int count = coverImages.size();
            // an empty placeholder cell while more logos may still arrive
            if (!allLoaded) {
                count++;
            }
            return count;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewBrandingLogoCellBinding binding;

            if (view == null) {
                binding = ViewBrandingLogoCellBinding.inflate(LayoutInflater.from(requireActivity()));
            } else {
                binding = ViewBrandingLogoCellBinding.bind(view);
            }

            if (position < coverImages.size()) {
                CoverImage image = getItem(position);
                binding.logoCell.setRatio(image.getAspectRatio());
                Picasso.with(getActivity()).load(image.getPath()).into(binding.logoImage);
            } else {
                // The placeholder gets a fixed ratio, and its image is cleared so a recycled view
                // shows no old logo.
                binding.logoCell.setRatio(0.6666667f);
                binding.logoImage.setImageDrawable(null);
            }

            return binding.getRoot();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The header row has a negative id and the placeholder an id equal to the logo count,
            // so both fall outside this range and are ignored.
            if (id >= 0 && id < coverImages.size()) {
                showCoverImage(getItem((int) id));
            }
        }

        @Override
        public CoverImage getItem(int i) {
            return coverImages.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentManager fm = getParentFragmentManager();
        brandingHeadless = (HeadlessFragment) fm.findFragmentByTag("brandingHeadless");
        if (brandingHeadless == null) {
            brandingHeadless = HeadlessFragment.newInstance(card.getItemId());
            fm.beginTransaction().add(brandingHeadless, "brandingHeadless").commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation card must already be set through setCard, because onActivityCreated
        // reads it.
        if (savedInstanceState != null) {
            card = (Card) savedInstanceState.getSerializable("card");
        }
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentBrandingLogoSelectionBinding binding = FragmentBrandingLogoSelectionBinding.inflate(inflater, container, false);
        ViewBrandingListHeaderBinding header = ViewBrandingListHeaderBinding.inflate(LayoutInflater.from(requireContext()));
        header.title.setText(R.string.branding_logo_header_message);
        binding.logoSelectionList.addHeaderView(header.getRoot(), null, false);
        binding.logoSelectionList.setAdapter(adapter);
        binding.logoSelectionList.setOnItemClickListener(adapter);
        binding.logoSelectionNoLogoButton.setOnClickListener((v) -> reportNoLogo());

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
        brandingHeadless.setLogoCallBack(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logo results are only delivered between onResume and onPause.
        brandingHeadless.setLogoCallBack(this::onLogosLoaded);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (card != null) {
            outState.putSerializable("card", card);
        }
    }
}
