package app.util2

/**
 * Sleep for the given number of milliseconds.
 */
@Throws(InterruptedException::class)
fun sleep(millis: Long) {
    // Throws InterruptedException if the thread is interrupted; Kotlin does not force callers to
    // handle it.
    Thread.sleep(millis)
}
