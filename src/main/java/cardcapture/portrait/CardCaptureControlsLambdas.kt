package cardcapture.portrait

import H0.c_2
import f0.Q_2
import z0.m_2

/**
 * Each key passed to c_2.c is the same key its singleton passes to z0.p_2.U. Change both together.
 */
internal object CardCaptureControlsLambdas {

    val lambda1 = c_2.c(1985907450, false, CardCaptureControlsLambda1) as Function2<m_2, Int, Unit>

    val lambda2 = c_2.c(-697923599, false, CardCaptureControlsLambda2) as Function2<m_2, Int, Unit>

    val lambda3 = c_2.c(-719237751, false, CardCaptureControlsLambda3) as Function2<m_2, Int, Unit>

    val lambda4 = c_2.c(545150822, false, CardCaptureControlsLambda4) as Function2<m_2, Int, Unit>

    /**
     * These two entries take a Q_2 scope as their first argument.
     */
    val lambda5 = c_2.c(-513204513, false, CardCaptureControlsLambda5) as Function3<Q_2, m_2, Int, Unit>

    val lambda6 = c_2.c(-439719261, false, CardCaptureControlsLambda6) as Function3<Q_2, m_2, Int, Unit>
}
