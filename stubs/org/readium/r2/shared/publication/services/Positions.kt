// Stand-in for Readium-2 shared's positions service: the publication's list of numbered positions.
package org.readium.r2.shared.publication.services

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication

/** Positions are numbered from 1 through the reading order; counting them reads each resource once, off the main thread; once counted they come at once. */
suspend fun Publication.positions(): List<Locator> =
    if (positionList.isInitialized()) positionList.value else withContext(Dispatchers.IO) { positionList.value }
