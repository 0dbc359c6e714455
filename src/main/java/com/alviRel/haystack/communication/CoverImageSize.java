/*
 * Two cover image quality levels whose toString returns the label, such as Low, not the constant
 * name.
 */
package com.alviRel.haystack.communication;

public enum CoverImageSize {
	LOW("Low"),
	HIGH("High");

	private final String label;

	CoverImageSize(final String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}
