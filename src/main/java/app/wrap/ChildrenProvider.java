/*
 * Casts each a() argument to va.e_2 and returns Views.childrenOf for the captured receiver and
 * that argument.
 */
package app.wrap;

class ChildrenProvider implements wb.b_2.c_2 {

    private final Views $receiver;

    public ChildrenProvider(Views receiver) {
        this.$receiver = receiver;
    }

    @Override
    public Iterable a(Object group) {
        return Views.childrenOf(this.$receiver, (va.e_2) group);
    }
}
