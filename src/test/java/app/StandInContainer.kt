package app

import app.di.AppModule
import bo.run.doudou.timer.data.local.AppDatabase
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import server.BackendStub

/** For each test: the backend stand-in on a free loopback port and an app container pointed at it. */
class StandInContainer : ExternalResource() {
    private lateinit var server: BackendStub
    lateinit var container: AppModule
        private set

    override fun before() {
        server = BackendStub.start(0)
        System.setProperty("doudou.api.baseUrl", server.baseUrl())
        container = AppModule(RuntimeEnvironment.getApplication())
    }

    override fun after() {
        server.stop()
        System.clearProperty("doudou.api.baseUrl")
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }
}
