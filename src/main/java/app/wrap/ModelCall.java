/*
 * Delays Views.load for the captured receiver and lb.n_2 value until invoke(), which repeats the
 * load on each call.
 */
package app.wrap;

class ModelCall implements fa.a_2 {

    private final Views $receiver;
    private final lb.n_2 $deferred;

    public ModelCall(Views receiver, lb.n_2 deferred) {
        this.$receiver = receiver;
        this.$deferred = deferred;
    }

    @Override
    public Object invoke() {
        return Views.load(this.$receiver, this.$deferred);
    }
}
