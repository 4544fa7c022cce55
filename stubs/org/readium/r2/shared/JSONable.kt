// Stand-in for Readium-2 shared's JSONable: a model that writes itself as JSON.
package org.readium.r2.shared

import org.json.JSONObject

interface JSONable {
    fun toJSON(): JSONObject
}
