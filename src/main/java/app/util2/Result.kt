/*
 * Models an outcome as either a Success holding a value or a Failure holding an error, with
 * factory helpers.
 */
package app.util2

sealed class Result<out Value, out Error> {
  data class Success<out Value>(val value: Value) : Result<Value, Nothing>()
  data class Failure<out Error>(private val error: Error) : Result<Nothing, Error>() {
    fun takeError() = error
  }

  companion object {
    fun successUnit(): Result<Unit, Nothing> = success(Unit)
    fun <T> success(value: T): Result<T, Nothing> = Success(value)
    fun <T> failure(error: T): Result<Nothing, T> = Failure(error)

    /**
     * Returns the success value or throws the stored error.
     */
    fun <Value, Error : Throwable> Result<Value, Error>.getOrThrow(): Value {
      return when (this) {
        is Success -> this.value
        is Failure -> throw this.takeError()
      }
    }
  }
}
