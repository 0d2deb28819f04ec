package app.database;

import app.favorites.realm.p;

/**
 * The name is changed first, and only then is the category passed to realm.a.
 */
public final class RenameFavCategoryAction implements p.a {
    public final FavCategory category;
    public final String newName;

    public RenameFavCategoryAction(FavCategory category, String newName)
    {
        this.category = category;
        this.newName = newName;
    }

    @Override
    public final void a(p realm)
    {
        this.category.rename(this.newName);
        realm.a(this.category);
    }
}
