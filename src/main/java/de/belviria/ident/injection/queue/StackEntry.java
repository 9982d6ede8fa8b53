package de.belviria.ident.injection.queue;

/**
 * One message of the text chat: who wrote it and its text.
 */
public class StackEntry {

    /** ZIP: written by the user; AGENT: written by the agent. */
    public enum Kind {
        ZIP, AGENT
    }

    private final Kind kind;
    private final String name;

    public StackEntry(Kind kind, String name) {
        this.kind = kind;
        this.name = name;
    }

    public Kind getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }
}
