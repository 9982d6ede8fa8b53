/*
 * Holds the class name and bundle of one camera plugin, so a configuration can carry it through a
 * Parcel. writeToParcel and the Parcel constructor must handle the fields in the same order.
 * create turns the description into a live plugin by reflection. A name is stored rather than the
 * Class object, since the Parcel only writes it as a string.
 */
package de.norvivel.cyclops.plugins;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import de.norvivel.cyclops.data.CyclopsConfiguration;

/**
 * Describes a plugin of the camera for the configuration: its class, which the camera
 * instantiates, and the bundle handed to it.
 */
public class CyclopsPlugin implements Parcelable {

    private String pluginClassName;
    private Bundle pluginBundle;

    public CyclopsPlugin() {
    }

    public void setPluginClass(Class<? extends CameraPlugin> pluginClass) {
        // getName gives the binary name, such as Outer$Inner for a nested class, which is the form
        // Class.forName in create expects.
        this.pluginClassName = pluginClass.getName();
    }

    public void setPluginBundle(Bundle pluginBundle) {
        this.pluginBundle = pluginBundle;
    }

    public String getPluginClassName() {
        return pluginClassName;
    }

    public Bundle getPluginBundle() {
        return pluginBundle;
    }

    /** A new instance of the plugin class, through its (Context, CyclopsConfiguration, Bundle) constructor. */
    public CameraPlugin create(Context context, CyclopsConfiguration configuration) throws ReflectiveOperationException {
        // Loads the class through the context's class loader and needs a public constructor with
        // exactly these three parameter types. A missing class, a missing constructor or a
        // constructor that throws ends in ReflectiveOperationException. A class that is not a
        // CameraPlugin fails the cast with ClassCastException. If no bundle was set, null is
        // passed, and CameraPlugin swaps it for an empty Bundle.
        return (CameraPlugin) Class.forName(pluginClassName, true, context.getClassLoader())
                .getConstructor(Context.class, CyclopsConfiguration.class, Bundle.class)
                .newInstance(context, configuration, pluginBundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pluginClassName);
        dest.writeBundle(pluginBundle);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; reordering either side breaks
     * unparcelling. The bundle is read with this class's loader.
     */
    protected CyclopsPlugin(Parcel in) {
        pluginClassName = in.readString();
        pluginBundle = in.readBundle(CyclopsPlugin.class.getClassLoader());
    }

    public static final Creator<CyclopsPlugin> CREATOR = new Creator<CyclopsPlugin>() {
        @Override
        public CyclopsPlugin createFromParcel(Parcel source) {
            return new CyclopsPlugin(source);
        }

        @Override
        public CyclopsPlugin[] newArray(int size) {
            return new CyclopsPlugin[size];
        }
    };
}
