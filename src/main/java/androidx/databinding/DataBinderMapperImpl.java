package androidx.databinding;

/**
 * The merged mapper {@link DataBindingUtil} loads by name: the app's own mapper, which in turn
 * collects the mappers of the libraries built with data binding.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Only mappers added here are consulted when a layout is bound, so the app's bindings resolve
    // through this one.
    addMapper(new obrevia.com.quickrecord.DataBinderMapperImpl());
  }
}
