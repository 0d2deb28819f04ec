/* Stand-in for Realm's RealmResults: the live rows of a query, with change listeners. */
package io.realm;

import app.favorites.realm.ChangeListener;
import app.favorites.realm.ObservableList;
import app.favorites.realm.p;

import java.util.AbstractList;

public class RealmResults<E> extends AbstractList<E> implements ObservableList<E> {
    private final p realm;
    private final RealmQuery<E> query;

    RealmResults(p realm, RealmQuery<E> query) {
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
        realm.addTransactionListener(() -> listener.onChange(this));
    }
}
