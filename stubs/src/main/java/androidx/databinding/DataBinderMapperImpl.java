/* Stand-in for the data-binding runtime (androidx.databinding), not served: the app-level merged mapper
   that the build tool would generate. It loads the app's committed mapper, which brings in its dependencies
   (androidx.databinding.library.baseAdapters and com.drake.brv mappers) through collectDependencies(). */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    static final String APP_MAPPER = "net.quarelin.hes.DataBinderMapperImpl";

    public DataBinderMapperImpl() {
        try {
            // The app's mapper is loaded by name, with a fallback, here; the generated class
            // constructs it directly.
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ClassNotFoundException e) {
            // No app mapper on the class path: only library mappers (none bind anything).
            addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + APP_MAPPER, e);
        }
    }
}
