/*
 * Slides the toolbar up out of view as the observed scroll view scrolls down, and back in as it
 * scrolls up, hiding at most the toolbar's height. onScrolled keeps the hidden offset in
 * translation, and the update callback of the fade animator shares toolbarAlpha with it. While the
 * offset equals the scroll position, the background fades out and uses the default white tint.
 * Otherwise it turns opaque with toolbarTintColor. The toolbar is looked up in onFinishInflate, so
 * scroll events must come after inflation.
 */
package com.alviRel.haystack.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.alviRel.haystack.R;
import app.util2.ClickHelper;

public class ToolbarWrapper extends FrameLayout implements ObservableScrollView.ScrollViewListener, ValueAnimator.AnimatorUpdateListener {

	int translation = 0;
	int toolbarAlpha = 0;
	Toolbar toolbar;
	int defaultTintColor = Color.WHITE;
	int toolbarTintColor;

	@BindDimen(R.dimen.gold)
	int toolBarElevation;

	ValueAnimator alphaAnimator = ValueAnimator.ofInt(255, 0);
	ValueAnimator translationAnimator = ValueAnimator.ofInt(0, 0);

	public ToolbarWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	/**
	 * setElevation only exists from API 21, so older versions keep no shadow.
	 */
	private void setSafeElevation(int elevation) {
		if (Build.VERSION.SDK_INT >= 21) {
			toolbar.setElevation(elevation);
		}
	}

	private void initialize() {
		ButterKnife.bind(this);
		alphaAnimator.setDuration(250);
		alphaAnimator.addUpdateListener(this);

		translationAnimator.setDuration(250);
		translationAnimator.addUpdateListener(this);
	}

	@Override
	public void onScrolled(ObservableScrollView source, int scrollX, int scrollY, int previousScrollX, int previousScrollY) {
		// Valid scrollY runs from 0 to content height minus viewport height, and short content
		// gives 0, so overscroll values are cut off below.
		int scrollViewBottomThreshold = Math.max(0, source.getChildAt(0).getHeight() - source.getHeight());

		scrollY = clamp(0, scrollViewBottomThreshold, scrollY);
		previousScrollY = clamp(0, scrollViewBottomThreshold, previousScrollY);

		int scrollDiff = scrollY - previousScrollY;

		// With a toolbar 56 px high, a diff of 20 gives 20, and a further 50 gives 56, not 70.
		translation = clamp(0, toolbar.getHeight(), translation + scrollDiff);
		setTranslationY(-translation);
		// This holds near the top, for example scrollY 20 and translation 20, but not at scrollY
		// 100, where translation stops at 56.
		if (translation == scrollY) {
			// Fading from the current alpha rather than 255 avoids a jump when a fade restarts.
			alphaAnimator.setIntValues(toolbarAlpha, 0);
			alphaAnimator.start();
			setSafeElevation(0);
			ClickHelper.tintToolbarIcons(toolbar, defaultTintColor);
		} else {
			// Cancelling first stops a running fade from overwriting the opaque background.
			alphaAnimator.cancel();
			toolbarAlpha = 255;
			toolbar.getBackground().setAlpha(255);
			ClickHelper.tintToolbarIcons(toolbar, toolbarTintColor);
			if (scrollDiff < 0) {
				setSafeElevation(toolBarElevation);
			}
		}
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		if (animation == alphaAnimator) {
			toolbarAlpha = (int) animation.getAnimatedValue();
			toolbar.getBackground().setAlpha(toolbarAlpha);
		}
		// Applies the same negative offset as onScrolled.
		if (animation == translationAnimator) {
			translation = (int) animation.getAnimatedValue();
			ToolbarWrapper.this.setTranslationY(-translation);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		toolbar = findViewById(R.id.toolbar);
	}

	public void setToolbarTintColor(int color) {
		this.toolbarTintColor = color;
	}

	/**
	 * Arguments are ordered min, max, value, so clamp(0, 56, -5) gives 0.
	 */
	private int clamp(int min, int max, int value) {
		return value < min ? min : value > max ? max : value;
	}
}
