/*
 * Edits the review settings held by the activity-scoped ReviewConfigViewModel. onViewCreated fills
 * the switch, shop name, tone chips, length toggle, variant dropdown and one row per project from
 * the config present at that moment. onPause reads every control back into a copy of that config
 * and saves it when it differs. The form is filled only once per view, so a config arriving later
 * never overwrites what was typed. Both the save button and back leave the page, and leaving is
 * what saves.
 */
package bo.run.doudou.timer.ui.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.addCallback
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bo.run.doudou.timer.R
import bo.run.doudou.timer.data.remote.dto.ReviewConfigDto
import bo.run.doudou.timer.data.remote.dto.ReviewProjectDto
import bo.run.doudou.timer.databinding.FragmentReviewConfigEditBinding
import bo.run.doudou.timer.databinding.ItemReviewProjectEditBinding
import com.google.crypto.tink.shaded.protobuf.t0_2
import kotlinx.coroutines.launch
import app.credits.purchase.ReviewConfigViewModel
import app.credits.purchase.repeatReviewOnLifecycle

/**
 * 点评配置编辑页面。
 *
 * 功能：
 * - 开关点评（enabled）
 * - 设置店铺名 → shopName
 * - 编辑点评项目，每个项目有名称+自定义prompt → List<ReviewProjectDto>
 * - 风格选择(默认其他/专业/真诚/活泼) → defaultTone
 * - 选择点评字数（小风格(30-80); 中风格(50-100); 大风格(100-200)） → minLength/maxLength
 * - 选择默认评价数量（1-4） → variantCount
 *
 * 离开页面（onPause）时保存修改。
 */
class ReviewConfigEditFragment : Fragment(R.layout.fragment_review_config_edit) {

    val viewModel: ReviewConfigViewModel by activityViewModels()

    /** 每个项目 prompt 的最大长度 */
    private val maxDescriptionLength = 120

    private var binding: FragmentReviewConfigEditBinding? = null

    /** 表单已用现有配置填充后才允许保存 */
    private var initialized = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = FragmentReviewConfigEditBinding.bind(view)
        this.binding = b

