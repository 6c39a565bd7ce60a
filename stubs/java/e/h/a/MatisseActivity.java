/*
 * Stand-in for com.zhihu.matisse.ui.MatisseActivity (Matisse is not served): the picker screen, with no
 * picking. On start it takes what e.h.a.a.setNextPicked gave (at most the maxSelectable first) and finishes
 * with RESULT_OK and the lists in the extras that e.h.a.a.b(Intent) / a(Intent) read; with RESULT_CANCELED when
 * nothing was given. Needs <activity android:name="e.h.a.MatisseActivity"/> in the manifest.
 */
package e.h.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class MatisseActivity extends Activity {

    static final String EXTRA_MAX_SELECTABLE = "e.h.a.MaxSelectable";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int max = getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, Integer.MAX_VALUE);
        List<?>[] picked = a.takeNextPicked();
        List<Uri> uris = (List<Uri>) picked[0];
        List<String> paths = (List<String>) picked[1];
        if (uris.isEmpty() && paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            ArrayList<Uri> uriList = new ArrayList<>(uris.subList(0, Math.min(max, uris.size())));
            ArrayList<String> pathList = new ArrayList<>(paths.subList(0, Math.min(max, paths.size())));
            Intent result = new Intent();
            result.putParcelableArrayListExtra(a.EXTRA_RESULT_SELECTION, uriList);
            result.putStringArrayListExtra(a.EXTRA_RESULT_SELECTION_PATH, pathList);
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
