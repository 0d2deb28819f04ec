/*
 * Realm model for a favorites category, keyed by CatId, with a name and a back-link list of the
 * Favorite rows that point at it.
 */
package app.database;

import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

import io.realm.RealmObject;
import io.realm.app_database_FavCategoryRealmProxyInterface;

public class FavCategory extends RealmObject implements app_database_FavCategoryRealmProxyInterface {
    /**
     * Realm fills this from every Favorite whose category field refers to this row; the
     * constructor never sets it.
     */
    @LinkingObjects("category")
    public RealmResults<Favorite> favorites;
    @PrimaryKey
    public String CatId;
    public String name;

    // every bit set in mask replaces the matching argument with its default value
    public FavCategory(String CatId, String name, int mask) {
        // Bit 1 clears CatId and bit 2 clears name; mask 3, used by the no-argument constructor,
        // clears both.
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
     * Only changes the field; RenameFavCategoryAction passes the category to realm.copyToRealmOrUpdate afterwards.
     */
    public final void rename(String newName) {
        // On a managed category this must run inside a write transaction.
        setName(newName);
    }

    public FavCategory() {
        this(null, null, 3);
    }

    public void setCatId(String CatId) {
        this.CatId = CatId;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$CatId() {
        return CatId;
    }

    public RealmResults getFavorites() {
        return favorites;
    }

}
