/*
 * A camera plugin that overlays document templates on the camera preview. The constructor reads
 * the page name, group and step type from the plugin bundle, then builds the template view, a
 * resource map of labels and drawables, and the presenter, which registers itself with the view.
 * The framework's calls for views, touches, preview size and the lifecycle are passed straight to
 * the view, except load and unload, which also start and stop the presenter. The view must be
 * created before load, because that is where the presenter receives its adapter.
 */
package de.belviria.ident.foto.cyclopsplugins.template;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import de.peldelia.postident.R;
import de.belviria.ident.foto.cyclopsplugins.template.mvp.TemplatePresenterImpl;
import de.belviria.ident.foto.cyclopsplugins.template.mvp.TemplateViewImpl;
import de.norvivel.cyclops.Injection;
import de.norvivel.cyclops.data.CyclopsConfiguration;
import de.norvivel.cyclops.plugins.CameraPlugin;
import de.norvivel.cyclops.util.schedulers.BaseSchedulerProvider;

public class CameraTemplatePlugin extends CameraPlugin {

    final TemplatePresenterImpl presenter;
    final TemplateViewImpl view;

    public CameraTemplatePlugin(Context context, CyclopsConfiguration config, Bundle b) {
        super(context, config, b);

        // Bundle.getString returns null for a missing key, so any of these three values can be
        // null; the presenter handles a null group or step type.
        String pageName = this.getBundle().getString("IDENTIFICATION_PAGENAME");
        String group = this.getBundle().getString("IDENTIFICATION_GROUP");
        String stepType = this.getBundle().getString("IDENTIFICATION_STEPTYPE");

        BaseSchedulerProvider schedulerProvider =
                Injection.provideSchedulerProvider();

        view = new TemplateViewImpl(this.getContext(),
                schedulerProvider);

        // The map is filled here, before the presenter is built, because the presenter reads from
        // it when start builds the pages.
        TemplateResourceMap resourceMap = buildResourceMap();

        // The presenter constructor calls view.setPresenter, so the view already holds its
        // presenter before the framework calls viewCreated or updateCameraPreviewSize.
        presenter = new TemplatePresenterImpl(view,config,resourceMap,pageName, group, stepType);
    }

    private TemplateResourceMap buildResourceMap()
    {
        TemplateResourceMap resourceMap = new TemplateResourceMap();
        // With type and subclass both null, the key is just "otherFormat"; this is the label of
        // the fallback page that every group except videoAuth gets.
        resourceMap.putString("otherFormat",null,null,getContext().getString(R.string.template_other_format));
        // driverslicense
        resourceMap.putString("driversLicense",null, "EU",getContext().getString(R.string.template_driverslicense_eu));
        // This uses the same key, "driversLicense_EU", as the label above, with no clash because
        // strings and ints are kept in separate maps.
        resourceMap.putInt("driversLicense",null, "EU",R.drawable.template_driverslicense_eu);
        // The type parts IMAGEFRONT and IMAGEBACK match the step type values the presenter passes
        // in, so a step type picks the front or back image.
        resourceMap.putInt("driversLicense", "IMAGEFRONT", "EU",R.drawable.template_driverslicense_eu_front);
        resourceMap.putInt("driversLicense", "IMAGEBACK", "EU",R.drawable.template_driverslicense_eu_back);
        resourceMap.putString("driversLicense",null, "OLD",getContext().getString(R.string.template_driverslicense_old));
        resourceMap.putInt("driversLicense",null, "OLD",R.drawable.template_driverslicense_old);
        resourceMap.putInt("driversLicense", "IMAGEFRONT", "OLD",R.drawable.template_driverslicense_old_front);
        resourceMap.putInt("driversLicense", "IMAGEBACK", "OLD",R.drawable.template_driverslicense_old_back);
        // documents
        resourceMap.putString("identificationCard",null, "PERSO",getContext().getString(R.string.template_document_perso));
        // These two wireframes are stored with no type; the presenter picks PERSO_FRONT or
        // PERSO_BACK from the step type and uses it as the page background.
        resourceMap.putInt("identificationCard",null, "PERSO_FRONT",R.drawable.template_document_perso_front_wireframe);
        resourceMap.putInt("identificationCard",null, "PERSO_BACK",R.drawable.template_document_perso_back_wireframe);
        resourceMap.putInt("identificationCard", "IMAGEFRONT", "PERSO",R.drawable.template_document_perso_front);
        resourceMap.putInt("identificationCard", "IMAGEBACK", "PERSO",R.drawable.template_document_perso_back);
        return resourceMap;
    }

    @Override
    public boolean handleOnTouchEvent(View v, MotionEvent e) {
        return view.handleOnTouchEvent(v,e);
    }

    @Override
    public void injectControls(LayoutInflater inflater, ViewGroup parent) {
        view.injectControls(inflater,parent);
    }

    @Override
    public void injectViews(LayoutInflater inflater, ViewGroup parent) {
        view.injectViews(inflater,parent);
    }

    /**
     * The auto-hide pipeline is subscribed first, so its hide callback is already installed when
     * the presenter fills the pager.
     */
    @Override
    public void load() {
        view.startAutoHide();
        presenter.start();
    }

    /**
     * This undoes load in the reverse order: the presenter stops, then the pending hide
     * subscription and any running fade are cancelled.
     */
    @Override
    public void unload() {
        presenter.stop();
        view.cancelAutoHide();
    }

    @Override
    public void updateCameraPreviewSize(int width, int height) {
        view.updateCameraPreviewSize(width,height);
    }

    /**
     * The view creates the pager adapter here and hands it to the presenter, which needs it in
     * loadItems.
     */
    @Override
    public void viewCreated(View v, Bundle savedState) {
        view.viewCreated(v,savedState);
    }
}
