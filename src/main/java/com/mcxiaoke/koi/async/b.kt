/*
 * Adapts a no-argument Kotlin function to Runnable, and run ignores whatever the function returns.
 */
package com.mcxiaoke.koi.async

internal class b(private val a: Function0<Any?>) : Runnable {
    override fun run() {
        a()
    }
}
