package app.dashboard

/**
 * Finds the store's current plan for the dashboard; [PlanInfo] is what it finds.
 */
class GetCurrentPlanInfoUseCase {
    class PlanInfo
}
