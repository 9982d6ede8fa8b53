/*
 * Lists languages with a checkmark on the selected one, followed by one fixed footer row with an
 * info text. Positions 0 to size-1 map to languages and position size is the footer.
 * getItemViewType, onCreateViewHolder and onBindViewHolder all switch on that split. selectItem
 * changes the selected code and redraws the whole list.
 */
package de.belviria.ident.video.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.peldelia.postident.R;
import de.belviria.ident.core.io.endpoint.LanguageInfo;

import java.util.ArrayList;

public class LanguageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<LanguageInfo> languages;

    private String selectedCode;

    public LanguageListAdapter(Context context, ArrayList<LanguageInfo> languages, String selectedCode) {
        this.context = context;
        // The list is copied, so later changes to the caller's list do not reach the adapter, and
        // positions stay in step with getItemCount.
        this.languages = new ArrayList<>(languages);
        this.selectedCode = selectedCode;
    }

    private void bindFooterViewHolder(final FooterViewHolder footerHolder) {
        footerHolder.footerText.setText(context.getString(R.string.language_list_info));
    }

    /**
     * Example: with three languages, position 3 is the footer and positions 0 to 2 are languages.
     */
    public boolean isFooterPosition(int position) {
        return position == languages.size();
    }

    /**
     * The position must be a language position; the footer position reads past the list and throws
     * IndexOutOfBoundsException. notifyDataSetChanged is needed because both the old and the new
     * checkmark rows change.
     */
    public void selectItem(int position) {
        selectedCode = getItem(position).getLanguageCode();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The last element is the footer
        return languages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 1 = footer, 0 = language item
        if (isFooterPosition(position))
            return 1;

        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            bindItemViewHolder((ItemViewHolder) holder, position);
        } else if (holder instanceof FooterViewHolder) {
            bindFooterViewHolder((FooterViewHolder) holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is a language row and 1 is the footer, matching getItemViewType; any other
        // type throws.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_language_item, parent, false);
            return new ItemViewHolder(itemView);
        } else if (viewType == 1) {
            View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_text_footer, parent, false);
            return new FooterViewHolder(footerView);
        } else {
            throw new RuntimeException("There is no type that matches the group adapter type " + viewType + " + make sure your using types correctly");
        }
    }

    private void bindItemViewHolder(final ItemViewHolder holder, int position) {
        LanguageInfo languageInfo = languages.get(position);
        holder.language.setText(languageInfo.getLanguageName());
        // Codes are compared ignoring case, so a selected code of en marks a language whose code
        // is EN. A null selectedCode marks no row, while a null language code throws here.
        if (languageInfo.getLanguageCode().equalsIgnoreCase(selectedCode)) {
            holder.checkmark.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the checkmark's space in the row layout.
            holder.checkmark.setVisibility(View.INVISIBLE);
        }
    }

    public LanguageInfo getItem(int position) {
        return languages.get(position);
    }

    public final class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.footer_text)
        protected TextView footerText;

        public FooterViewHolder(View footerView) {
            super(footerView);
            ButterKnife.bind(this, footerView);
        }
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.language)
        protected TextView language;
        @BindView(R.id.checkmark)
        protected ImageView checkmark;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
