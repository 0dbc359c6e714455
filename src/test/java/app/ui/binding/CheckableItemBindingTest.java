/*
 * A binding is built over a layout made in code, whose tag and child ids are set by hand. The test
 * then checks that each binding field is the very view that was given the matching id.
 */
package app.ui.binding;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources3.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// A checkable item's binding holds the item's text as its title and the detail as its subtitle.
@RunWith(RobolectricTestRunner.class)
public class CheckableItemBindingTest {

    @Test
    public void titleIsTheItemTextAndSubtitleItsDetail() {
        Context context = RuntimeEnvironment.getApplication();
        RelativeLayout root = new RelativeLayout(context);
        // The tag is set before the binding is constructed, since the constructor reads the root's
        // views.
        root.setTag("layout/checkable_item_0");
        TextView text = add(root, new TextView(context), ResourceIds.item_text);
        TextView detail = add(root, new TextView(context), ResourceIds.item_detail);
        CheckBox box = add(root, new CheckBox(context), ResourceIds.check_box);

        // assertSame rather than assertEquals, so each field must be the exact view that was
        // added.
        CheckableItemBinding binding = new CheckableItemBindingImpl(null, root);
        assertSame(text, binding.titleView);
        assertSame(detail, binding.subtitleView);
        assertSame(box, binding.checkBox);
    }

    /**
     * The id is set before the view is added, so it can be found by that id; the same view is
     * returned for the assertions.
     */
    private static <V extends View> V add(RelativeLayout root, V view, int id) {
        view.setId(id);
        root.addView(view);
        return view;
    }
}
