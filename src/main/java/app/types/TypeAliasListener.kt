/*
 * Declares four callback methods taking type alias, substitution and annotation descriptors, plus
 * NoOpTypeAliasListener, whose bodies are all empty.
 */
package app.types

import annotations.AnnotationDescriptor
import descriptors.TypeAliasDescriptor
import descriptors.TypeParameterDescriptor

interface TypeAliasListener {
    fun onTypeAliasSubstitution(typeAlias: TypeAliasDescriptor, substitutedArgument: TypeProjection)

    /**
     * Every parameter is nullable, so implementations must accept a call where owner,
     * abbreviation, expansion or isRecursive is null.
     */
    fun onTypeAliasExpansion(
        owner: TypeSubstitutor?,
        abbreviation: KotlinType?,
        expansion: KotlinType?,
        isRecursive: TypeParameterDescriptor?,
    )

    /**
     * The annotation may be null; implementations must handle that case.
     */
    fun onUnsubstitutedType(annotation: AnnotationDescriptor?)

    fun onTypeAliasEntered(typeAlias: TypeAliasDescriptor)

    // Listener that ignores every report.
    object NoOpTypeAliasListener : TypeAliasListener {
        override fun onTypeAliasSubstitution(typeAlias: TypeAliasDescriptor, substitutedArgument: TypeProjection) {}
        override fun onTypeAliasExpansion(
            owner: TypeSubstitutor?,
            abbreviation: KotlinType?,
            expansion: KotlinType?,
            isRecursive: TypeParameterDescriptor?,
        ) {
        }

        override fun onUnsubstitutedType(annotation: AnnotationDescriptor?) {}
        override fun onTypeAliasEntered(typeAlias: TypeAliasDescriptor) {}
    }
}
