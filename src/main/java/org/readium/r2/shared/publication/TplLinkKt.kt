/*
 * Supplies the identity href normalizer, and an href lookup that returns null, not -1, when no
 * link matches.
 */
@file:JvmName("TplLinkKt")

package org.readium.r2.shared.publication

val linkHrefNormalizerIdentityy: ((String) -> String) = { s -> s }

fun List<TplLink>.indexOfFirstWithHref(href: String): Int? {
    return indexOfFirst { it.hreff == href }.takeIf { it != -1 }
}
