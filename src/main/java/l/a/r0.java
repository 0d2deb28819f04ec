package l.a;

import app.database.FavCategory;

import java.util.Date;

/** Interface for proxies that expose Favorite */
public interface r0 {
  /**
   * Implemented by Favorite: b() reads "name", d() "link", h() "category" and l() "date".
   */
  String b();
    String d();
    FavCategory h();
    Date l();
}
