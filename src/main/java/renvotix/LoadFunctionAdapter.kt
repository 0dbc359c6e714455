package renvotix

import Pa.i_2
import ib.K_2
import va.h0_2

/** Loads a function descriptor from its proto with the given deserializer. */
internal object LoadFunctionAdapter : (K_2, i_2) -> h0_2 {
    /**
     * Passed to j1_2.h by createKFunction; only forwards to p1.s(p2).
     */
    override fun invoke(p1: K_2, p2: i_2): h0_2 {
        return p1.s(p2)
    }
}
