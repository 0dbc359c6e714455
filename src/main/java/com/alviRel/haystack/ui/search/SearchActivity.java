/*
 * Hosts the search list: start launches it with a plain intent, and onCreate inflates the layout,
 * finds the SearchFragment by tag and gives it a DefaultNavigator that the fragment uses to open
 * card details.
 */
package com.alviRel.haystack.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.activity.injection.BaseActivity;
import app.resources3.LayoutIds;
import app.util2.DefaultNavigator;

public class SearchActivity extends BaseActivity {

	private SearchFragment searchFragment = null;

	public SearchActivity() {
		super("search_activity");
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, SearchActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.searchActivity);
		// The layout must declare a SearchFragment tagged searchList, because the lookup result is
		// cast and used directly.
		searchFragment = (SearchFragment) getSupportFragmentManager()
				.findFragmentByTag("searchList");
		searchFragment.setNavigator(new DefaultNavigator());
	}

}
