package app.database;

import io.realm.Realm;

/**
 * Works on the held category object through its own deleteFromRealm() call.
 */
public final class DeleteFavCategoryAction implements Realm.Transaction {
    public final FavCategory category;

    public DeleteFavCategoryAction(FavCategory category)
    {
        this.category = category;
    }

    @Override
    public final void execute(Realm realm)
    {
        this.category.deleteFromRealm();
    }
}
