package app.resources3;

import com.alviRel.haystack.R;

/**
 * Additional resource identifiers.
 */
public final class StyleIds {
  /**
   * These values follow the same 0x7f pairing as ResourceIds, but with 0x14 in place of 0x0d, so
   * they never equal any ResourceIds value.
   */
  public static int res0162 = 0x7f140162;

  public static int res0164 = 0x7f140164;

  public static int res0165 = 0x7f140165;

  public static int button_row_highlighted = R.style.button_row_highlighted;
}
