package app.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import app.viewmodel.creation.ViewModelCreator
import kotlin.reflect.KClass

/**
 * The factory matches viewModelClass to the requested class by exact equality, so subclasses never
 * match.
 */
class ViewModelInitializer(
    val viewModelClass: KClass<*>
) {
  // Every initializer builds its view model through the shared creator.
  val initializer: ((CreationExtras) -> ViewModel)? = ViewModelCreator
}
