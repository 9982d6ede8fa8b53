/*
 * Shows the bundled third-party license page in a WebView, with the toolbar titled to match.
 * onCreateView binds the WebView and loads the page right away; onDestroyView releases the
 * binding.
 */
package de.belviria.ident.core.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.peldelia.postident.R;
import de.belviria.ident.core.ui.activity.BaseActivity;

public class FragmentLicenseWebView extends Fragment {

    @BindView(R.id.webview)
    protected WebView mWebView;

    private Unbinder mUnbinder;

    private void loadLicenses() {
        // The page is read from the app's assets folder, so it loads without a network connection.
        mWebView.loadUrl("file:///android_asset/license.html");
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_webview, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        ((BaseActivity) getActivity()).setupToolbarWithTitle(R.string.third_party_licenses, true);
        loadLicenses();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset make a repeated call harmless, since unbinding the same binding
        // twice throws.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
