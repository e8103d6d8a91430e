package com.mivorio.dev623844.app690485;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
  @Override
  public final void a(final GlideBuilder builder) {
    // Decodes with full 32-bit ARGB_8888 pixels instead of a smaller format.
    builder.decodeFormat = DecodeFormat.PREFER_ARGB_8888;
  }
}
