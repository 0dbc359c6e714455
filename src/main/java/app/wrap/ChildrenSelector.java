/*
 * Stateless, so the shared INSTANCE can be reused; a() casts its argument to va.b_2 and returns
 * Views.walk of it.
 */
package app.wrap;

class ChildrenSelector implements wb.b_2.c_2 {

    public static final ChildrenSelector INSTANCE = new ChildrenSelector();

    public ChildrenSelector() {
    }

    @Override
    public Iterable a(Object node) {
        return Views.walk((va.b_2) node);
    }
}
