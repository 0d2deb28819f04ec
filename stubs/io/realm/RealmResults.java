/* Stand-in for Realm's RealmResults: the live rows of a query, with change listeners. */
package io.realm;

import java.util.AbstractList;

public class RealmResults<E> extends AbstractList<E> implements ObservableList<E> {
    private final Realm realm;
    private final RealmQuery<E> query;

    RealmResults(Realm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
    }

    @Override
    public E get(int index) {
        return query.evaluate().get(index);
    }

    @Override
    public int size() {
        return query.evaluate().size();
    }

    @Override
    public void addChangeListener(ChangeListener listener) {
        realm.addTransactionListener(() -> listener.onChanged(this));
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        // Unlike Realm, which throws on a null listener, this stub accepts it and calls it after
        // every transaction.
        realm.addTransactionListener(() -> listener.onChange(this));
    }
}
