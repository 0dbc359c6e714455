/*
 * Stores two values and, on each invoke(), returns Views.combine applied to them in left, right
 * order.
 */
package app.wrap;

class DualCall implements fa.a_2 {

    private final Ia.n_2 $left;
    private final va.e_2 $right;

    public DualCall(Ia.n_2 left, va.e_2 right) {
        this.$left = left;
        this.$right = right;
    }

    @Override
    public Object invoke() {
        return Views.combine(this.$left, this.$right);
    }
}
