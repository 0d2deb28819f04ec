package app.database;

import io.realm.Realm;

/**
 * The name is changed first, and only then is the category passed to realm.copyToRealmOrUpdate.
 */
public final class RenameFavCategoryAction implements Realm.Transaction {
    public final FavCategory category;
    public final String newName;

    public RenameFavCategoryAction(FavCategory category, String newName)
    {
        this.category = category;
        this.newName = newName;
    }

    @Override
    public final void execute(Realm realm)
    {
        this.category.rename(this.newName);
        realm.copyToRealmOrUpdate(this.category);
    }
}
