package mvp;

import com.alviRel.haystack.ui.common.View;

/** View contract a presenter drives; the same marker as the older ui.common.View. */
public interface ViewRef extends View {}
