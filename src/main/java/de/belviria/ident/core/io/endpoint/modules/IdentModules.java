package de.belviria.ident.core.io.endpoint.modules;

import android.os.Parcelable;

import de.belviria.ident.core.io.endpoint.modules.processdescription.ProcessDescription;

/**
 * The module set of an ident response: each ident method has its own, all of them parcelable.
 */
public interface IdentModules extends Parcelable {

    ProcessDescription getProcessDescription();

    boolean isValid();
}
