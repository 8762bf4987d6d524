/*
 * Defines three distinct int picture-quality constants and a source-retained annotation that lets
 * lint check that an annotated int holds one of them. The class cannot be instantiated.
 */
package com.alvilio.diary.customComponents.customCamera.config;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This class holds the supported picture quality values.
 */

public final class CameraResolution {

    public final static int LOW_RESOLUTION    = 7821;
    public final static int MEDIUM_RESOLUTION = 7895;
    public final static int HIGH_RESOLUTION   = 2006;

    /**
     * Throwing here also blocks reflective instantiation, not only ordinary construction.
     */
    private CameraResolution() {
        throw new RuntimeException("Cannot initiate CameraResolution.");
    }

    @IntDef(flag = true, value = {
            LOW_RESOLUTION,
            MEDIUM_RESOLUTION,
            HIGH_RESOLUTION
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface SupportedResolution {}

}
