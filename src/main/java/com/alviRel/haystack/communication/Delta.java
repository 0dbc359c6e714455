/*
 * Holds the result of comparing two collections: items added, items removed and per-item changes
 * of a separate type. The lists are stored as passed, without copying.
 */
package com.alviRel.haystack.communication;

import java.util.List;

public class Delta<T, U> {
	public final List<T> added;
	public final List<T> removed;
	public final List<U> changes;

	public Delta(final List<T> added, final List<T> removed, final List<U> changes) {
		this.added = added;
		this.removed = removed;
		this.changes = changes;
	}
}
