// Stand-in for Readium-2 shared's WarningLogger: collects the warnings met while parsing JSON models.
package org.readium.r2.shared.util.logging

class WarningLogger {
    val warnings: MutableList<String> = mutableListOf()
}

/** Records that [source] met [message] while reading [json]. */
fun WarningLogger.log(source: Class<*>, message: String, json: Any?) {
    warnings.add("${source.simpleName}: $message${if (json != null) " in $json" else ""}")
}
