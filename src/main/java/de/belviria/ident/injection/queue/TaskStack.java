package de.belviria.ident.injection.queue;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of the text chat in the order they came, kept for the whole call: the chat screen
 * shows this list itself, so it sees the messages that arrived while it was closed.
 */
public class TaskStack {

    private final List<StackEntry> items = new ArrayList<>();

    public List<StackEntry> getItems() {
        return items;
    }

    public void push(StackEntry entry) {
        items.add(entry);
    }
}
