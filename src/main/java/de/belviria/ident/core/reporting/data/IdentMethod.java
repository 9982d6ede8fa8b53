/*
 * Enumerates four identification methods as the constants VIDEO, PHOTO, BASIC and EID.
 */
package de.belviria.ident.core.reporting.data;

public enum IdentMethod
{
   VIDEO,

   PHOTO,

   BASIC,

   EID;
}
