package de.belviria.ident.foto.ui.fragment;

import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Base of the photo ident's upload screens: while shown, a screen may keep the display on and
 * shows the activity's toolbar only when it uses one.
 */
public abstract class BaseIdentFragment extends Fragment {

    /** Whether the display stays on while this screen shows. */
    protected boolean keepScreenOn() {
        return false;
    }

    /** Whether this screen shows the activity's toolbar. */
    protected boolean usesToolbar() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (keepScreenOn()) {
            requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        ActionBar toolbar = requireActivity() instanceof AppCompatActivity
                ? ((AppCompatActivity) requireActivity()).getSupportActionBar() : null;
        if (toolbar != null) {
            if (usesToolbar()) {
                toolbar.show();
            } else {
                toolbar.hide();
            }
        }
    }

    @Override
    public void onPause() {
        if (keepScreenOn()) {
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        super.onPause();
    }
}
