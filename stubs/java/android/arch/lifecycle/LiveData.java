/* Stand-in for android.arch.lifecycle 1.1.1 (not on Maven Central), just what the support 28 AARs call. */
package android.arch.lifecycle;

import java.util.HashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private final Map<Observer<? super T>, LifecycleOwner> observers = new HashMap<>();
    private T data;

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        observers.put(observer, owner);
        if (observers.size() == 1) {
            onActive();
        }
    }

    public void removeObserver(Observer<? super T> observer) {
        if (observers.remove(observer) != null && observers.isEmpty()) {
            onInactive();
        }
    }

    protected void setValue(T value) {
        data = value;
        for (Observer<? super T> observer : new HashMap<>(observers).keySet()) {
            observer.onChanged(value);
        }
    }

    /**
     * This calls setValue at once on the calling thread, unlike the library, which posts the value
     * to the main thread.
     */
    protected void postValue(T value) {
        setValue(value);
    }

    public T getValue() {
        return data;
    }

    public boolean hasObservers() {
        return !observers.isEmpty();
    }

    public boolean hasActiveObservers() {
        return hasObservers();
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }
}
