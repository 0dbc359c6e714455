/*
 * Holds the MIME type of the app's own contacts data row, loaded from resources.
 */
package com.alviRel.haystack.sync;

import com.alviRel.haystack.R;
import com.alviRel.haystack.utils.Resources;

public final class HaystackProfile {
  public static final String mimeType = Resources.getString(R.string.sync_mimeType);
}
