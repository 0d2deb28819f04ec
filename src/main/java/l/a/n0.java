package l.a;

import java.util.Date;

/** Interface for proxies that expose DownloadItem */
public interface n0 {
  /**
   * Implemented by DownloadItem: b() reads "name", d() "link", f() "completed", g() "sizeUnit",
   * i() "fileName", j() "progress", k() "size" and n() "date".
   */
  String b();
    String d();
    boolean f();
    String g();
    String i();
    int j();
    String k();
    Date n();
}
