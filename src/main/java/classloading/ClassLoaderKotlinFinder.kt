/*
 * Finds Kotlin class metadata by loading classes through the given ClassLoader and wrapping each
 * one with ReflectKotlinClass, and serves built-ins package data from bundled resources. Both
 * class lookups build a class-name string, try to load it, and return null when loading fails or
 * the loaded class yields no metadata. Package streams are opened only for names under the
 * built-ins package, and are read through one BuiltInsResourceLoader kept per finder.
 */
package classloading

import builtinnames.BuiltInNames
import builtins.BuiltInsProtocol
import builtins.BuiltInsResourceLoader
import javamodel.JavaClass
import jvmmetadata.JvmMetadataVersion
import kotlinclass.KotlinClassFinder
import naming.ClassId
import naming.FqName
import utils.IntentUtils
import java.io.InputStream

class ClassLoaderKotlinFinder(val classLoader: ClassLoader): KotlinClassFinder {

    val cache = BuiltInsResourceLoader()

    override fun findKotlinClass(javaClass: JavaClass, jvmMetadataVersion: JvmMetadataVersion): KotlinClassFinder.Result.KotlinClass? {
        // A JavaClass without a qualified name cannot be loaded by name, so the lookup ends with
        // null.
        val classId = javaClass.fqName() ?: return null
        val className = classId.asString()
        val resolvedClass = IntentUtils.tryLoadClass(classLoader, className) ?: return null
        val metadata = ReflectKotlinClass.Factory.create(resolvedClass) ?: return null
        return KotlinClassFinder.Result.KotlinClass(metadata)
    }

    override fun findKotlinClassByClassId(classId: ClassId, jvmMetadataVersion: JvmMetadataVersion): KotlinClassFinder.Result.KotlinClass? {
        // nested classes are looked up by their binary name
        val name = classId.relativeClassName().asString().replace('.', '$')
        // A root-package class has no prefix; for example package a.b with relative name
        // Outer.Inner gives a.b.Outer$Inner, while in the root package it gives Outer$Inner.
        val fullName = if(!classId.packageFqName().isRoot()) {
            "${classId.packageFqName()}.$name"
        } else {
            name
        }

        val resolvedClass = IntentUtils.tryLoadClass(classLoader, fullName)

        if(resolvedClass != null) {
            val metadata = ReflectKotlinClass.Factory.create(resolvedClass) ?: return null
            return KotlinClassFinder.Result.KotlinClass(metadata)
        }

        return null
    }

    override fun openPackageStream(packageFqName: FqName): InputStream? {
        // Any package outside the built-ins package gets null here, so no resource lookup is
        // attempted for it.
        if(!packageFqName.startsWith(BuiltInNames.builtInsPackage)) {
            return null
        }

        val path = BuiltInsProtocol.builtInsFilePath(packageFqName)

        return cache.loadResource(path)
    }
}
