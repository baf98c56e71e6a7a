// Stand-in for com.sunfusheng:GlideImageView (not served): this Glide module makes Glide's own
// annotation processor generate GlideApp in this package.
package com.sunfusheng.glideimageview.progress;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class ProgressAppGlideModule extends AppGlideModule {
}
