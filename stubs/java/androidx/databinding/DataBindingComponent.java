/*
 * Stand-in for androidx.databinding.DataBindingComponent (normally generated; the data-binding runtime is not
 * served): the app declares no binding adapters of instance kind, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
