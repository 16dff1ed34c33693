/*
 * Prints how sample values pass through map, convert and handle.
 */
package ru.melvovio.possible

// Makes values as a caller would, then maps, converts and handles them.
fun main() {
    val values = listOf(
            Possible.trySuccess("42".toIntOrNull()),
            Possible.trySuccess("4".toIntOrNull()),
            Possible.error("not a number"),
            Possible.undefined()
    )
    for (value in values) {
        // "42" doubles to 84, which is over 50, giving "success: big 84"; "4" doubles to 8 and
        // becomes "undefined"; the error value skips both steps.
        val text = value
                .map { it * 2 }
                .convert { if (it > 50) Possible.success("big $it") else Possible.undefined() }
                .handle(
                        onSuccess = { "success: $it" },
                        onError = { "error: ${it.message}" },
                        onUndefined = { "undefined" }
                )
        println(text)
    }
    // With no onUndefined branch, an undefined value reaches onError with null, so this prints
    // "error: null".
    println(Possible.undefined<Int>().handle(onSuccess = { "data: $it" }, onError = { "error: $it" }))
}
