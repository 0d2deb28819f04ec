package app.database;

import io.realm.Realm;

/**
 * Same body as AddFavCategoryAction; both pass the category to realm.copyToRealmOrUpdate.
 */
public final class CreateFavCategoryAction implements Realm.Transaction {
    public final FavCategory category;

    public CreateFavCategoryAction(FavCategory category)
    {
        this.category = category;
    }

    @Override
    public final void execute(Realm realm)
    {
        realm.copyToRealmOrUpdate(this.category);
    }
}
