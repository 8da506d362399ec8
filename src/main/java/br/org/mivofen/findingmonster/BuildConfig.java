package br.org.mivofen.findingmonster;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
