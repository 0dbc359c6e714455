/*
 * Names the source of a cover image; toString yields the display label instead of the constant
 * name.
 */
package com.alviRel.haystack.communication;

public enum CoverImageProvider {
	HAYSTACK("Haystack"),
	GOOGLE("Google");

	private final String label;

	CoverImageProvider(final String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}
