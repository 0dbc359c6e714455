/*
 * Returns Views.loadAll for the captured receiver, evaluated anew on every invoke() call.
 */
package app.wrap;

class ValueCall implements fa.a_2 {

    private final Views $receiver;

    public ValueCall(Views receiver) {
        this.$receiver = receiver;
    }

    @Override
    public Object invoke() {
        return Views.loadAll(this.$receiver);
    }
}
