/*
 * Registers a Glide module that makes Glide prefer ARGB_8888, full 32-bit colour with alpha, when
 * decoding images, and registers no extra loaders.
 */
package com.mivorio.dev623844.app690485;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {
  @Override
  public final void applyOptions(final Context context, final GlideBuilder builder) {
    builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
  }

  @Override
  public final void registerComponents(final Context context, final Glide glide) {
    // Glide's own loaders serve this app.
  }
}
