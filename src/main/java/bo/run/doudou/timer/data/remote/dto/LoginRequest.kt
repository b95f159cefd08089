package bo.run.doudou.timer.data.remote.dto

// ===================== 认证 =====================

data class LoginRequest(
    val phone: String,
    val code: String,
)
