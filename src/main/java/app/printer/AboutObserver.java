/*
 * Pushes collected flow values onto an AboutFragment's views, with the branch chosen at
 * construction deciding how each value is read. Branch 0 renders an AboutUiState into the primary
 * button, the loading indicator, the footer text and the link button. Branch 1 navigates only on
 * true. Any other branch shows a non-null string as a long Toast and then sets the view model's
 * sign-out error to null.
 */
package app.printer;

import android.widget.Toast;

import bo.run.doudou.timer.databinding.FragmentAboutBinding;
import bo.run.doudou.timer.ui.settings.AboutFragment;

public final class AboutObserver implements kotlinx.coroutines.flow.FlowCollector {

    public final int branch;
    public final AboutFragment fragment;


    public AboutObserver(AboutFragment fragment, int branch) {
        this.branch = branch;
        this.fragment = fragment;
    }


    // Branches: 0 update-check state, 1 navigation trigger, else a toast message.
    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        switch (branch) {
            case 0:
                AboutUiState state = (AboutUiState) value;
                FragmentAboutBinding binding = this.fragment.binding;
                // Without a binding there are no views to update, so the state is dropped rather
                // than kept for later.
                if (binding == null) {
                    return kotlin.Unit.INSTANCE;
                }

                boolean enabled = !state.checking;
                binding.primaryButton.setEnabled(enabled);

                // 0 is View.VISIBLE and 8 is View.GONE, so the indicator shows only while a check
                // runs.
                final int visibility = state.checking ? 0 : 8;
                binding.loadingIndicator.setVisibility(visibility);

                final boolean hasUpdate = state.hasUpdate;

                String text;
                if (state.checking) {
                    text = "最新版本：检查中…";
                } else {
                    String error = state.error;
                    // Order matters: an error beats a version name, and hasUpdate only picks the
                    // suffix once a name exists. With no error and no name, the footer shows a
                    // dash.
                    text = (error != null) ? "最新版本：".concat(error) :
                            (state.latestVersionName != null && hasUpdate) ?
                                    "最新版本：" + state.latestVersionName + "（发现新版本）" :
                                    (state.latestVersionName != null) ?
                                            "最新版本：" + state.latestVersionName + "（已是最新版本）" :
                                            "最新版本：—";
                }
                binding.footerText.setText(text);

                // The download URL goes into the fragment's appVersion field on every rendered
                // state, including a null URL.
                this.fragment.appVersion = state.downloadUrl;

                int linkVisibility = hasUpdate ? 0 : 8;
                binding.linkButton.setVisibility(linkVisibility);

                return kotlin.Unit.INSTANCE;
            case 1:
                Boolean success = (Boolean) value;
                if (success) {
                    AboutFragment fragment1 = this.fragment;
                    com.google.crypto.tink.shaded.protobuf.t0_2.l(fragment1)
                            .navigate(2131231253, null, com.google.crypto.tink.shaded.protobuf.u0_2.C(NavOptionsFactory.Companion.getPopUpToInclusiveOptions()));
                }
                return kotlin.Unit.INSTANCE;
            default:
                String message = (String) value;
                if (message != null) {
                    AboutFragment f = this.fragment;
                    Toast.makeText(f.requireContext(), message, Toast.LENGTH_LONG).show();
                    f.getViewModel().getSignOutError().setValue(null);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
