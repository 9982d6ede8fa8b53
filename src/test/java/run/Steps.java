package run;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The commands the runner knows beyond its own (type, click, back, ...): device events of the
 * app's areas. Each area adds its commands in its own class and one line here.
 */
final class Steps {

    /** A runner command: the text after the command's name is its argument. */
    interface Command {
        void run(AppSession session, String argument) throws Exception;
    }

    static final Map<String, Command> COMMANDS = new LinkedHashMap<>();

    static {
        // Area commands, e.g. CoreSteps.register(COMMANDS);
        CoreSteps.register(COMMANDS);
        BasicSteps.register(COMMANDS);
        VideoCallSteps.register(COMMANDS);
        NpaSteps.register(COMMANDS);
        FotoSteps.register(COMMANDS);
        VideoSteps.register(COMMANDS);
    }

    private Steps() {
    }
}
