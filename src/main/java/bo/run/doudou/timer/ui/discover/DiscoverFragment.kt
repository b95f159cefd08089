/*
 * Offers the two assistant entry points: through the navigation graph, the first card opens the
 * pattern assistant screen and the second opens the review assistant screen.
 */
package bo.run.doudou.timer.ui.discover

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.FragmentDiscoverBinding

class DiscoverFragment : Fragment(R.layout.fragment_discover) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentDiscoverBinding.bind(view)
        binding.firstCard.setOnClickListener {
            findNavController().navigate(R.id.patternAssistantFragment)
        }
        binding.secondCard.setOnClickListener {
            findNavController().navigate(R.id.reviewAssistantFragment)
        }
    }
}
