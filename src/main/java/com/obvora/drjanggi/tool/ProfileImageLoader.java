package com.obvora.drjanggi.tool;

import android.graphics.Bitmap;
import android.net.Uri;

import app.render.SpriteBatcher;

import com.obvora.drjanggi.GameAssets;
import com.obvora.framework.impl.GLGame;

/**
 * A player's name, id and picture. The picture is asked of the ImageManager; until it comes, the
 * base128 placeholder is drawn instead.
 */
public class ProfileImageLoader {
	private static final int PICTURE_SIZE = 128;

	public String name;
	public String id;
	private Bitmap picture;
	private ProfileTexture texture;
	private int slot = -1;

	public void setData(String name, String id) {
		this.name = name;
		this.id = id;
	}

	/** Also asks for the picture at the uri, when there is one. */
	public void setData(String name, String id, Uri uri) {
		setData(name, id);
		// Without a uri or ImageManager, name and id are still set and the placeholder stays.
		if (uri == null || GameAssets.im == null) return;
		// The callback may run off the GL thread, so it only makes a bitmap under the lock;
		// drawSprite turns it into a texture.
		GameAssets.im.loadImage((loadedUri, drawable, isRequestedDrawable) -> {
			if (drawable != null) {
				synchronized (this) {
					picture = RatingAndImageUtils.toBitmap(drawable, PICTURE_SIZE);
				}
			}
		}, uri);
	}

	/** Forgets the player and the picture. */
	public synchronized void Clear() {
		name = null;
		id = null;
		picture = null;
		texture = null;
		// Frees the gTexture slot so another loader can take it.
		if (slot >= 0) GameAssets.gTexture[slot] = null;
		slot = -1;
	}

	/** Draws the picture, or the placeholder, centred at (x, y); call on the GL thread. */
	public void drawSprite(GLGame game, SpriteBatcher batcher, float x, float y, float scale) {
		synchronized (this) {
			if (picture != null) {
				// The texture is built here on the GL thread; clearing picture makes it upload
				// only once.
				texture = new ProfileTexture(game.getGLGraphics(), picture);
				picture = null;
				// A loader keeps its first slot for later pictures; with none free, the texture is
				// still drawn but not kept in gTexture.
				if (slot < 0) slot = freeSlot();
				if (slot >= 0) GameAssets.gTexture[slot] = texture;
			}
		}
		if (texture != null) {
			batcher.setTexture(texture.texture);
			batcher.drawScaledRegion(x, y, scale, scale, texture.region);
		} else {
			batcher.setTexture(GameAssets.base128_texture);
			batcher.drawScaledRegion(x, y, scale, scale, GameAssets.sprFull);
		}
		// end runs on every call, so each picture is flushed on its own.
		batcher.end();
	}

	private static int freeSlot() {
		for (int i = 0; i < GameAssets.gTexture.length; i++) if (GameAssets.gTexture[i] == null) return i;
		return -1;
	}
}
