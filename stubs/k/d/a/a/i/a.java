/* Stand-in for the JcPlayer audio view's audio item: a title and a file path. */
package k.d.a.a.i;

public class a {
    /** the factory */
    public static final Factory f = new Factory();

    public final String c;
    /** the file path */
    public final String d;

    a(String title, String path) {
        c = title;
        d = path;
    }

    public static final class Factory {
        /** An audio item for a local file. */
        public a a(String title, String path) {
            return new a(title, path);
        }
    }
}
