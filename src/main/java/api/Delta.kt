/*
 * Holds inserted, updated and deleted lists; @JvmField exposes them as plain Java fields.
 */
package api

data class Delta<NewAndUpdated, Deleted>(
    @JvmField val inserted: List<NewAndUpdated>,
    @JvmField val updated: List<NewAndUpdated>,
    @JvmField val deleted: List<Deleted>
)
