/*
 * Stand-in for androidx.databinding.Observable (the data-binding runtime is not served), written from the
 * app's calls: an object whose property changes can be listened to (the bindings listen to the beans).
 */
package androidx.databinding;

public interface Observable {

    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    abstract class OnPropertyChangedCallback {
        /** propertyId is a BR id; 0 (BR._all) means every property changed. */
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }
}
