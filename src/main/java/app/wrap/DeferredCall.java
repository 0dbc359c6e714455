/*
 * Defers Queries.runQuery on the captured receiver and lb.n_2 value until invoke() is called,
 * running it again on each call.
 */
package app.wrap;

class DeferredCall implements fa.a_2 {

    private final Queries $receiver;
    private final lb.n_2 $deferred;

    public DeferredCall(Queries receiver, lb.n_2 deferred) {
        this.$receiver = receiver;
        this.$deferred = deferred;
    }

    @Override
    public Object invoke() {
        return Queries.runQuery(this.$receiver, this.$deferred);
    }
}
