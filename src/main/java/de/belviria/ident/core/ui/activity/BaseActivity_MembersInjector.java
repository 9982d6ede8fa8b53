/*
 * Writes a supplied VideoChatSession straight into the injected field of a BaseActivity instance.
 */
package de.belviria.ident.core.ui.activity;

import de.belviria.ident.video.VideoChatSession;

public final class BaseActivity_MembersInjector {

    public static void injectVideoComponent(BaseActivity instance, VideoChatSession videoComponent) {
        instance.videoComponent = videoComponent;
    }
}
