// Stand-in for Readium-2 shared's Contributor and LocalizedString: a named author or publisher of a publication.
package org.readium.r2.shared.publication

data class LocalizedString(val string: String)

data class Contributor(val localizedName: LocalizedString) {
    val name: String get() = localizedName.string
}
