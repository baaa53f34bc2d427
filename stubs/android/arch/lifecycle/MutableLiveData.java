// Stand-in for android.arch.lifecycle:livedata, which the registry does not serve; the support library calls it.
package android.arch.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {
    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
