/*
 * Three log severity levels, declared in the order INFO, WARN, ERROR.
 */
package de.belviria.ident.core.reporting.data;

public enum LogLevel
{
   INFO,

   WARN,

   ERROR;
}
