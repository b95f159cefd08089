/*
 * Factory that builds a view model by invoking, with the creation extras, the first initializer
 * whose viewModelClass equals the requested class; earlier entries win.
 */
package app.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.crypto.tink.shaded.protobuf.AppUtils

class ViewModelInitializerFactory(
  private vararg val initializers: ViewModelInitializer
) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
    val target = modelClass.kotlin
    val viewModel = initializers
      .firstOrNull { initializer -> initializer.viewModelClass == target }
      ?.initializer
      ?.invoke(extras)
      ?: run {
        // No match, or a match with a null initializer, ends in IllegalArgumentException naming
        // the requested class.
        val className = AppUtils.javaClassName(target)
        throw IllegalArgumentException("No initializer set for given class $className")
      }
    @Suppress("UNCHECKED_CAST")
    return viewModel as T
  }
}
