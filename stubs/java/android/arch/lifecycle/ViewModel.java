/* Stand-in for android.arch.lifecycle 1.1.1 (not on Maven Central), just what the support 28 AARs call. */
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
