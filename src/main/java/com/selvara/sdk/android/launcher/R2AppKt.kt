/*
 * Gives every Context a resolver property that yields its application context's ContentResolver.
 */
@file:JvmName("R2AppKt")

package com.selvara.sdk.android.launcher

import android.content.ContentResolver
import android.content.Context

val Context.resolver: ContentResolver get() = applicationContext.contentResolver
