/*
 * Maps a Contributor to its name so the mapping can be passed as a function.
 */
package r2.ebc.lib.tts

import org.readium.r2.shared.publication.Contributor

internal object ContributorNameMapper : (Contributor) -> CharSequence {
    override fun invoke(contributor: Contributor): CharSequence = contributor.name
}
