/*
 * Reports whether a KotlinType, once unwrapped, is an AbbreviatedType.
 */
package app.types

val KotlinType.isAbbreviatedType: Boolean
    get() = unwrap() is AbbreviatedType
