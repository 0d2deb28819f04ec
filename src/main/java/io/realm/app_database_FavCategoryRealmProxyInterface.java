package io.realm;

/** Interface for proxies that expose FavCategory */
public interface app_database_FavCategoryRealmProxyInterface {
  /**
   * Implemented by app_database_FavCategoryRealmProxy, where realmGet$name() reads "name" and
   * realmGet$CatId() reads "CatId".
   */
  String realmGet$name();
    String realmGet$CatId();
}
