/*
 * Bound property reference to KClass.java, and get converts the receiving KClass to its Java
 * Class.
 */
package com.skydoves.balloon

import kotlin.jvm.internal.PropertyReference0Impl
import kotlin.reflect.KClass

internal class f(classKotlin: KClass<*>) : PropertyReference0Impl(
  classKotlin, Class.forName("kotlin.jvm.JvmClassMappingKt"), "java", "getJavaClass(Lkotlin/reflect/KClass;)Ljava/lang/Class;", 1) {
  public override fun get(): Any? {
    return (receiver as KClass<*>).java
  }
}
