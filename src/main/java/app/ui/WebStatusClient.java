/*
 * Maps WebView page events onto a loading indicator and one other panel for two fragment types
 * chosen by kind: 0 casts the owner to HelpWebBottomSheet and toggles its error layout, any other
 * value casts it to PrivacyPolicyFragment and toggles its content layout. A page start shows the
 * indicator and hides the panel, a finish hides only the indicator, and a main-frame error hides
 * the indicator and shows the panel. Every handler does nothing while the owner's binding is null.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import bo.run.doudou.timer.databinding.BottomSheetHelpWebBinding;
import bo.run.doudou.timer.databinding.FragmentPrivacyPolicyBinding;
import bo.run.doudou.timer.ui.common.PrivacyPolicyFragment;

import androidx.fragment.app.Fragment;

public final class WebStatusClient extends WebViewClient {
    /**
     * kind must match the owner's class; a mismatch throws ClassCastException on the first page
     * event.
     */
    public final int kind;
    public final Fragment owner;

    public WebStatusClient(int i, Fragment fragment) {
        super();
        this.kind = i;
        this.owner = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        switch (kind) {
            case 0: {
                BottomSheetHelpWebBinding binding = ((HelpWebBottomSheet) owner).binding;
                // A null binding means there are no views to update, so the event is dropped.
                if (binding != null) {
                    // 0 is View.VISIBLE and 8 is View.GONE, so the hidden panel takes no layout
                    // space while loading.
                    binding.loadingIndicator.setVisibility(0);
                    binding.errorLayout.setVisibility(8);
                }
                return;
            }
            default: {
                FragmentPrivacyPolicyBinding binding = ((PrivacyPolicyFragment) owner).binding;
                if (binding != null) {
                    binding.loadingIndicator.setVisibility(0);
                    binding.contentLayout.setVisibility(8);
                }
                return;
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        switch (kind) {
            case 0: {
                BottomSheetHelpWebBinding binding = ((HelpWebBottomSheet) owner).binding;
                // Unlike onPageStarted, this leaves the error layout as it is, so an error shown
                // earlier stays visible after the page finishes.
                View loadingIndicator = null;
                if (binding != null) {
                    loadingIndicator = binding.loadingIndicator;
                }
                if (loadingIndicator != null) {
                    loadingIndicator.setVisibility(8);
                }
                return;
            }
            default: {
                FragmentPrivacyPolicyBinding binding = ((PrivacyPolicyFragment) owner).binding;
                View loadingIndicator = null;
                if (binding != null) {
                    loadingIndicator = binding.loadingIndicator;
                }
                if (loadingIndicator != null) {
                    loadingIndicator.setVisibility(8);
                }
                return;
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        switch (kind) {
            case 0: {
                // Failures of subresources such as images are ignored; only a failed main document
                // switches the views, and a null request counts as a subresource.
                if (request != null && request.isForMainFrame()) {
                    BottomSheetHelpWebBinding binding = ((HelpWebBottomSheet) owner).binding;
                    if (binding != null) {
                        binding.loadingIndicator.setVisibility(8);
                        binding.errorLayout.setVisibility(0);
                    }
                }
                return;
            }
            default: {
                if (request != null && request.isForMainFrame()) {
                    FragmentPrivacyPolicyBinding binding = ((PrivacyPolicyFragment) owner).binding;
                    if (binding != null) {
                        binding.loadingIndicator.setVisibility(8);
                        binding.contentLayout.setVisibility(0);
                    }
                }
                return;
            }
        }
    }
}
