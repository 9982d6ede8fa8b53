package de.belviria.ident.internal_eid

/** The eID events and SDK messages share one base type, [EidResult]. */
typealias EidEvent = EidResult
