// Stand-in for android.arch.lifecycle:livedata-core, which the registry does not serve; the support library calls it.
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
