/*
 * Captures a va.I_2 record and a flag, and on each invoke() passes both unchanged to
 * Queries.runFlagged, returning its result.
 */
package app.wrap;

class OptionCall implements fa.a_2 {

    private final va.I_2 $record;
    private final boolean $allowProtected;

    public OptionCall(va.I_2 record, boolean allowProtected) {
        this.$record = record;
        this.$allowProtected = allowProtected;
    }

    @Override
    public Object invoke() {
        return Queries.runFlagged(this.$record, this.$allowProtected);
    }
}
