/*
 * Adapts a function taking a View to OnBalloonClickListener, so each click passes the clicked view
 * to that function.
 */
package com.skydoves.balloon

import android.view.View
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class b(private val a: Function1<View, Unit>) : FunctionAdapter,
  OnBalloonClickListener {
  public override fun equals(other: Any?): Boolean {
    if (other !is OnBalloonClickListener || other !is FunctionAdapter) {
      return false
    } else {
      // Adapters wrapping the same function are equal, and hashCode matches this by hashing that
      // function.
      return getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
    }
  }

  public override fun getFunctionDelegate(): Function<*> {
    return a
  }

  public override fun hashCode(): Int = a.hashCode()

  public override fun onBalloonClick(view: View) {
    a.invoke(view)
  }
}
