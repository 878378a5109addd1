// Stand-in for the data-binding runtime's DataBindingComponent: the app declares no binding adapters of its own, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
