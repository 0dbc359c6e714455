/*
 * Holds a List by reference and on each invoke returns Source.Entries.wrapList applied to it, as
 * the list stands at call time.
 */
package bind;

import functions.Function0;
import java.util.List;

class ListEntriesSupplier implements Function0 {

    private final List list;

    public ListEntriesSupplier(List list) {
        this.list = list;
    }

    @Override
    public Object invoke() {
        return Source.Entries.wrapList(list);
    }
}
