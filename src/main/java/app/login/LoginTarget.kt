/*
 * Declaration order fixes each constant's ordinal: LOGIN is 0, SEND_CODE 1 and REGISTER 2.
 */
package app.login

/** 隐私确认之后要继续的动作：登录、发送验证码或注册。 */
enum class LoginTarget {
    LOGIN,
    SEND_CODE,
    REGISTER,
}
