package bo.run.doudou.timer

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourceTableTest {

    /** The resource package that aapt linked is the one Robolectric loads, libraries' resources included. */
    @Test
    fun appAndLibraryResourcesResolveFromTheLinkedTable() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("豆豆计时宝", app.getString(R.string.app_name))
        val res = app.resources
        assertEquals("style", res.getResourceTypeName(com.google.android.material.R.style.Theme_MaterialComponents_Light))
        assertEquals(R.style.Theme_Doudou, app.applicationInfo.theme)
    }
}
