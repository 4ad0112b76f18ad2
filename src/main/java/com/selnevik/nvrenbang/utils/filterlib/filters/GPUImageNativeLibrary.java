/*
 * Declares two native YUV-to-RGB converters from "gpuimage-library", which is loaded when the
 * class initializes; a load failure is only printed.
 */
package com.selnevik.nvrenbang.utils.filterlib.filters;

public class GPUImageNativeLibrary {
    static {
        try {
            System.loadLibrary("gpuimage-library");
        } catch (Throwable e) {
            System.out.println(e.toString());
        }
    }

    public static native void YUVtoARBG(byte[] yuvs, int width, int height, int[] rgbs);

    public static native void YUVtoRBGA(byte[] yuvs, int width, int height, int[] rgbs);
}
