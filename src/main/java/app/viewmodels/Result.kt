/*
 * A sealed outcome: a loading marker, or a failure carrying an optional message and cause.
 */
package app.viewmodels

sealed class Result {
    object Loading : Result()
    data class Failure(val message: String?, val throwable: Throwable?) : Result()
}
