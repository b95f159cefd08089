package bo.run.doudou.timer.ui.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.bill.collect.ClickDispatcher
import app.store.DeferredProvider
import app.printer.AboutClickListener
import app.printer.AboutLifecycleCollector
import app.printer.AboutViewModel
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.FragmentAboutBinding
import java.util.Calendar
import kotlinx.coroutines.launch

/**
 * 关于页面 Fragment
 */
class AboutFragment : Fragment(R.layout.fragment_about) {

    @JvmField var binding: FragmentAboutBinding? = null
    val viewModel: AboutViewModel by viewModels(factoryProducer = DeferredProvider(20, this))
    @JvmField var appVersion: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentAboutBinding.bind(view)
        this.binding = binding

        // 显示版本号
        binding.subtitleText.text = "当前版本：1.9.31"

        // 显示动态计算的版权年份（当前年份）
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        binding.titleText.text = "© $currentYear 示例工作室"

        binding.primaryButton.setOnClickListener(AboutClickListener(this, 0))
        binding.linkButton.setText(
            if (viewModel.installChannel == "official") R.string.about_doudou_xcx else R.string.about_doudou_zfb
        )
        binding.linkButton.setOnClickListener(AboutClickListener(this, 1))
        binding.updateButton.setOnClickListener(AboutClickListener(this, 2))

        binding.feedbackButton.setOnClickListener(AboutClickListener(this, 3))

        binding.backButton.setOnClickListener(ClickDispatcher(this, 18, binding))
        binding.versionText.setOnClickListener(AboutClickListener(this, 4))
        viewLifecycleOwner.lifecycleScope.launch { AboutLifecycleCollector(this@AboutFragment).collect() }
        // This is called on every view creation, so each recreation of the view starts another
        // update check.
        viewModel.checkForUpdates()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

}
