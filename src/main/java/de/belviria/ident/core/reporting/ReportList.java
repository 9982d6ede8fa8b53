/*
 * Process-wide singleton buffer of EmmiReport items. Callers add reports, and flush returns
 * everything gathered so far while emptying the buffer.
 */
package de.belviria.ident.core.reporting;

import de.belviria.ident.core.reporting.data.EmmiReport;

import java.util.ArrayList;

class ReportList {

    private static ReportList instance;

    private final ArrayList<EmmiReport> list;

    private ReportList() {
        this.list = new ArrayList<>();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    static synchronized ReportList getInstance() {
        if (instance == null) {
            instance = new ReportList();
        }
        return instance;
    }

    void add(final EmmiReport item) {
        list.add(item);
    }

    ArrayList<EmmiReport> flush() {
        // Copies before clearing, so the returned list keeps its items after the buffer is reset.
        final ArrayList<EmmiReport> tmp = new ArrayList<>(list);
        list.clear();

        return tmp;
    }

    boolean isEmpty() {
        return list.isEmpty();
    }

    int size() {
        return list.size();
    }
}
