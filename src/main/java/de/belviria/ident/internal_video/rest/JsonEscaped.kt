/*
 * A Moshi qualifier annotation for fields, kept at runtime, that lets those fields select a
 * separate adapter.
 */
package de.belviria.ident.internal_video.rest

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class JsonEscaped
