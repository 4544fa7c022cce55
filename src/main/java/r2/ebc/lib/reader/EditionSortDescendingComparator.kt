/*
 * Orders strings descending by the integer after their last ", ", so "Ed, 10" precedes "Ed, 3"; a
 * missing or non-numeric suffix counts as 0.
 */
package r2.ebc.lib.reader

class EditionSortDescendingComparator<T> : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        val s1 = o1 as String
        val s2 = o2 as String
        val i1 = s1.substringAfterLast(", ").toIntOrNull() ?: 0
        val i2 = s2.substringAfterLast(", ").toIntOrNull() ?: 0
        return compareValues(i2, i1) // Reversing i1 and i2 for descending order
    }
}
