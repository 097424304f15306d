// Stand-in for the view-binding delegate library `viewbinding.property.delegate` (no registry
// serves it): inflates the binding for a fragment that builds its own view, and keeps it while
// that view is the fragment's.
package viewbinding.property.delegate.fragment

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentBindingDelegate<T : ViewBinding>(private val bindingClass: Class<T>) :
    ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val view = thisRef.view
        binding?.takeIf { view != null && it.root === view }?.let { return it }
        @Suppress("UNCHECKED_CAST")
        return (bindingClass.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, thisRef.layoutInflater) as T).also { binding = it }
    }
}
