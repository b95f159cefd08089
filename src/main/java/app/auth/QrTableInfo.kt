package app.auth

/** 二维码桌码对应的桌台信息：桌台名称与扫码令牌。*/
data class QrTableInfo(val name: String, val scanToken: String)
