package com.dorrelin.imageeditor;

import android.content.Context;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host has no RenderScript: under Robolectric its native calls do nothing, so a blur through
 * it would hand back the photo unchanged. Creating it fails here as on a device without it, and
 * Blurry takes its own blur on the CPU.
 */
@Implements(RenderScript.class)
public class ShadowRenderScript {

    @Implementation
    protected static RenderScript create(Context context) {
        throw new RSRuntimeException("RenderScript is not on this host");
    }
}
