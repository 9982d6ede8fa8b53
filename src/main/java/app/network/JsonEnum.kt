package app.network

/** The JSON name of an enum constant; the [default] constant stands for unknown names. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonEnum(val name: String, val default: Boolean = false)
