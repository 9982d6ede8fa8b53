/*
 * The outcome that a report message records: success or error.
 */
package de.belviria.ident.core.reporting.data;

public enum EventStatus
{
   SUCCESS,

   ERROR;
}
