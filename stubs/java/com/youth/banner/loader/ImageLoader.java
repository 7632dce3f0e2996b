// Stand-in for the youth Banner library (com.youth.banner), written for this app; not the library's code.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Loader whose page view is a plain ImageView; subclasses only load the picture. */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
