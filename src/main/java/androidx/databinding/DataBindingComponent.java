package androidx.databinding;

/**
 * Stand-in for the interface that the data-binding compiler generates: the app's bindings and
 * databinding-runtime name it, and no binding adapter of the app needs a member in it.
 */
public interface DataBindingComponent {
}
