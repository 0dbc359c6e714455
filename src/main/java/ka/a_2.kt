/*
 * Serves ja.a_2's random hooks from the calling thread's ThreadLocalRandom, where g excludes
 * until.
 */
package ka

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class a_2 : ja.a_2() {
    override fun g(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun h(): Random {
        return ThreadLocalRandom.current()
    }
}
