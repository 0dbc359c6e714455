package androidx.databinding;

// The data binding compiler writes this class for each app: DataBindingUtil looks it up by this name and
// asks it for the app's bindings, which app.ui.binding.DataBinderMapperImpl maps.
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new app.ui.binding.DataBinderMapperImpl());
  }
}
