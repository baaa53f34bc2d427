// Stand-in for android.arch.lifecycle:viewmodel, which the registry does not serve; the support library calls it.
package android.arch.lifecycle;

public class ViewModelProvider {
    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }

    private final ViewModelStore store;
    private final Factory factory;

    public ViewModelProvider(ViewModelStore store, Factory factory) {
        this.store = store;
        this.factory = factory;
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T get(Class<T> modelClass) {
        // Local and anonymous classes are accepted here, unlike the library, which rejects them.
        String key = modelClass.getName();
        ViewModel vm = store.map.get(key);
        if (!modelClass.isInstance(vm)) {
            vm = factory.create(modelClass);
            store.map.put(key, vm);
        }
        return (T) vm;
    }
}
