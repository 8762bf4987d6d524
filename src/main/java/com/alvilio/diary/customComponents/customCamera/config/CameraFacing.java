package com.alvilio.diary.customComponents.customCamera.config;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This class contains the possible camera lenses that can be seen on the device
 */
public final class CameraFacing {

    /**
     * The values are not bit flags, even though the annotation below is declared with flag = true.
     */
    public final static int REAR_FACING_CAMERA    = 0;
    public final static int FRONT_FACING_CAMERA   = 1;

    /**
     * Throwing here means no instance can be made, even by reflection; the class only holds
     * constants.
     */
    private CameraFacing() {
        throw new RuntimeException("Cannot initialize this class.");
    }

    /**
     * SOURCE retention means lint checks this only at compile time, and nothing enforces it at
     * runtime.
     */
    @IntDef(flag = true, value = {
            REAR_FACING_CAMERA,
            FRONT_FACING_CAMERA
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface SupportedCameraFacing{}

}
