package app.auth

import bo.run.doudou.timer.data.remote.api.DoudouApi

/**
 * Licence checks. The app holds no licence key and DoudouApi has no licence endpoint, so nothing
 * here can grant a licence: whatever check is added must refuse.
 */
class LicenseRepository(private val api: DoudouApi)
