package app.ui

import android.view.View
import androidx.fragment.app.Fragment
import app.auth.CustomerServiceRepository
import com.google.crypto.tink.shaded.protobuf.h0_2
import kotlin.coroutines.cancellation.CancellationException

suspend fun kefuLinkJob(
    view: View?,
    fragment: Fragment,
    service: CustomerServiceRepository,
    source: String,
) {
    // Cancellation is passed on; any other failure falls back to the fixed URL, so a
    // link is always opened.
    val url: String = try {
        service.fetchCustomerServiceUrl("android", "1.9.31(93)", source)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        "https://work.weixin.qq.com/kfid/KFID_PLACEHOLDER" // 兜底用硬编码
    }
    // Re-enabled whether or not the fetch succeeded.
    view?.isEnabled = true
    h0_2.F(fragment.requireContext(), url)
}
