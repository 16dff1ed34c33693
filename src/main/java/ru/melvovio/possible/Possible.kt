/*
 * Holds an outcome in one of three states: a value, an exception, or neither (undefined). The
 * private constructor means instances come only from the companion factories, none of which sets
 * both fields. handle dispatches on the state, while map and convert transform a value and pass an
 * error or undefined state into a new instance.
 */
package ru.melvovio.possible

class Possible<T : Any> private constructor(
        val data: T?,
        val error: Exception?
) {

    /**
     * Data is checked before error, so the value wins if one is present.
     */
    fun <R> handle(
            onSuccess: (T) -> R,
            onError: (Exception) -> R,
            onUndefined: () -> R
    ): R {
        if (data != null)
            return onSuccess(data)
        if (error != null)
            return onError(error)
        return onUndefined()
    }

    // Without data, onError is called even for an undefined value, with a null error
    fun <R> handle(
            onSuccess: (T) -> R,
            onError: (Exception?) -> R
    ): R {
        data?.let {
            return onSuccess(it)
        }
        return onError(error)
    }

    inline fun <O : Any> map(
            converter: (T) -> O
    ): Possible<O> =
            data?.let { success(converter(it)) }
                    ?: error?.let { error(it) }
                    ?: undefined()

    /**
     * Unlike map, the converter itself returns a Possible, so a value can become an error or
     * undefined, and the result is returned without nesting.
     */
    inline fun <O : Any> convert(
            converter: (T) -> Possible<O>
    ): Possible<O> =
            data?.let(converter)
                    ?: error?.let { error(it) }
                    ?: undefined()

    companion object {

        fun <T : Any> success(data: T): Possible<T> =
                Possible(
                        data = data,
                        error = null
                )

        // A null argument yields undefined, not an error.
        fun <T : Any> trySuccess(data: T?): Possible<T> =
                data?.let { success(it) }
                        ?: undefined()

        fun <T : Any> error(error: Exception): Possible<T> =
                Possible(
                        data = null,
                        error = error
                )

        // The created exception has no message.
        fun <T : Any> error(): Possible<T> =
                error(
                        error = Exception()
                )

        fun <T : Any> error(message: String): Possible<T> =
                error(
                        error = Exception(message)
                )

        fun <T : Any> tryError(error: Exception?): Possible<T> =
                error?.let { error(it) }
                        ?: undefined()

        // A null message yields undefined rather than a messageless error.
        fun <T : Any> tryError(message: String?): Possible<T> =
                message?.let { error(it) }
                        ?: undefined()

        fun <T : Any> undefined(): Possible<T> =
                Possible(null, null)

    }

}
