/*
 * Checks whether every identification group is finished. A group counts as finished when its
 * status is CLOSED or when none of its steps is OPEN or REJECTED.
 */
package de.belviria.ident.foto.navigation;

import de.belviria.ident.foto.data.model.IdentificationGroup;
import de.belviria.ident.foto.data.model.IdentificationStep;
import de.belviria.ident.foto.data.model.Status;

import java.util.List;

public class IdentificationStatusChecker {


    /**
     * An empty group list, or a non-closed group with no steps, counts as complete. A non-closed
     * group with one REJECTED step makes the result false.
     */
    public static boolean isAllGroupsComplete(List<IdentificationGroup> groups) {
        for (IdentificationGroup group : groups) {
            if (!group.getStatus().equals(Status.CLOSED) && !allStepsResolved(group.getSteps())) {
                return false;
            }
        }

        return true;
    }

    private static boolean allStepsResolved(List<IdentificationStep> steps) {
        for (IdentificationStep step : steps) {
            if (step.getStatus().equals(Status.OPEN) || step.getStatus().equals(Status.REJECTED)) {
                return false;
            }
        }

        return true;
    }
}
