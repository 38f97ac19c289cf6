package com.ralvovio.unipaper.testing

import dalvik.system.DexFile
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDexFile
import java.io.File
import java.util.Collections
import java.util.Enumeration

/**
 * The host's stand-in for the APK's dex: ARouter finds its generated route tables by listing the classes of the
 * APK (DexFile.entries()), and under Robolectric there is no dex. This answers with every class in the class-path
 * directories (target/classes holds the app and the exploded AARs); ARouter filters and loads them itself.
 * Registered for all tests in robolectric.properties.
 */
@Implements(DexFile::class)
class ShadowApkDexFile : ShadowDexFile() {

    @Implementation
    protected fun entries(): Enumeration<String> = Collections.enumeration(classNames)

    companion object {
        // The class path is walked once per JVM, and every DexFile reuses the list.
        private val classNames: List<String> by lazy {
            // getResources("") lists the class-path roots. Only file: directories are walked, and
            // jars are passed over.
            ShadowApkDexFile::class.java.classLoader!!.getResources("").toList()
                .filter { it.protocol == "file" }
                .map { File(it.toURI()) }
                .distinct()
                .flatMap { root ->
                    root.walk()
                        .filter { it.isFile && it.name.endsWith(".class") }
                        .map { it.relativeTo(root).path.removeSuffix(".class").replace(File.separatorChar, '.') }
                        .toList()
                }
        }
    }
}
