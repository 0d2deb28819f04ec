package app.database;

import app.favorites.realm.p;

/**
 * Same body as CreateFavCategoryAction; both pass the category to realm.a.
 */
public final class AddFavCategoryAction implements p.a {
    public final FavCategory category;

    public AddFavCategoryAction(FavCategory category)
    {
        this.category = category;
    }

    @Override
    public final void a(p realm)
    {
        realm.a(this.category);
    }
}
