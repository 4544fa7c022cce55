/*
 * Wraps a no-argument Kotlin function as a Callable that returns the function's result.
 */
package com.mcxiaoke.koi.async

import java.util.concurrent.Callable

internal class a(private val a: Function0<Any?>) : Callable<Any?> {
    override fun call(): Any? = a()
}
