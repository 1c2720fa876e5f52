/* Stand-in for android.arch.lifecycle 1.1.1 (not on Maven Central), just what the support 28 AARs call. */
package android.arch.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {
    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
