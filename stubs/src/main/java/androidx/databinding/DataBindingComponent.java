/* Stand-in for the data-binding runtime (androidx.databinding), not served: the component interface the
   generated bindings take. The app's binding adapters are all static, so it declares nothing. */
package androidx.databinding;

public interface DataBindingComponent {
}
