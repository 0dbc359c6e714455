/*
 * Feeds a view pager one page per input: each input builds its fragment, then learns the tag the
 * fragment manager gives it.
 */
package com.renriro.composer.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.renriro.composer.input.Input;

import java.util.List;

public class ComposerPagerAdapter extends FragmentPagerAdapter {

    private final List<? extends Input> inputs;

    public ComposerPagerAdapter(FragmentManager fragmentManager, List<? extends Input> inputs) {
        super(fragmentManager);
        this.inputs = inputs;
    }

    @Override
    public int getCount() {
        return inputs.size();
    }

    @Override
    public Fragment getItem(int position) {
        return inputs.get(position).createFragment();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The tag is recorded here, not in getItem, because the base class may return a fragment
        // restored from the manager without calling getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        inputs.get(position).setFragmentTag(fragment.getTag());
        return fragment;
    }
}
