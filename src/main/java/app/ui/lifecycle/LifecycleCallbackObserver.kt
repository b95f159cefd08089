/*
 * Performs one of four lifecycle jobs, chosen by action and run against target. Action 0 runs once
 * at ON_CREATE: it rebuilds the classes listed in restored state and passes each of the owner's
 * view models through Z_2.a. Action 1 sets the retained view model store from the last
 * non-configuration instance, or creates a new one, and then detaches. Action 2 cancels pending
 * input events on the fragment's view at ON_STOP. Any other action keeps a dialog navigator's
 * entries in step with a dialog fragment's lifecycle. Each branch casts target to the type it
 * needs, so a mismatched action and target throws ClassCastException.
 */
package app.ui.lifecycle

import activity.ChannelOwner
import activity.NonConfigurationState

import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.Z_2

import androidx.navigation.fragment.DialogFragmentNavigator

import fragment.DialogFragmentBase
import androidx.fragment.app.Fragment

import androidx.navigation.NavBackStackEntry

import savedstate.StateRegistry

/**
 * action picks the branch in onStateChanged: 0, 1, 2, or any other value for the dialog navigator
 * branch.
 */
class LifecycleCallbackObserver(
    private val action: Int,
    private val target: Any
) : LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (action) {
            // Recreates the components registered for automatic recreation
            0 -> {
                // For the rebuild steps below, target must also be a ViewModelStoreOwner, or each
                // class pass throws IllegalStateException.
                val callbackOwner = this.target as SavedStateOwner
                when (event) {
                    Lifecycle.Event.ON_CREATE -> {
                        // Detaches before any other work, so this branch runs at most once even if
                        // a later step throws.
                        source.lifecycle.removeObserver(this)
                        // Consuming removes the state from the registry, so a later read gets
                        // null; null here means nothing was registered for recreation, and the
                        // method returns.
                        val classesToRestoreField: Bundle? = callbackOwner.savedStateRegistry.consumeRestoredState("androidx.savedstate.Restarter")
                        if (classesToRestoreField == null) {
                            return
                        }
                        val classesToRestore: List<String?>? = classesToRestoreField.getStringArrayList("classes_to_restore")
                        if (classesToRestore == null) {
                            throw IllegalStateException("Bundle with restored state for the component \"androidx.savedstate.Restarter\" must contain list of strings by the key \"classes_to_restore\"")
                        }
                        // Each class is loaded without initialization, checked as a
                        // TypefaceReceiver subtype, and built through its no-arg constructor,
                        // which is made accessible first. A missing class, a missing constructor
                        // or a failed instantiation ends the loop with an exception that names the
                        // class, and a null name fails at the !! check.
                        for (className in classesToRestore) {
                            try {
                                Class.forName(className!!, false, LifecycleCallbackObserver::class.java.getClassLoader()).asSubclass(TypefaceReceiver::class.java)
                            } catch (e: ClassNotFoundException) {
                                throw RuntimeException(
                                    "Class " + className + " wasn't found",
                                    e
                                )
                            }.let { recreatedClass ->
                                try {
                                    recreatedClass.getDeclaredConstructor()
                                } catch (e: NoSuchMethodException) {
                                    throw IllegalStateException(
                                        "Class " + recreatedClass.getSimpleName() + " must have default constructor in order to be automatically recreated",
                                        e
                                    )
                                }.let { constructor ->
                                    constructor.setAccessible(true)
                                    try {
                                        constructor.newInstance()
                                    } catch (e: Exception) {
                                        throw RuntimeException("Failed to instantiate " + className, e)
                                    }.let { _ ->
                                        if (target is ViewModelStoreOwner) {
                                            val store: ViewModelStore = target.viewModelStore
                                            val savedStateRegistry: StateRegistry = callbackOwner.savedStateRegistry
                                            // This walk over the store runs once per restored
                                            // class, so with three classes, each view model key is
                                            // passed to Z_2.a three times.
                                            for (key in store.keys()) {
                                                Z_2.a(store[key]!!, savedStateRegistry, callbackOwner.lifecycle)
                                            }
                                            // runOnNextRecreation is called only when the store
                                            // holds at least one key.
                                            if (!store.keys().isEmpty()) {
                                                savedStateRegistry.runOnNextRecreation()
                                            }
                                        } else {
                                            throw IllegalStateException(
                                                "Internal error: OnRecreation should be registered only on components that implement ViewModelStoreOwner".toString()
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }

                    else -> throw AssertionError("Next event must be ON_CREATE")
                }
            }

            // Restores the retained view model store, then stops observing
            1 -> {
                val loaderManager = this.target as ChannelOwner
                // An existing store is kept. Otherwise, the store from the last non-configuration
                // state is reused, so view models outlive the configuration change, and a new
                // store is created only when neither exists.
                if (loaderManager.retainedViewModelStore == null) {
                    (loaderManager.lastNonConfigurationInstance as NonConfigurationState?)?.let { nc ->
                        loaderManager.retainedViewModelStore = nc.viewModelStore
                    }
                    if (loaderManager.retainedViewModelStore == null) {
                        loaderManager.retainedViewModelStore = ViewModelStore()
                    }
                }
                // Removed after the first event it sees, so this branch runs once.
                loaderManager.lifecycleRegistry.removeObserver(this)
            }

            // Reacts only to ON_STOP and does nothing when the fragment has no view.
            2 -> if (event == Lifecycle.Event.ON_STOP) {
                (this.target as Fragment).fragmentView?.cancelPendingInputEvents()
            }

            // Keeps the navigator's back stack in step with its dialog fragments
            else -> {
                val dialogFragmentNavigator = this.target as DialogFragmentNavigator
                // Branches on Lifecycle.Event declaration order: 0 is ON_CREATE, 2 is ON_RESUME, 4
                // is ON_STOP and 5 is ON_DESTROY; ON_START, ON_PAUSE and ON_ANY fall to the empty
                // branch.
                when (event.ordinal) {
                    0 -> {
                        source as DialogFragmentBase
                        // Dismisses the dialog fragment when no NavBackStackEntry in this list has
                        // an id equal to its who.
                        if ((dialogFragmentNavigator.b().e.a.value as Iterable<*>).none { (it as NavBackStackEntry).id == source.who }) {
                            source.dismiss()
                        }
                    }

                    2 -> {
                        val fragment: Fragment = source as DialogFragmentBase
                        // Takes the last entry whose id equals the fragment's who, so with
                        // duplicate ids the later one in the list is passed to b; with no match,
                        // nothing is called.
                        val entry = (dialogFragmentNavigator.b().f.a.value as Iterable<*>)
                            .lastOrNull { (it as NavBackStackEntry).id == fragment.who } as NavBackStackEntry?
                        if (entry != null) {
                            dialogFragmentNavigator.b().b(entry)
                        }
                    }

                    4 -> {
                        val dialogFragment = source as DialogFragmentBase
                        // Acts only when the dialog is no longer showing.
                        if (!dialogFragment.requireDialog().isShowing) {
                            val backStack = dialogFragmentNavigator.b().e.a.value as List<*>
                            // indexOfLast returns -1 when nothing matches, and getOrNull(-1) is
                            // null, so l is then skipped. For example, ids [a, b, a] with who
                            // equal to a give index 2.
                            val indexOf = backStack.indexOfLast { (it as NavBackStackEntry).id == dialogFragment.who }
                            val popEntry = backStack.getOrNull(indexOf) as NavBackStackEntry?
                            if (backStack.lastOrNull() != popEntry) {
                                dialogFragment.toString()
                            }
                            if (popEntry != null) {
                                dialogFragmentNavigator.l(indexOf, popEntry, false)
                            }
                        }
                    }

                    5 -> {
                        val fragment: Fragment = source as DialogFragmentBase
                        val entry = (dialogFragmentNavigator.b().f.a.value as Iterable<*>)
                            .lastOrNull { (it as NavBackStackEntry).id == fragment.who } as NavBackStackEntry?
                        if (entry != null) {
                            dialogFragmentNavigator.b().b(entry)
                        }
                        // After the same lookup as ON_RESUME, detaches so that the destroyed
                        // fragment's lifecycle no longer calls this observer.
                        fragment.lifecycleRegistry.removeObserver(this)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Builds the action 0 observer, with the owner as the target that supplies both the
     * saved-state registry and the view model store.
     */
    constructor(owner: SavedStateOwner) : this(0, owner)
}
