/*
 * Embosses an image with a 3x3 convolution whose off-centre weights scale with the intensity; the
 * kernel is rebuilt by setIntensity and applied again after the base init.
 */
package com.selnevik.nvrenbang.utils.filterlib.filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;

/**
 * Applies an emboss effect to the image. The intensity scales the 3x3 convolution kernel.
 */
public class GPUImageEmbossFilter extends GPUImage3x3ConvolutionFilter {
    private float mIntensity;

    public GPUImageEmbossFilter() {
        this(1.0f);
    }

    public GPUImageEmbossFilter(final float intensity) {
        mIntensity = intensity;
    }

    @Override
    public void onInit() {
        super.onInit();
        setIntensity(mIntensity);
    }

    public void setIntensity(float intensity) {
        mIntensity = intensity;
        // The weights sum to 1 for any intensity, so flat areas keep their colour: intensity 1
        // gives -2,-1,0 / -1,1,1 / 0,1,2, and intensity 0 gives the identity.
        setConvolutionKernel(new float[] {-2.0f * intensity, -intensity, 0.0f,
                -intensity,      1.0f,            intensity,
                0.0f,                   intensity, 2.0f * intensity});
    }

    public float getIntensity() {
        return mIntensity;
    }
}
