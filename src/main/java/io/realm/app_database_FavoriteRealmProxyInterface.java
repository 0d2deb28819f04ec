package io.realm;

import app.database.FavCategory;

import java.util.Date;

/** Interface for proxies that expose Favorite */
public interface app_database_FavoriteRealmProxyInterface {
  /**
   * Implemented by Favorite: each getter reads the field of the same name.
   */
  String realmGet$name();
    String realmGet$link();
    FavCategory realmGet$category();
    Date realmGet$date();
}
