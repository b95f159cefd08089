/*
 * Provides one function that binds a review-project row view and another that reads a project's
 * name.
 */
package app.credits.purchase

import android.view.View
import bo.run.doudou.timer.data.remote.dto.ReviewProjectDto
import bo.run.doudou.timer.databinding.ItemReviewProjectEditBinding

/** 审核项目行的视图绑定与名称映射 */
object ReviewProjectMapper {
    val bindMapper: (View) -> ItemReviewProjectEditBinding = { ItemReviewProjectEditBinding.bind(it) }
    val nameMapper: (ReviewProjectDto) -> String = { it.name }
}
