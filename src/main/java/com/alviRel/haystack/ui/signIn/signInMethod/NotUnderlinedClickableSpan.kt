/*
 * A clickable span that keeps the link styling but draws no underline.
 */
package com.alviRel.haystack.ui.signIn.signInMethod

import android.text.TextPaint
import android.text.style.ClickableSpan

internal abstract class NotUnderlinedClickableSpan : ClickableSpan() {

  override fun updateDrawState(ds: TextPaint) {
    super.updateDrawState(ds)
    // This is set after super, which turns the underline on.
    ds.isUnderlineText = false
  }

}
