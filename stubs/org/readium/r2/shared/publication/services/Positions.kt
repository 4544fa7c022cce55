// Stand-in for Readium-2 shared's positions service: the publication's list of numbered positions.
package org.readium.r2.shared.publication.services

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication

/** Positions are numbered from 1 through the reading order; counting them reads each resource once. */
suspend fun Publication.positions(): List<Locator> = withContext(Dispatchers.IO) { positionList }
