package app.database;

import app.favorites.realm.p;

/**
 * Same body as AddFavCategoryAction; both pass the category to realm.a.
 */
public final class CreateFavCategoryAction implements p.a {
    public final FavCategory category;

    public CreateFavCategoryAction(FavCategory category)
    {
        this.category = category;
    }

    @Override
    public final void a(p realm)
    {
        realm.a(this.category);
    }
}
