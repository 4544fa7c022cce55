/*
 * Adapts a function of View and MotionEvent to OnBalloonOutsideTouchListener, forwarding each
 * outside touch's view and event unchanged.
 */
package com.skydoves.balloon

import android.view.MotionEvent
import android.view.View
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class d(private val a: Function2<View, MotionEvent, Unit>) : FunctionAdapter,
  OnBalloonOutsideTouchListener {
  /**
   * The other object must be both this listener type and a FunctionAdapter; equality and hashCode
   * then rest only on the wrapped function.
   */
  public override fun equals(other: Any?): Boolean {
    if (other !is OnBalloonOutsideTouchListener || other !is FunctionAdapter) {
      return false
    } else {
      return getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
    }
  }

  public override fun getFunctionDelegate(): Function<*> {
    return a
  }

  public override fun hashCode(): Int = a.hashCode()

  public override fun onBalloonOutsideTouch(view: View, event: MotionEvent) {
    a.invoke(view, event)
  }
}
