/*
 * Passes the message's id to the repository's display-recording call and returns nothing.
 */
package app.dashboard

import bo.run.doudou.timer.data.remote.dto.DashboardMessageDto

suspend fun deleteMessage(viewModel: DashboardViewModel, message: DashboardMessageDto) {
    viewModel.dashboardMessageRepository.recordDashboardMessageDisplay(message.id)
}
