package io.realm;

import java.util.Date;

/** Interface for proxies that expose DownloadItem */
public interface app_database_DownloadItemRealmProxyInterface {
  /**
   * Implemented by DownloadItem: each getter reads the field of the same name.
   */
  String realmGet$name();
    String realmGet$link();
    boolean realmGet$completed();
    String realmGet$sizeUnit();
    String realmGet$fileName();
    int realmGet$progress();
    String realmGet$size();
    Date realmGet$date();
}
