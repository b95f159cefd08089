package app.subscription

/**
 * What the redeem screen is told: a preview to confirm ([RedeemPreview]), a failure
 * ([RedeemError]) or a finished activation ([ActivationCompleted]).
 */
sealed interface RedeemState

object ActivationCompleted : RedeemState
