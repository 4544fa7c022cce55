package r2.ebc.lib.domain.model

/** A book of the bookshelf: its id (which names its cover) and its title. */
data class Book(val id: Long? = null, val title: String)
