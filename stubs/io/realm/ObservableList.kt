/* Stand-in for Realm's observable collection type: a read-only list that reports its changes. */
package io.realm

interface ObservableList<out E> : List<E> {
    fun addChangeListener(listener: ChangeListener)
}
