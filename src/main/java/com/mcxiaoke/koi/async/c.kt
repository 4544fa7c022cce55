/*
 * Adapts a no-argument Kotlin function to Callable, and call hands back the function's result.
 */
package com.mcxiaoke.koi.async

import java.util.concurrent.Callable

internal class c(private val a: Function0<Any?>) : Callable<Any?> {
    override fun call() = a()
}
