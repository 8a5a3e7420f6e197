package common

/**
 * The outcome of a load: its data, or a failure with the server's message or the error.
 */
sealed class Resource<out T> {
    data class Success<out T>(val data: T) : Resource<T>()

    data class Failure(val message: String?, val throwable: Throwable?) : Resource<Nothing>()
}
