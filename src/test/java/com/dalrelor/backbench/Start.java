package com.dalrelor.backbench;

import org.junit.runner.JUnitCore;

/** The start: runs StartTest, which starts the app under Robolectric and prints what it loads. */
public final class Start {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartTest.class).wasSuccessful() ? 0 : 1);
    }
}
