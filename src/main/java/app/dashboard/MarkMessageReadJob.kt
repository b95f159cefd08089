/*
 * Records a click on the given server message by passing its id to the repository.
 */
package app.dashboard

import bo.run.doudou.timer.data.remote.dto.DashboardMessageDto

suspend fun markMessageRead(viewModel: DashboardViewModel, message: DashboardMessageDto) {
    viewModel.dashboardMessageRepository.recordDashboardMessageClick(message.id)
}
