/*
 * Maps each value, cast to va.b_2, through Views.visit together with the captured Views receiver.
 */
package app.wrap;

class EventMapper implements fa.l_2 {

    private final Views $receiver;

    public EventMapper(Views receiver) {
        this.$receiver = receiver;
    }

    @Override
    public Object invoke(Object value) {
        return Views.visit(this.$receiver, (va.b_2) value);
    }
}
