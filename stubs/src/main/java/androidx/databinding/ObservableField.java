/* Stand-in for the data-binding runtime (androidx.databinding), not served: a value holder whose set()
   notifies (property id 0) when the value changes, so bindings registered on it rebind. */
package androidx.databinding;

public class ObservableField<T> extends BaseObservable {
    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        // Skips equal values too; the library's set() compares references only.
        if (value != mValue && (value == null || !value.equals(mValue))) {
            mValue = value;
            notifyChange();
        }
    }
}
