package com.obvora.drjanggi.tool;

import android.graphics.Bitmap;

import app.render.Texture;
import app.render.TextureRegion;

import com.obvora.framework.impl.GLGraphics;

/**
 * A player's picture as a texture, with the region that covers it.
 */
public class ProfileTexture {
	final Texture texture;
	final TextureRegion region;

	ProfileTexture(GLGraphics glGraphics, Bitmap picture) {
		texture = new Texture(glGraphics, picture);
		// The region spans the whole picture, 128 by 128 pixels for a profile picture.
		region = new TextureRegion(texture, 0, 0, picture.getWidth(), picture.getHeight());
	}

	/** Uploads the picture again, for a new GL context. */
	public void reload() {
		texture.reload();
	}
}
