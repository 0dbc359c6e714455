/*
 * Runs Queries.runDefault on the captured receiver each time invoke() is called, returning its
 * result.
 */
package app.wrap;

class SimpleCall implements fa.a_2 {

    private final Queries $receiver;

    public SimpleCall(Queries receiver) {
        this.$receiver = receiver;
    }

    @Override
    public Object invoke() {
        return Queries.runDefault(this.$receiver);
    }
}
