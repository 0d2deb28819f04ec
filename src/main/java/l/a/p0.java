package l.a;

/** Interface for proxies that expose FavCategory */
public interface p0 {
  /**
   * Implemented by o0, where b() reads "name" and m() reads "CatId".
   */
  String b();
    String m();
}
