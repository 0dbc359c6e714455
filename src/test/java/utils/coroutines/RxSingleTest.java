/*
 * Checks that a Single built by createSingle gives a failure thrown in its block to the
 * subscriber's error callback, without also reporting it to RxJava's global error hook.
 */
package utils.coroutines;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import kotlinx.coroutines.Dispatchers;
import rx.plugins.RxJavaHooks;

// A Single made from a coroutine block hands the block's result or failure to its subscriber.
public class RxSingleTest {

    @After
    public void resetHooks() {
        // Clears the onError hook set in the test, so later tests get RxJava's default handling.
        RxJavaHooks.reset();
    }

    @Test
    public void failureDeliveredToSubscriberIsNotReportedAgain() {
        List<Throwable> reported = new ArrayList<>();
        RxJavaHooks.setOnError(reported::add);
        List<Throwable> delivered = new ArrayList<>();
        IllegalStateException failure = new IllegalStateException("no card");

        // Unconfined starts the block on the subscribing thread, and the assertions below rely on
        // this to see the failure without waiting.
        RxSingleKtKt.<String>createSingle(Dispatchers.getUnconfined(), (scope, continuation) -> {
            throw failure;
        }).subscribe(value -> { }, delivered::add);

        assertEquals(1, delivered.size());
        assertEquals(failure, delivered.get(0));
        assertEquals(0, reported.size());
    }
}
