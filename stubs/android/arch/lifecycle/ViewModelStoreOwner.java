// Stand-in for android.arch.lifecycle:viewmodel, which the registry does not serve; the support library calls it.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
