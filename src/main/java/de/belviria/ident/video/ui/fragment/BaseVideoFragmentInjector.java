/*
 * Static setters that assign BaseVideoFragment's two injected fields directly, one per method;
 * this works only because those fields are protected and this class shares their package.
 */
package de.belviria.ident.video.ui.fragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.belviria.ident.video.state.ServerStateDispatcher;

public final class BaseVideoFragmentInjector {
  public static void injectLocalBroadcastManager(BaseVideoFragment instance,
      LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }

  public static void injectVideoSource(BaseVideoFragment instance, ServerStateDispatcher videoSource) {
    instance.videoSource = videoSource;
  }
}
