/*
 * Base for comparable tasks: comparing first prepares both sides, then calls tieBreak on the
 * receiver when the order is equal.
 */
package ordering

abstract class OrderedTask: Comparable<OrderedTask> {

    override fun compareTo(other: OrderedTask): Int {
        // The receiver is prepared before the other task.
        this.prepareComparison()
        other.prepareComparison()
        val order = 2.compareTo(2)
        if(order == 0) {
            this.tieBreak()
        }
        return order
    }

    abstract fun prepareComparison()

    abstract fun tieBreak()
}
