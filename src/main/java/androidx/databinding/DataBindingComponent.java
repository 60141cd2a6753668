package androidx.databinding;

/**
 * The per-app component interface the data-binding compiler generates; this app binds no adapters
 * through a component, so it declares none.
 */
public interface DataBindingComponent {
}
