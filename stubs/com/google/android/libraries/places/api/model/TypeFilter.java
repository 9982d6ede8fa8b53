/*
 * Stand-in for the Places SDK's type filter (see api/Places): the kinds of place a search returns.
 */
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    CITIES
}
