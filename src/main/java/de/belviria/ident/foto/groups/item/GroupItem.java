package de.belviria.ident.foto.groups.item;

import de.belviria.ident.foto.data.model.IdentificationGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one list entry; the content is any GroupItemRef, here an identification group.
 */
public class GroupItem
{
    private final GroupItemRef group;

    private GroupItem(final GroupItemRef group)
    {
        this.group = group;
    }

    /* Getters */

    public GroupItemRef getGroup()
    {
        return this.group;
    }

    /**
     * Wraps each identification group in an item, keeping the given order.
     *
     * @param groups identification groups
     * @return wrapped identification groups
     */
    public static List<GroupItem> wrapGroups(final List<IdentificationGroup> groups)
    {
        // The result keeps the order of groups; an empty list yields an empty list.
        final List<GroupItem> groupItems = new ArrayList<>();

        for (final IdentificationGroup group : groups)
        {
            groupItems.add(new GroupItem(group));
        }
        return groupItems;
    }

    /**
     * Marker interface for the content of an item.
     */
    public interface GroupItemRef
    {

    }
}
