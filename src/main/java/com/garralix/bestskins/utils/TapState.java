/*
 * Global mutable tap counter and phase flag shared by every MultiTapDetector; firstPhase starts
 * true and stays false once the first target is hit.
 */
package com.garralix.bestskins.utils;

public class TapState {
    public static int tapCount = 0;
    public static boolean firstPhase = true;
}
