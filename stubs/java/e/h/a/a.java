/*
 * Stand-in for com.zhihu.matisse.Matisse (Matisse, the picture picker, is not served; the minifier named it
 * e.h.a.a, and the callers' names are kept), written from the calls of ScoreAddActivity, MyInfoActivity and
 * MyOneInquiryAddFragment: from(Activity) a(Activity), from(Fragment) a(Fragment), choose(mimeTypes) a(Set),
 * obtainResult(data) b(Intent) and obtainPathResult(data) a(Intent).
 * Nobody picks here: the picker (MatisseActivity) hands back what setNextPicked gave it (a test or the start
 * command sets it before the picker opens), RESULT_CANCELED when nothing was given.
 */
package e.h.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class a {

    static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private static List<Uri> sNextUris;
    private static List<String> sNextPaths;

    private final WeakReference<Activity> mContext;
    private final WeakReference<Fragment> mFragment;

    private a(Activity activity, Fragment fragment) {
        mContext = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
    }

    /** Matisse.from(activity): the result goes to the activity's onActivityResult. */
    public static a a(Activity activity) {
        return new a(activity, null);
    }

    /** Matisse.from(fragment): the result goes to the fragment's onActivityResult. */
    public static a a(Fragment fragment) {
        return new a(fragment.getActivity(), fragment);
    }

    /** choose(mimeTypes): starts the selection settings. */
    public l a(Set<b> mimeTypes) {
        return new l(this, mimeTypes);
    }

    /** obtainResult(data): the Uris picked. */
    public static List<Uri> b(Intent data) {
        List<Uri> uris = data == null ? null : data.<Uri>getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        return uris == null ? new ArrayList<Uri>() : uris;
    }

    /** obtainPathResult(data): the file paths picked. */
    public static List<String> a(Intent data) {
        List<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        return paths == null ? new ArrayList<String>() : paths;
    }

    /**
     * Not in Matisse: what the next picker opened will hand back (the same pictures as Uris and as file paths,
     * in the same order); null or empty lists make it answer RESULT_CANCELED. Used once, then cleared.
     */
    public static synchronized void setNextPicked(List<Uri> uris, List<String> paths) {
        sNextUris = uris == null ? null : new ArrayList<>(uris);
        sNextPaths = paths == null ? null : new ArrayList<>(paths);
    }

    /** What setNextPicked gave, taken once: [uris, paths], both empty when nothing was given. */
    static synchronized List<?>[] takeNextPicked() {
        List<Uri> uris = sNextUris == null ? Collections.<Uri>emptyList() : sNextUris;
        List<String> paths = sNextPaths == null ? Collections.<String>emptyList() : sNextPaths;
        sNextUris = null;
        sNextPaths = null;
        return new List<?>[] {uris, paths};
    }

    Activity getActivity() {
        return mContext.get();
    }

    Fragment getFragment() {
        return mFragment.get();
    }
}
