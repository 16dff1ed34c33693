/*
 * Checks Possible's three states (success with data, error with an exception, and undefined with
 * neither) through its factories and its handle, map and convert. Tests assert on data and error
 * directly or on lambda results, and a lambda calling fail() proves that branch is never run.
 */
package ru.melvovio.possible

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertSame
import kotlin.test.fail

class PossibleTest {

    /**
     * One shared exception lets assertSame confirm that the same instance is carried through, not
     * an equal copy.
     */
    private val exception = IllegalStateException("broken")

    /**
     * Undefined is recognised by both data and error being null.
     */
    private fun assertUndefined(value: Possible<*>) {
        assertNull(value.data)
        assertNull(value.error)
    }

    @Test
    fun factoriesGiveTheirState() {
        assertEquals(1, Possible.success(1).data)
        assertEquals(1, Possible.trySuccess(1).data)
        assertSame(exception, Possible.error<Int>(exception).error)
        assertSame(exception, Possible.tryError<Int>(exception).error)
        assertEquals("broken", Possible.error<Int>("broken").error?.message)
        assertEquals("broken", Possible.tryError<Int>("broken").error?.message)
        // error() with no argument still holds an exception, only with a null message.
        assertNull(Possible.error<Int>().error!!.message)
        assertUndefined(Possible.undefined<Int>())
    }

    @Test
    fun nullInputsGiveUndefinedNotError() {
        assertUndefined(Possible.trySuccess<Int>(null))
        // The casts pick between the Exception and String overloads of tryError.
        assertUndefined(Possible.tryError<Int>(null as Exception?))
        assertUndefined(Possible.tryError<Int>(null as String?))
    }

    @Test
    fun handleReachesTheBranchOfEachState() {
        val threeWays = { value: Possible<Int> ->
            value.handle<Any>(onSuccess = { it }, onError = { it }, onUndefined = { "undefined" })
        }
        assertEquals(1, threeWays(Possible.success(1)))
        assertSame(exception, threeWays(Possible.error(exception)))
        assertEquals("undefined", threeWays(Possible.undefined()))
    }

    @Test
    fun handleWithTwoBranchesSendsUndefinedToOnErrorWithNull() {
        // Without onUndefined, the undefined value reaches onError as null, so the lambda returns
        // null.
        val twoWays = { value: Possible<Int> -> value.handle<Any?>(onSuccess = { it }, onError = { it }) }
        assertEquals(1, twoWays(Possible.success(1)))
        assertSame(exception, twoWays(Possible.error(exception)))
        assertNull(twoWays(Possible.undefined()))
    }

    @Test
    fun mapConvertsDataAndKeepsErrorOrUndefined() {
        assertEquals("1", Possible.success(1).map { it.toString() }.data)
        assertSame(exception, Possible.error<Int>(exception).map<String> { fail() }.error)
        assertUndefined(Possible.undefined<Int>().map<String> { fail() })
    }

    @Test
    fun convertReturnsTheConvertersPossible() {
        val failed = Possible.error<String>(exception)
        val undefined = Possible.undefined<String>()
        // assertSame shows that convert returns the converter's result itself rather than wrapping
        // it.
        assertSame(failed, Possible.success(1).convert { failed })
        assertSame(undefined, Possible.success(1).convert { undefined })
        assertSame(exception, Possible.error<Int>(exception).convert<String> { fail() }.error)
        assertUndefined(Possible.undefined<Int>().convert<String> { fail() })
    }

}
