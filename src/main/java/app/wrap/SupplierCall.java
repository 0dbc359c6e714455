/*
 * Defers Actions.run for the captured Actions receiver and lb.n_2 value until invoke(), calling it
 * afresh each time.
 */
package app.wrap;

class SupplierCall implements fa.a_2 {

    private final Actions $receiver;
    private final lb.n_2 $deferred;

    public SupplierCall(Actions receiver, lb.n_2 deferred) {
        this.$receiver = receiver;
        this.$deferred = deferred;
    }

    @Override
    public Object invoke() {
        return Actions.run(this.$receiver, this.$deferred);
    }
}
