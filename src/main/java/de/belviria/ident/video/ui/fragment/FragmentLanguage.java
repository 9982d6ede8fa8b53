/*
 * Shows a selectable list of languages and reports the user's choice to LanguageSelectionActivity.
 * newInstance stores the list and the selected language code in the arguments, and onCreate reads
 * them back. onCreateView binds the RecyclerView, configures it and then attaches an adapter built
 * from those values. Taps on the adapter's footer row are ignored. Any other tap marks the row as
 * selected in the adapter and passes its language code to the activity.
 */
package de.belviria.ident.video.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.peldelia.postident.R;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.core.io.endpoint.LanguageInfo;
import de.belviria.ident.core.ui.list.RecyclerItemClickListener;
import de.belviria.ident.video.ui.activity.LanguageSelectionActivity;
import de.belviria.ident.video.ui.adapter.LanguageListAdapter;

import java.util.ArrayList;

/**
 * Fragment that handles RecyclerView and Items for Language selection
 */

public class FragmentLanguage extends Fragment implements RecyclerItemClickListener.ItemClickCallback {

    @BindView(R.id.language_list)
    public RecyclerView mLanguageListView;

    private LanguageListAdapter adapter;
    private Unbinder unbinder;
    private ArrayList<LanguageInfo> languages;
    private String selectedLanguage;

    /**
     * Create a LanguageListAdapter and add the delivered  List.
     */

    private void setupAdapter() {
        // Uses the list and code loaded by getBundleExtras in onCreate, which runs before
        // onCreateView.
        adapter = new LanguageListAdapter(getActivity(), languages, selectedLanguage);
        mLanguageListView.setAdapter(adapter);
    }

    /**
     * Initiate RecyclerView with LayoutManager, ClickListener and decoration.
     */

    private void setupRecyclerView() {
        // Without an activity the touch listener, divider and layout manager are all skipped.
        if(getActivity() == null) {
            return;
        }
        // Create LayoutManager and linebreaks (DividerItemDecoration)
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Add Clicklistener to the RecyclerView
        mLanguageListView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), this));
        // Add Linebreaks for list Items
        mLanguageListView.addItemDecoration(
                new DividerItemDecoration(
                        getActivity(), LinearLayoutManager.VERTICAL
                )
        );

        // Tells RecyclerView that adapter changes do not alter the list's own size.
        mLanguageListView.setHasFixedSize(true);
        mLanguageListView.setLayoutManager(layoutManager);
    }

    /**
     * Create Fragment with Bundle extras.
     */
    public static FragmentLanguage newInstance(ArrayList<LanguageInfo> languageList, String selectedLanguage) {
        // Rejects a null list or code at creation time rather than when the fragment builds its
        // view.
        Preconditions.checkNotNull(languageList);
        Preconditions.checkNotNull(selectedLanguage);

        final Bundle extras = new Bundle();
        // These keys must match the ones read in getBundleExtras.
        extras.putParcelableArrayList("EXTRA_LANGUAGE_LIST", languageList);
        extras.putString("EXTRA_SELECTED_LANGUAGE", selectedLanguage);
        final FragmentLanguage fragment = new FragmentLanguage();
        fragment.setArguments(extras);

        return fragment;
    }

    /**
     * Read out Bundle extras.
     */

    private void getBundleExtras() {
        Bundle extras = getArguments();
        // Fails with the error_check_new_instance message when the fragment was created without
        // newInstance and so has no arguments.
        Preconditions.checkNotNull(extras, getString(R.string.error_check_new_instance));
        languages = extras.getParcelableArrayList("EXTRA_LANGUAGE_LIST");
        selectedLanguage = extras.getString("EXTRA_SELECTED_LANGUAGE");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundleExtras();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_language, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        // Both setup calls need mLanguageListView, so they must follow ButterKnife.bind.
        setupRecyclerView();
        setupAdapter();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The footer position is filtered out first, so getItem is only called for language rows.
        if(!adapter.isFooterPosition(position)) {
            final LanguageInfo selectedLanguage = adapter.getItem(position);
            adapter.selectItem(position);
            if(getActivity() != null && getActivity() instanceof LanguageSelectionActivity){
                ((LanguageSelectionActivity) getActivity()).onLanguageSelected(selectedLanguage.getLanguageCode());
            }
        }
    }
}
