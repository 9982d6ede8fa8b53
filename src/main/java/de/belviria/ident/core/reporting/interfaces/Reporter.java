package de.belviria.ident.core.reporting.interfaces;

import de.belviria.ident.core.reporting.data.EmmiReport;

/**
 * This interface represents a reporter of analytic events.
 *
 */
public interface Reporter {
	void send(EmmiReport emmiReport);

	void flush();
}
