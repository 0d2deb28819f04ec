/* Stand-in for the JcPlayer audio view's invalid-path listener. */
package k.d.a.a.h.d;

public interface g {
    void a(Throwable throwable);
}
