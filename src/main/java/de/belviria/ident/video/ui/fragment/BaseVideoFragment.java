/*
 * Shared base for the video-ident screens. It injects a broadcast manager and a server state
 * dispatcher in onCreate, listens for progress-update broadcasts while resumed, and hands each
 * decoded WorkflowState to the onStateChanged hook. It also builds the options menu, adding a chat
 * toggle only when the session state is not WAITING_FOR_AGENT, and enables that toggle again on
 * resume after a chat launch disabled it. Subclasses override onStateChanged and
 * shouldShowOptionsMenu to react to states or to hide the menu.
 */
package de.belviria.ident.video.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.core.ui.Navigator;
import de.belviria.ident.video.VideoChatSession;
import de.belviria.ident.video.VideoidentActivity;
import de.belviria.ident.video.service.broadcast.BroadcastIntents;
import de.belviria.ident.video.service.server.WorkflowState;
import de.belviria.ident.video.state.ServerStateDispatcher;

import javax.inject.Inject;

/**
 * Provides basic functions for participating in a videocall or
 * letting it the user wait for an agent
 */
public abstract class BaseVideoFragment
    extends Fragment
{

    /**
     * Holds the chat toggle found in onCreateOptionsMenu; it stays null if the menu was built
     * while waiting for an agent, which is why onResume checks it before touching it.
     */
    private MenuItem chatMenuItem;

    @Inject
    protected LocalBroadcastManager localBroadcastManager;

    @Inject
    protected ServerStateDispatcher videoSource;


    /**
     * Registered in onResume and unregistered in onPause, so state changes reach onStateChanged
     * only while the fragment is in the foreground.
     */
    private final BroadcastReceiver chatReceiver = new BroadcastReceiver()
    {
        @Override
        public final void onReceive(final Context context, final Intent intent)
        {
            final WorkflowState state = BroadcastIntents.getServerState(intent);
            onStateChanged(state);
        }
    };



    public ServerStateDispatcher videoSource() {
        return videoSource;
    }


    /**
     * Called from chatReceiver for each progress update; the default does nothing, so subclasses
     * override it to react to a new state.
     */
    public void onStateChanged(WorkflowState nextState){}


    protected void registerChatReceiver()
    {
        localBroadcastManager.registerReceiver(chatReceiver, BroadcastIntents.progressUpdateFilter());
    }


    protected void unregisterChatReceiver()
    {
        localBroadcastManager.unregisterReceiver(chatReceiver);
    }


    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        App.getInstance().getComponent().inject(this);
    }




    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        final WorkflowState state = VideoChatSession.getInstance().getState();
        //There is no chat while waiting for agent
        if (state != WorkflowState.WAITING_FOR_AGENT)
        {
            inflater.inflate(R.menu.menu_chat, menu);
            chatMenuItem = menu.findItem(R.id.menu_toggle_chat);
        }

        inflater.inflate(R.menu.menu_calling, menu);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.menu_toggle_chat)
        {
            // Disabled so repeated taps cannot start the chat twice; onResume enables it again
            // when the fragment comes back to the foreground.
            item.setEnabled(false);
            Navigator.startChat(getActivity(), VideoidentActivity.REQUEST_CHAT);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause()
    {
        super.onPause();
        unregisterChatReceiver();
    }


    @Override
    public void onResume()
    {
        super.onResume();
        registerChatReceiver();
        // Evaluated again on every resume, so a subclass that returns false from
        // shouldShowOptionsMenu keeps the menu hidden.
        setHasOptionsMenu(shouldShowOptionsMenu());

        //While waiting for an agent there is no chat
        final WorkflowState state = VideoChatSession.getInstance().getState();
        if (state != WorkflowState.WAITING_FOR_AGENT && chatMenuItem != null && !chatMenuItem.isEnabled())
        {
            chatMenuItem.setEnabled(true);
        }
    }


    public boolean shouldShowOptionsMenu()
    {
        return true;
    }

}
