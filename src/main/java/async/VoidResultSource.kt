package async

import D6.e_2

/**
 * Both results are typed with Void, so they carry no usable value beyond null.
 */
interface VoidResultSource {
    val firstResult: e_2<Void>

    val secondResult: e_2<Void>

}
