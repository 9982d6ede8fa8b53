/*
 * Renders identification groups as RecyclerView sections, one per GroupItem. When the item's group
 * is an IdentificationGroup, its section title is the group name and its container is filled with
 * one inflated row per step. Each row shows a document icon and a status icon chosen from the
 * step's icon id and status, plus rejection feedback and a click handler. The click handler
 * forwards the group and step to the StepListener unless the step is closed. setItems replaces the
 * list with a copy and redraws everything, while refresh only redraws, so changes made to the same
 * step objects show up.
 */
package de.belviria.ident.foto.groups;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.peldelia.postident.R;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.foto.data.model.IdentificationGroup;
import de.belviria.ident.foto.data.model.IdentificationStep;
import de.belviria.ident.foto.data.model.Status;
import de.belviria.ident.foto.groups.item.GroupItem;
import de.belviria.ident.foto.groups.item.IntPair;
import de.belviria.ident.foto.groups.listener.StepListener;

import java.util.ArrayList;
import java.util.List;

public class GroupsAdapter extends RecyclerView.Adapter<GroupsAdapter.SectionViewHolder> implements GroupsAdapterMarker, GroupsAdapterContract {

    private final Context context;
    /**
     * Holds a private copy made in setItems, so later changes to the caller's list do not reach
     * the adapter until setItems is called again.
     */
    private List<GroupItem> items;
    /**
     * May be null, in which case clicks are ignored; it is read at click time, so setting it after
     * binding still takes effect.
     */
    private StepListener listener;

    class SectionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView sectionTitle;
        @BindView(R.id.item_container)
        LinearLayout itemContainer;

        SectionViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public GroupsAdapter(Context context) {
        super();
        Preconditions.checkNotNull(context);
        this.context = context;
        items = new ArrayList<>();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : size();
    }


    /**
     * Maps a photo step's status to its status icon; any status other than the three listed falls
     * back to the plus icon.
     */
    private int getStatusDrawable(Status status) {
        switch (status) {
            case CREATED:
                return R.drawable.photo_hook_android;
            case REJECTED:
                return R.drawable.photo_exclamation_android;
            case CLOSED:
                return R.drawable.lock_simple_android;
            default:
                return R.drawable.photo_plus_android;
        }
    }


    /**
     * Uses the same mapping as getStatusDrawable but with video icons, while CLOSED shares the
     * lock icon.
     */
    private int getVideoStatusDrawable(Status status) {
        switch (status) {
            case CREATED:
                return R.drawable.video_hook_android;
            case REJECTED:
                return R.drawable.video_exclamation_android;
            case CLOSED:
                return R.drawable.lock_simple_android;
            default:
                return R.drawable.video_plus_android;
        }
    }

    // first: document drawable, second: status icon drawable
    private IntPair buildStepIcon(final IdentificationStep s) {
        // Unknown icon ids fall through to the same document drawable as identificationCardFront,
        // and only videoAuth takes its status icon from getVideoStatusDrawable.
        IntPair res = new IntPair();
        switch (s.getIconId()) {
            case "driversLicenseFront":
                res.setFirst(2131230863);
                res.setSecond(getStatusDrawable(s.getStatus()));
                break;
            case "driversLicenseBack":
            case "identificationCardBack":
                res.setFirst(2131230861);
                res.setSecond(getStatusDrawable(s.getStatus()));
                break;
            case "videoAuth":
                res.setFirst(2131231077);
                res.setSecond(getVideoStatusDrawable(s.getStatus()));
                break;
            case "identificationCardFront":
            default:
                res.setFirst(2131230862);
                res.setSecond(getStatusDrawable(s.getStatus()));
                break;
        }
        return res;
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        GroupItem item = getItem(position);
        if (item.getGroup() instanceof IdentificationGroup) {
            final IdentificationGroup group = (IdentificationGroup) item.getGroup();
            holder.sectionTitle.setText(group.getGroupName());
            // Holders are recycled, so the previous section's step rows must be removed before
            // this group's rows are added, or they would pile up.
            holder.itemContainer.removeAllViews();
            // first stays true only for index 0 and is passed as skipSeparator, so every row but
            // the first shows its separator; for example, three steps give separators on rows 1
            // and 2.
            boolean first = true;
            for (int i = 0; i < group.getSteps().size(); i++) {
                if (i > 0) {
                    first = false;
                }
                bindStepView(holder, group, group.getSteps().get(i), first);
            }
        }
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.groups_section, parent, false);
        return new SectionViewHolder(v);
    }

    private void bindStepView(SectionViewHolder holder, final IdentificationGroup group, final IdentificationStep step, boolean skipSeparator) {
        IntPair icons = buildStepIcon(step);
        // Inflated with the container as parent but not attached, so its layout params fit the
        // LinearLayout; addView at the end attaches it.
        final View stepView = LayoutInflater.from(context).inflate(R.layout.groups_item, holder.itemContainer, false);
        stepView.setContentDescription(step.getFileName());
        if (!skipSeparator) {
            View separatorView = stepView.findViewById(R.id.separator);
            separatorView.setVisibility(View.VISIBLE);
        }
        TextView title = stepView.findViewById(R.id.title);
        title.setText(step.getHeader());
        ImageView identStatus = stepView.findViewById(R.id.state_icon);
        identStatus.setImageDrawable(ContextCompat.getDrawable(context, icons.getSecond()));
        ImageView writeImage = stepView.findViewById(R.id.document);
        writeImage.setImageDrawable(ContextCompat.getDrawable(context, icons.getFirst()));

        // Feedback text is set only for rejected steps and is hidden when the message is null or
        // empty.
        if (step.getStatus().equals(Status.REJECTED)) {
            TextView feedback = stepView.findViewById(R.id.feedback);
            feedback.setText(step.getStatusMessage());
            feedback.setVisibility(TextUtils.isEmpty(step.getStatusMessage()) ? View.GONE : View.VISIBLE);
        }
        // Closed steps get no click listener and cannot be opened; every other status opens the
        // step through the listener.
        if (step.getStatus().equals(Status.CLOSED)) {
            stepView.setClickable(false);
        } else {
            stepView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onStepSelected(group, step);
                    }
                }
            });
        }
        holder.itemContainer.addView(stepView);
    }

    public void setItems(List<GroupItem> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public GroupItem getItem(int position) {
        return items.get(position);
    }

    public int size() {
        return items.size();
    }

    public void setListener(StepListener listener) {
        this.listener = listener;
    }
}
