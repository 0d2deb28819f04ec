/*
 * Realm model for one saved favorite, keyed by link, with a name, a date and an optional link to
 * its FavCategory. That category field is what FavCategory's favorites back-link follows and what
 * category-count queries match on through category.CatId.
 */
package app.database;

import java.util.Date;

import io.realm.annotations.PrimaryKey;

import io.realm.RealmObject;
import io.realm.app_database_FavoriteRealmProxyInterface;

public class Favorite extends RealmObject implements app_database_FavoriteRealmProxyInterface {
    @PrimaryKey
    public String link;
    public String name;
    public Date date;
    /**
     * Null leaves the favorite outside every category, so it is counted in none of them.
     */
    public FavCategory category;

    // every bit set in mask replaces the matching argument with its default value
    public Favorite(String link, String name, Date date, FavCategory category, int mask) {
        // Bits 1, 2, 4 and 8 clear link, name, date and category in that order; the no-argument
        // constructor passes 15, clearing all four.
        if ((mask & 1) != 0) {
            link = "";
        }
        if ((mask & 2) != 0) {
            name = "";
        }
        if ((mask & 4) != 0) {
            date = null;
        }
        if ((mask & 8) != 0) {
            category = null;
        }
        setLink(link);
        setName(name);
        setDate(date);
        setCategory(category);
    }

    public Favorite() {
        this(null, null, null, null, 15);
    }

    public void setCategory(FavCategory category) {
        this.category = category;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$link() {
        return link;
    }

    @Override
    public FavCategory realmGet$category() {
        return category;
    }

    @Override
    public Date realmGet$date() {
        return date;
    }
}
