package app.database;

import app.favorites.realm.p;

/**
 * Works on the held category object through its own o() call.
 */
public final class DeleteFavCategoryAction implements p.a {
    public final FavCategory category;

    public DeleteFavCategoryAction(FavCategory category)
    {
        this.category = category;
    }

    @Override
    public final void a(p realm)
    {
        this.category.o();
    }
}
