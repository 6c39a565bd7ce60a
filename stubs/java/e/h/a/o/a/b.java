/*
 * Stand-in for com.zhihu.matisse.internal.entity.CaptureStrategy (Matisse is not served; the minifier named it
 * e.h.a.o.a.b), written from the callers: new b(isPublic, fileProviderAuthority). The stand-in picker takes no
 * photo, so it is only kept.
 */
package e.h.a.o.a;

public class b {

    public final boolean isPublic;
    public final String authority;

    public b(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
