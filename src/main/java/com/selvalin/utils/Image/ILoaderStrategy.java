/*
 * Contract for pluggable image-loading backends: cache clearing and option-driven loading.
 */
package com.selvalin.utils.Image;

public interface ILoaderStrategy {

    void clearMemoryCache();

    void clearDiskCache();

    void loadImage(LoaderOptions loaderOptions);

}
