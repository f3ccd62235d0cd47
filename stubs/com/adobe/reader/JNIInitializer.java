package com.adobe.reader;

/**
 * Stand-in for the native PDF engine's loader. The engine is not part of this project, so there
 * is no native library to load: the stand-in engine is written in Java and always starts.
 */
public class JNIInitializer {
    private static String _libraryPath;

    public static synchronized boolean ensureInit(String libraryPath) {
        _libraryPath = libraryPath;
        return _libraryPath != null;
    }
}