        // 设置下拉
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            buildVariantOptions()
        )
        val dropdown = b.categoryDropdown
        dropdown.setAdapter(adapter)

        b.saveButton.setOnClickListener {
            // A name field still showing an error keeps the page open and moves focus there
            // instead.
            if (b.nameInput.error != null) {
                b.nameInput.requestFocus()
            }
            // Otherwise 保存 leaves the editor as back does, and leaving saves (onPause).
            else requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // Bound to the view lifecycle, so it goes away with the view; popping the page pauses it,
        // and onPause does the save.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            view.clearFocus()
            parentFragmentManager.popBackStack()
        }
        // Read once, not collected: if no config is loaded yet, the controls keep their layout
        // defaults and initialized stays false, so leaving saves nothing.
        val it = viewModel.uiState.value.config
        if (it != null) {
            b.enabledSwitch.isChecked = it.enabled
            b.nameInput.setText(it.shopName)
            // Uses the same format as the dropdown options so onPause can match the text back to
            // an index; a stored 7 shows as the option for 4.
            dropdown.setText(getString(R.string.fmt_variants, it.variantCount.coerceIn(1, 4)), false)
            val chipId =
                when (it.defaultTone) {
                    "professional" -> R.id.tonePro; "sincere" -> R.id.toneSincere; "lively" -> R.id.toneLively; else -> R.id.toneOther;
                }
            b.tagChipGroup.check(chipId)
            // Only the exact pairs 50/100 and 100/200 pick medium and large; any other pair, say
            // 40/90, shows small, and saving then writes 30/80.
            val modeId = when {
                it.minLength == 50 && it.maxLength == 100 -> R.id.modeMedium; it.minLength == 100 && it.maxLength == 200 -> R.id.modeLarge; else -> R.id.modeSmall;
            }
            b.modeToggleGroup.check(modeId)
            b.optionsLayout.removeAllViews()
            it.projects.forEach {
                addProjectRow(b, it)
            }
            initialized = true
        }

        // Save results and failures are shown as they come.
        viewLifecycleOwner.lifecycleScope.launch { repeatReviewOnLifecycle() }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    // 保存中禁用按钮，避免重复提交
                    binding?.saveButton?.isEnabled = !state.saving
                }
            }
        }

    }

    override fun onPause() {

        val b = binding

        /* 还没初始化成功就直接返回，不保存 */
        if (initialized && b != null) {

        } else {
            super.onPause()
            return
        }

        val localConfig = viewModel.uiState.value.config
            ?: ReviewConfigDto()


        // The other chip, or no chip checked, saves as casual, so any stored tone outside the
        // three named ones comes back as casual.
        val category = when (b.tagChipGroup.checkedChipId) {
            R.id.toneSincere -> "sincere"
            R.id.toneLively -> "lively"
            R.id.tonePro -> "professional"
            else -> "casual"
        }

        val (minLen, maxLen) = when (b.modeToggleGroup.checkedButtonId) {
            R.id.modeMedium -> 50 to 100
            R.id.modeLarge -> 100 to 200
            else -> 30 to 80
        }

        // Matched against the generated labels: the third label gives index 2 and a count of 3;
        // text matching none keeps the stored count clamped to 1..4.
        val variantIndex = buildVariantOptions().indexOf(b.categoryDropdown.text?.toString())
        val finalVariantCount = if (variantIndex >= 0) variantIndex + 1
        else localConfig.variantCount.coerceIn(1, 4)

        val newDto = localConfig.copy(
            enabled = b.enabledSwitch.isChecked,
            shopName = b.nameInput.text?.toString()?.trim().orEmpty(),
            projects = b.optionsLayout.children
                .map { ItemReviewProjectEditBinding.bind(it) }
                .mapNotNull { row ->
                    // 名称为空的项目不保存
                    val name = row.firstInput.text?.toString()?.trim().orEmpty()
                    // The prompt is trimmed first and then cut to 120 characters, so surrounding
                    // spaces do not use up the limit.
                    if (name.isEmpty()) null
                    else ReviewProjectDto(
                        name,
                        row.secondInput.text?.toString()?.trim().orEmpty().take(maxDescriptionLength)
                    )
                }
                .toList(),
            defaultTone = category,
            minLength = minLen,
            maxLength = maxLen,
            variantCount = finalVariantCount,
        )

        // 避免重复提交相同数据
        val currentConfig = viewModel.uiState.value.config
        // Data-class equality with the config as it stands now, so leaving without edits sends no
        // save.
        if (currentConfig == null || newDto != currentConfig) {
            viewModel.saveConfig(newDto)
        }

        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun addProjectRow(b: FragmentReviewConfigEditBinding, dto: ReviewProjectDto) {
        val inflater = LayoutInflater.from(requireContext())
        val itemBinding = ItemReviewProjectEditBinding.inflate(inflater, b.optionsLayout, false)
        val project = dto

        itemBinding.firstInput.setText(project.name)
        itemBinding.secondInput.setText(project.prompt)

        // Removing a row changes only the form; the saved project list is rebuilt from the rows
        // left at the next onPause.
        itemBinding.clearButton.setOnClickListener {
            b.optionsLayout.removeView(itemBinding.rootLayout)
        }

        b.optionsLayout.addView(itemBinding.rootLayout)
    }

    /**
     * 下拉选项
     */
    private fun buildVariantOptions(): ArrayList<String> {
        // Labels for counts 1 to 4 in order, so a label's index plus one is the count onPause
        // recovers.
        val progression = 1..4
        val list = arrayListOf<String>()
        list.addAll(progression.toList().map { getString(R.string.fmt_variants, it) })
        return list
    }
}
