/*
 * Adapts a no-argument function to OnBalloonOverlayClickListener, calling it once on each overlay
 * click.
 */
package com.skydoves.balloon

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class e(private val a: Function0<Unit>) : FunctionAdapter,
  OnBalloonOverlayClickListener {
  /**
   * The other object must be both listener and FunctionAdapter, and equality then compares the
   * wrapped functions.
   */
  public override fun equals(other: Any?): Boolean {
    if (other !is OnBalloonOverlayClickListener || other !is FunctionAdapter) {
      return false
    } else {
      return getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
    }
  }

  public override fun getFunctionDelegate(): Function<*> {
    return a
  }

  public override fun hashCode(): Int = a.hashCode()

  public override fun onBalloonOverlayClick() {
    a.invoke()
  }
}
