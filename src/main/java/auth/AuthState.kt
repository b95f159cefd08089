package auth

/** Whether someone is signed in, as AuthRepository.currentState() reports it. */
sealed interface AuthState

object Authenticated : AuthState

object LoggedOut : AuthState
