/*
 * Stand-in for com.zhihu.matisse.MimeType (Matisse is not served; the minifier named it e.h.a.b), written from
 * the callers: ofImage() a(), the picture types the picker offers.
 */
package e.h.a;

import java.util.EnumSet;
import java.util.Set;

public enum b {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp");

    private final String mMimeTypeName;

    b(String mimeTypeName) {
        mMimeTypeName = mimeTypeName;
    }

    /** ofImage(): every picture type. */
    public static Set<b> a() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    @Override
    public String toString() {
        return mMimeTypeName;
    }
}
