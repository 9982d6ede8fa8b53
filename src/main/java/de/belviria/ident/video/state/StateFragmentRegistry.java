package de.belviria.ident.video.state;

import androidx.fragment.app.Fragment;

import de.belviria.ident.video.service.server.WorkflowState;

import java.util.EnumMap;
import java.util.Map;

/**
 * Maps the workflow states of the video chat to the fragments that show them. The fragments are
 * named by class name (the back-stack name of their screen) and loaded when a state is shown.
 */
public class StateFragmentRegistry {

    private static final String FRAGMENTS = "de.belviria.ident.video.ui.fragment.";

    private final Map<WorkflowState, String> fragments = new EnumMap<>(WorkflowState.class);

    public StateFragmentRegistry() {
        fragments.put(WorkflowState.WAITING_FOR_AGENT, FRAGMENTS + "FragmentWaitingForAgent");
        fragments.put(WorkflowState.INCOMING_CALL, FRAGMENTS + "FragmentPassport");
        fragments.put(WorkflowState.DECLARATION_OF_CONSENT, FRAGMENTS + "FragmentPassport");
        fragments.put(WorkflowState.CAPTURE_SCREENSHOT_IDCARD_FRONT, FRAGMENTS + "FragmentPassport");
        fragments.put(WorkflowState.CAPTURE_SCREENSHOT_IDCARD_BACK, FRAGMENTS + "FragmentPassport");
        fragments.put(WorkflowState.CAPTURE_SCREENSHOT_OF_FACE, FRAGMENTS + "FragmentPassport");
        fragments.put(WorkflowState.GRAB_IDCARD_NUMBER, FRAGMENTS + "FragmentIDCardNumber");
        fragments.put(WorkflowState.FILL_IDCARD_DATA, FRAGMENTS + "FragmentVerifyUserData");
        fragments.put(WorkflowState.SEND_TAN, FRAGMENTS + "FragmentEnterTAN");
        fragments.put(WorkflowState.END_CHAT, FRAGMENTS + "FragmentGoodbye");
    }

    /**
     * @return the back-stack name of the state's screen, or null for a state without one
     */
    public String getFragmentName(WorkflowState state) {
        return state == null ? null : fragments.get(state);
    }

    public Class<? extends Fragment> getFragmentClass(WorkflowState state) throws UnknownStateException {
        String name = getFragmentName(state);
        if (name == null) {
            throw new UnknownStateException(state);
        }
        try {
            return Class.forName(name).asSubclass(Fragment.class);
        } catch (ClassNotFoundException e) {
            throw new UnknownStateException(state);
        }
    }

    public Fragment createFragment(Class<? extends Fragment> clazz) throws InstantiationException, IllegalAccessException {
        return clazz.newInstance();
    }
}
