package app.database;

import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

import l.a.p0;
import app.favorites.realm.x;

/**
 * CatId is what favorites are counted by, through the query path "category.CatId".
 */
public class FavCategory extends x implements p0 {
    @LinkingObjects("category")
    public RealmResults<Favorite> favorites;
    @PrimaryKey
    public String CatId;
    public String name;

    // every bit set in mask replaces the matching argument with its default value
    public FavCategory(String CatId, String name, int mask) {
        if ((mask & 1) != 0) {
            CatId = "";
        }
        if ((mask & 2) != 0) {
            name = "";
        }
        setCatId(CatId);
        setName(name);
    }

    /**
     * Only changes the field; RenameFavCategoryAction passes the category to realm.a afterwards.
     */
    public final void rename(String newName) {
        setName(newName);
    }

    /**
     * Mask 3 sets both bits, so CatId and name both start as "".
     */
    public FavCategory() {
        this(null, null, 3);
    }

    public void setCatId(String CatId) {
        this.CatId = CatId;
    }

    @Override
    public String b() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String m() {
        return CatId;
    }

    public RealmResults getFavorites() {
        return favorites;
    }

}
