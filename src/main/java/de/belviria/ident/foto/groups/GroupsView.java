package de.belviria.ident.foto.groups;

import de.belviria.ident.core.mvp.BaseView;
import de.belviria.ident.foto.data.model.IdentificationGroup;
import de.belviria.ident.foto.data.model.IdentificationStep;
import de.belviria.ident.foto.groups.item.GroupItem;
import de.norvivel.cyclops.data.CyclopsConfiguration;

import java.util.List;

/**
 * View of the groups overview.
 */
public interface GroupsView extends BaseView<GroupsPresenter> {
    /**
     * Method that opens the camera for a step.
     *
     * @param group   Identification group data.
     * @param step    The step that the picture will be assigned to.
     * @param fileUri Path of the file that the picture should be saved in.
     */
    void openCamera(IdentificationGroup group, IdentificationStep step, String fileUri);


    /**
     * Method that opens the camera with the given configuration.
     *
     * @param configuration the cyclops configuration.
     */
    void openCameraWithConfig(CyclopsConfiguration configuration);

    /**
     * Method to open an ident step.
     *
     * @param step Takes an Identification step.
     */
    void openStep(IdentificationStep step);



    /**
     * Method to mark a step as rejected.
     *
     * @param step   Takes an Identification step.
     * @param reason code of the reason for rejection
     */
    void markStepRejected(IdentificationStep step, String reason);


    /**
     * Method to update the send button
     *
     * @param image    value inserted into the button text.
     * @param allSend  whether the resend text is shown.
     * @param allFiles whether the button is enabled.
     */
    void updateSendButton(String image, boolean allSend, boolean allFiles);


    /**
     * Method to set the process steps
     *
     * @param items List with the steps
     */
    void setSteps(List<GroupItem> items);


    /**
     * Method to refresh the steps view after an update.
     */
    void refreshSteps();

    /**
     * Dismisses the dialog shown by showEncryptionDialog. Only call it after that method has run.
     */
    void hideDialog();

    /**
     * Shows a blocking dialog that the user cannot cancel. It stays open until hideDialog is
     * called.
     */
    void showEncryptionDialog();

    /**
     * Custom Snackbar for successful finished video
     */
    void showSuccessSnackbar();
}
