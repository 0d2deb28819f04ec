package app.database;

import io.realm.Realm;

/**
 * Same body as CreateFavCategoryAction; both pass the category to realm.copyToRealmOrUpdate.
 */
public final class AddFavCategoryAction implements Realm.Transaction {
    public final FavCategory category;

    public AddFavCategoryAction(FavCategory category)
    {
        this.category = category;
    }

    @Override
    public final void execute(Realm realm)
    {
        realm.copyToRealmOrUpdate(this.category);
    }
}
