/*
 * create hands back ImageEngineFactory's single shared engine, so every call returns the same
 * instance.
 */
package util;

import com.luck.picture.lib.engine.ImageEngine;

import utils.ImageEngineFactory;

/** The picture selector's image engine under the name the post screens use (utils.ImageEngineFactory's Glide engine). */
public class ImageLoaderEngine {

    public static ImageEngine create() {
        return ImageEngineFactory.create();
    }
}
