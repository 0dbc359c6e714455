/*
 * Sets toolBarElevation to the dimension resource's pixel size; with no views or listeners bound,
 * unbind has nothing to release.
 */
package com.alviRel.haystack.widget;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.alviRel.haystack.R;

public class ToolbarWrapper_ViewBinding implements Unbinder {
	@Deprecated
	public ToolbarWrapper_ViewBinding(ToolbarWrapper target, View source) {
		// Delegates using the view's own context.
		this(target, source.getContext());
	}

	public ToolbarWrapper_ViewBinding(ToolbarWrapper target, Context context) {
		target.toolBarElevation = context.getResources().getDimensionPixelSize(R.dimen.gold);
	}

	@Override
	public void unbind() {

	}
}
