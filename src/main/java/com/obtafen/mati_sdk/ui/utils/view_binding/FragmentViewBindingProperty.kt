package com.obtafen.mati_sdk.ui.utils.view_binding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's view binding, made on first read from the fragment's current view and dropped when
 * that view is destroyed, so a new view gets a new binding.
 */
class FragmentViewBindingProperty<F : Fragment, T : ViewBinding>(
    private val viewBinder: (F) -> T,
) : ReadOnlyProperty<F, T> {

    private var binding: T? = null

    override fun getValue(thisRef: F, property: KProperty<*>): T {
        // A cached binding is returned as is until its view's onDestroy clears it.
        binding?.let { return it }
        // viewLifecycleOwner throws while the fragment has no view. Reads must therefore come
        // between onCreateView and onDestroyView.
        val lifecycle = thisRef.viewLifecycleOwner.lifecycle
        return viewBinder(thisRef).also {
            // A binding made once the view is already destroyed is returned but not cached, so
            // later reads build it again.
            if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
                binding = it
                // Each cached binding gets its own observer on its own view's lifecycle, so the
                // observer goes away with that view.
                lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        binding = null
                    }
                })
            }
        }
    }
}

/**
 * Binding made by a function of the fragment, e.g. `viewBinding { XBinding.bind(it.requireView()) }`.
 */
fun <F : Fragment, T : ViewBinding> F.viewBinding(viewBinder: (F) -> T): ReadOnlyProperty<F, T> =
    FragmentViewBindingProperty(viewBinder)

/**
 * Binding made from the fragment's view, e.g. `viewBinding(XBinding::bind)`.
 */
fun <F : Fragment, T : ViewBinding> F.viewBinding(
    vbFactory: (View) -> T,
    viewProvider: (F) -> View = Fragment::requireView,
): ReadOnlyProperty<F, T> = FragmentViewBindingProperty { vbFactory(viewProvider(it)) }

/**
 * Binding made through the binding class's static bind(View), e.g. `viewBinding<XBinding>()`.
 */
inline fun <reified T : ViewBinding> Fragment.viewBinding(): ReadOnlyProperty<Fragment, T> =
    FragmentViewBindingProperty { fragment: Fragment ->
        T::class.java.getMethod("bind", View::class.java).invoke(null, fragment.requireView()) as T
    }
