/*
 * Five plain constants whose lowercase names are matched exactly as written.
 */
package de.belviria.ident.core.io.endpoint;

public enum PostidentType
{
    classic, postid, intern, signing_classic, signing_postid
}
