package androidx.databinding;

/**
 * The entry that DataBindingUtil loads by name: the library's own mappers merged with the app's.
 * The data-binding compiler writes it for each app.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new cz.pelvedex.praguepublictransport.DataBinderMapperImpl());
    }
}
