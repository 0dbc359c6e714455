/*
 * Holds one category's metadata, read back through getters. Through IResource it exposes the image
 * URL as the resource name. Its release hook records the icon as downloaded, both in a local flag
 * and in the CategoriesAdapter passed at construction, so object and adapter are updated together.
 */
package com.alviRel.haystack.model;

import com.alviRel.haystack.data.IResource;
import com.alviRel.haystack.database.CategoriesAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Represents category entity
 */
public class Category implements IResource {

	private long categoryId;
	private String name;
	private String description;
	private String imageUrl;
	private int order;
	private int itemCount;
	/**
	 * Stored from the constructor. release() sets it to 1.
	 */
	private int selected;
	private int iconResId;
	private List<CategoryColumn> columns;
	/**
	 * Must be non-null for release() to work, since release calls it without a check.
	 */
	private CategoriesAdapter adapter;

	/**
	 * The parameter order differs from the second constructor: here iconResId is followed directly
	 * by selected. In the other, columns sits between them.
	 */
	public Category(long categoryId, String name, String description, String imageUrl, int order, int itemCount, int iconResId, int selected, CategoriesAdapter adapter) {
		this.categoryId = categoryId;
		this.name = name;
		this.description = description;
		this.imageUrl = imageUrl;
		this.order = order;
		this.itemCount = itemCount;
		this.iconResId = iconResId;
		this.selected = selected;
		this.adapter = adapter;
		// An immutable empty list, so getColumns is never null on this path, but adding to the
		// returned list throws UnsupportedOperationException.
		this.columns = Collections.emptyList();
	}

	public Category(long categoryId, String name, String description, String imageUrl, int order, int itemCount,
					int iconResId, List<CategoryColumn> columns, int selected, CategoriesAdapter adapter) {
		this.categoryId = categoryId;
		this.name = name;
		this.description = description;
		this.imageUrl = imageUrl;
		this.order = order;
		this.itemCount = itemCount;
		this.iconResId = iconResId;
		// The caller's list is kept as given, so later changes the caller makes show through
		// getColumns, and a null argument stays null.
		this.columns = columns;
		this.selected = selected;
		this.adapter = adapter;
	}

	@Override
	public String getName() {
		// Answers IResource with the image URL. The category's display name comes from getName2.
		return imageUrl;
	}

	/**
	 * Get item count
     */
	public int getItemCount() {
		return itemCount;
	}

	public List<CategoryColumn> getColumns() {
		return columns;
	}

	public String getDescription() {
		return description;
	}

	public long getCategoryId() {
		return categoryId;
	}

	public int getIconResId() {
		return iconResId;
	}

	/**
	 * Returns the name passed to the constructor.
	 */
	public String getName2() {
		return name;
	}

	public int getOrder() {
		return order;
	}

	@Override
	public void release() {
		// The local flag is set before the adapter call, so if markIconDownloaded throws, this
		// object already reads as selected.
		this.selected = 1;
		this.adapter.markIconDownloaded(this.categoryId);
	}
}
