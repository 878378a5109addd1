package com.ralvovex.effectmotion.photoseffectfx.datapre.image.operations;

/**
 * How ImageResizer fits an image to the asked size.
 */
public enum ResizeMode {
    // scaled to exactly the asked width and height, the ratio is not kept
    FIT_EXACT
}
