package app.image.mapper

import coil.request.Options

/**
 * A class that maps a data type to another.
 */
public fun interface Mapper<T : Any, V> {

    /**
     * The mappers here return null when the input is not one they handle.
     */
    public fun map(data: T, options: Options): V
}
