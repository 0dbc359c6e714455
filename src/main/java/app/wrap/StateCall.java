/*
 * Calls Views.refresh on the captured receiver at each invoke() and returns what it gives.
 */
package app.wrap;

class StateCall implements fa.a_2 {

    private final Views $receiver;

    public StateCall(Views receiver) {
        this.$receiver = receiver;
    }

    @Override
    public Object invoke() {
        return Views.refresh(this.$receiver);
    }
}
