/*
 * Holds one column definition and satisfies ICategoryColumnFull by mapping its getters onto stored
 * fields, several of which the interface names differently. The mapping is fixed at construction,
 * since no setters exist.
 */
package com.alviRel.haystack.model;

/**
 * Represents category column entity
 */
public class CategoryColumnFull implements ICategoryColumnFull {

	private long columnId;
	private String columnKey;
	private String columnDataType;
	private String columnFormat;
	private boolean required;
	private String columnLabel;
	private String title;
	private String columnDescription;
	private String columnDefault;
	private int order;

	@Override
	public String getCode() {
		// getCode returns the column format string.
		return columnFormat;
	}

	/**
	 * Build category column full
     */
	public CategoryColumnFull(long columnId, String columnKey, String columnLabel, String columnDataType, String columnFormat, String title, String columnDescription, String columnDefault, int order, boolean required) {
		// The constructor takes columnLabel before columnDataType, which is not the order the
		// fields are declared in. Passing arguments in field order would swap them.
		this.columnId = columnId;
		this.columnKey = columnKey;
		this.columnDataType = columnDataType;
		this.columnFormat = columnFormat;
		this.required = required;
		this.columnLabel = columnLabel;
		this.title = title;
		this.columnDescription = columnDescription;
		this.columnDefault = columnDefault;
		this.order = order;
	}

	public boolean isRequired() {
		return required;
	}

	@Override
	public String getHelpText() {
		// getHelpText returns the value passed as columnDefault.
		return columnDefault;
	}

	@Override
	public String getDescription() {
		return columnDescription;
	}

	@Override
	public int getOrder() {
		return order;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getCategoryId() {
		// getCategoryId returns the column data type string, not a numeric identifier.
		return columnDataType;
	}

	@Override
	public String getMarkup() {
		// getMarkup returns columnKey.
		return columnKey;
	}

	@Override
	public long getId() {
		return columnId;
	}

	@Override
	public String getKey() {
		// getKey returns columnLabel, not columnKey.
		return columnLabel;
	}
}
