/*
 * Wraps creation of a DelegateLastClassLoader, which looks for classes in the given dex path
 * before asking the parent loader.
 */
package com.valmenex;

import dalvik.system.DelegateLastClassLoader;

public abstract class ClassLoaderFactory {
    public static void placeholder() {
    }

    public static DelegateLastClassLoader newDelegateClassLoader(String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }
}
