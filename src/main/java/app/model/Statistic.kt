/*
 * Records one action of a given type and value against an item at a timestamp, with an id that
 * defaults to null.
 */
package app.model

class Statistic(
    private val id: Long? = null,
    private val actionType: ActionType,
    private val actionValue: Long,
    private val itemId: Long,
    private val timestamp: Long
) {

    fun getActionType() = actionType

    fun getActionValue() = actionValue

    fun getId() = id

    fun getItemId() = itemId

    fun getTimestamp() = timestamp

    /**
     * The id takes part in the comparison, so a record with a null id never equals one with an id,
     * even when every other field matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Statistic) return false

        if (id != other.id) return false
        if (actionType != other.actionType) return false
        if (actionValue != other.actionValue) return false
        if (itemId != other.itemId) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    /**
     * A null id starts the hash at 0, and each Long field then adds its Long.hashCode.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + actionType.hashCode()
        result = 31 * result + actionValue.hashCode()
        result = 31 * result + itemId.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String {
        return "Statistic(id=$id, actionType=$actionType, actionValue=$actionValue, itemId=$itemId, timestamp=$timestamp)"
    }
}
