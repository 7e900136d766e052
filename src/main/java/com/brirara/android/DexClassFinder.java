package com.brirara.android;

import android.content.Context;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexFile;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Finds class names available in the application's dex files.
 *
 * Relies on reflective access to the internal DexPathList and DexFile of the class loader.
 */
final class DexClassFinder {

    static class DexFinderException extends RuntimeException {
        DexFinderException(Exception e){
            super(e);
        }
    }

    /**
     * Searches the dex file of a dex element for entries starting with the given prefix
     */
    private List<String> findDexEntries(String prefix, Object dexElement) throws IllegalAccessException, NoSuchFieldException {
        List<String> foundEntries = new ArrayList<>();
        Field dexFileField = dexElement.getClass().getDeclaredField("dexFile");
        dexFileField.setAccessible(true);
        Object dexFile = dexFileField.get(dexElement);

        if (dexFile != null) {
            DexFile df = (DexFile) dexFile;
            Enumeration<String> iEntries = df.entries();

            List<String> entries = Collections.list(iEntries);
            for (String name : entries) {
                if (name.toLowerCase().startsWith(prefix.toLowerCase())) {
                    foundEntries.add(name);
                }
            }
        }
        return foundEntries;

    }

    /**
     * LOGIC:
     *  1.	Get the FIELD pathList of BaseDexClassLoader from the context's class loader
     *  2.	Within pathList taken earlier, get FIELD with name dexElements (Array)
     *  3.	For each item in dexElements we take dexFile and get all classes by prefix, e.g. “com.google”
     *
     * @param prefix search prefix
     * @return Set of entries starting with provided prefix
     */
    public Set<String> findClassNames(Context context, String prefix) {

        Set<String> foundEntries = new HashSet<>();

        ClassLoader cl = context.getClassLoader();
        try {
            Field pathList = BaseDexClassLoader.class.getDeclaredField("pathList");
            pathList.setAccessible(true);

            Object dexPathList = pathList.get(cl);

            Field dexElements = dexPathList.getClass().getDeclaredField("dexElements");
            dexElements.setAccessible(true);

            Object[] dexFiles = (Object[]) dexElements.get(dexPathList);

            for (Object df : dexFiles) {
                foundEntries.addAll(findDexEntries(prefix, df));
            }
        } catch (Exception e) {
            throw new DexFinderException(e);
        }

        return foundEntries;
    }
}
