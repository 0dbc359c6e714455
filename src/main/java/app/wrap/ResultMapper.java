/*
 * Maps each value, cast to T9.t_2, through Views.onPair with the captured Views receiver.
 */
package app.wrap;

class ResultMapper implements fa.l_2 {

    private final Views $receiver;

    public ResultMapper(Views receiver) {
        this.$receiver = receiver;
    }

    @Override
    public Object invoke(Object value) {
        return Views.onPair(this.$receiver, (T9.t_2) value);
    }
}
