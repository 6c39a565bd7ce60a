/*
 * Stand-in for androidx.databinding.adapters.Converters (the data-binding adapters are not served), written
 * from the app's bindings: a colour int turned into the ColorStateList that app:iconTint wants.
 */
package androidx.databinding.adapters;

import android.content.res.ColorStateList;

public class Converters {

    public static ColorStateList convertColorToColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }
}
