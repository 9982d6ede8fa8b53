package app.network

/** Marks an enum that Moshi reads and writes by the names its constants' [JsonEnum] give. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonEnumType
