/*
 * Stand-in for androidx.databinding (the data-binding runtime is not served), written from the app's calls.
 */
package androidx.databinding;

public class BaseObservable {
}
