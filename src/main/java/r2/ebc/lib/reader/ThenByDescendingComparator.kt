/*
 * Uses the primary comparator first and breaks ties by the first run of digits, descending; no
 * digits, or a run too large for Int, counts as 0.
 */
package r2.ebc.lib.reader

class ThenByDescendingComparator<T>(private val primaryComparator: Comparator<Any?>) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        val primaryCompare = primaryComparator.compare(o1, o2)
        if (primaryCompare != 0) return primaryCompare

        val i1 = Regex("\\d+").find(o2 as String)?.value?.toIntOrNull() ?: 0
        val i2 = Regex("\\d+").find(o1 as String)?.value?.toIntOrNull() ?: 0

        return compareValues(i1, i2) // Reverse the order for descending behavior
    }
}
