/*
 * Wraps Java model elements as source elements for the reflection-based model, with one shared
 * factory instance creating JavaElementSource objects that hold the element.
 */
package classloading

import javamodel.JavaElement
import reflectjava.ReflectJavaElement
import sourceelements.JavaSourceElement
import sourceelements.JavaSourceElementFactory

class JavaElementSourceFactory: JavaSourceElementFactory {

    companion object {
        @JvmField
        val instance = JavaElementSourceFactory()
    }

    class JavaElementSource(override val javaElement: ReflectJavaElement): JavaSourceElement {
        /**
         * Nothing is held beyond the element reference, so release has no work to do.
         */
        override fun release() {

        }

        override fun toString(): String {
            return "${JavaElementSource::class.java.name}: $javaElement"
        }
    }

    override fun createSource(javaElement: JavaElement): JavaElementSource {
        // The element must be a ReflectJavaElement; any other JavaElement makes this cast throw
        // ClassCastException.
        return JavaElementSource(javaElement as ReflectJavaElement)
    }
}
