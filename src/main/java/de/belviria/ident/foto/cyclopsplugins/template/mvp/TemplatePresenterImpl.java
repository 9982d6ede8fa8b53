/*
 * Decides which template pages to show for the current document group and step type, and pushes
 * them into the pager adapter. The constructor registers the presenter with its view. The view
 * later supplies the adapter through setAdapterControl from viewCreated, and start then sets the
 * title and loads the items, so viewCreated must run before start. Labels and drawable ids come
 * from TemplateResourceMap lookups built from the group, the step type and a subclass.
 */
package de.belviria.ident.foto.cyclopsplugins.template.mvp;

import de.belviria.ident.util.Preconditions;
import de.belviria.ident.foto.cyclopsplugins.template.TemplateResourceMap;
import de.belviria.ident.foto.cyclopsplugins.template.adapter.TemplateAdapterControl;
import de.norvivel.cyclops.data.CyclopsConfiguration;

import java.util.ArrayList;
import java.util.List;

public class TemplatePresenterImpl implements
        TemplatePresenter
{
    private final TemplateView view;
    private final CyclopsConfiguration configuration;
    private final TemplateResourceMap resourceMap;
    private final String pageName;
    private final String group;
    private final String stepType;

    /**
     * This is null until TemplateViewImpl.viewCreated sets it; loadItems and resetAdapter call it
     * without a check.
     */
    private TemplateAdapterControl adapterControl;

    public TemplatePresenterImpl(TemplateView view,
                                 CyclopsConfiguration configuration,
                                 TemplateResourceMap resourceMap,
                                 String pageName,
                                 String group,
                                 String stepType)
    {
        this.view = Preconditions.checkNotNull(view);
        this.configuration = Preconditions.checkNotNull(configuration);
        this.resourceMap = Preconditions.checkNotNull(resourceMap);
        this.pageName = pageName;
        this.group = group;
        this.stepType = stepType;

        view.setPresenter(this);

    }

    public void setAdapterControl(TemplateAdapterControl adapterControl)
    {
        this.adapterControl = adapterControl;
    }

    @Override
    public void start()
    {
        // The title is shown only for these two groups. TemplateViewImpl.showPager also returns
        // early while the title is hidden, so other groups never get a visible pager.
        if ("driversLicense".equals(group) || "identificationCard".equals(group))
        {
            view.setTitleVisible(true);
        }
        else
        {
            view.setTitleVisible(false);
        }
        view.setTitle(pageName);
        loadItems(configuration);
    }

    public void loadItems(CyclopsConfiguration configuration)
    {
        // The list is cleared first, so calling start again replaces the pages instead of adding
        // duplicates.
        adapterControl.clearItems();

        List<TemplateItem> items = buildItems(group,stepType);

        for (TemplateItem item: items)
        {
            adapterControl.addItem(item);
        }

        // The adapter is not notified by addItem; showTemplates refreshes it and restores the
        // saved page.
        view.showTemplates();
    }

    public void resetAdapter()
    {
        // This is called from TemplateViewImpl.updateCameraPreviewSize on every preview size
        // change.
        adapterControl.resetViews();
    }

    /**
     * Here, the data needed by the view is computed.
     * Both group and stepType may be null.
     */
    private List<TemplateItem> buildItems(String group, String stepType)
    {
        // The result size depends on the group: identificationCard gives 2 items, driversLicense
        // 3, videoAuth 0, and any other or a null group only the fallback item.
        List<TemplateItem> list = new ArrayList<>();

        TemplateItem item;

        if ("identificationCard".equals(group))
        {
            item = new TemplateItem();
            item.label = resourceMap.getString(group,null, "PERSO");
            if (stepType != null)
            {
                // Only the exact value "IMAGEFRONT" picks the front wireframe; any other non-null
                // step type picks the back one. For example, IMAGEFRONT looks up
                // "identificationCard_PERSO_FRONT".
                String key = stepType.equals("IMAGEFRONT") ? "PERSO_FRONT" : "PERSO_BACK";
                item.backgroundResId = resourceMap.getInt(group, null, key);
            }
            // With step type IMAGEBACK the key is "identificationCardIMAGEBACK_PERSO". With a null
            // step type the key is "identificationCard_PERSO", which holds only a label, so both
            // image ids stay 0.
            item.imageResId = resourceMap.getInt(group,stepType, "PERSO");
            list.add(item);
        }
        else if ("driversLicense".equals(group))
        {
            item = new TemplateItem();
            item.label = resourceMap.getString(group,null, "EU");
            // The background is the full card drawable stored under "driversLicense_EU"; the image
            // then picks the front or back from the step type, for example
            // "driversLicenseIMAGEBACK_EU".
            item.backgroundResId = resourceMap.getInt(group,null, "EU");
            item.imageResId = resourceMap.getInt(group,stepType, "EU");
            list.add(item);
            item = new TemplateItem();
            item.label = resourceMap.getString(group,null, "OLD");
            item.backgroundResId = resourceMap.getInt(group,null, "OLD");
            item.imageResId = resourceMap.getInt(group,stepType, "OLD");
            list.add(item);
        }
        else if ("videoAuth".equals(group))
        {
            // nothing more to do
            return list;
        }
        // Every group except videoAuth ends with this fallback page. It has only a label, so both
        // of its ids are 0 and the page shows no image.
        item = new TemplateItem();
        item.label = resourceMap.getString("otherFormat",null,null);
        list.add(item);

        return list;
    }
    @Override
    public void stop()
    {
    }
}
