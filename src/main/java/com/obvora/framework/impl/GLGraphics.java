package com.obvora.framework.impl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.opengles.GL10;

/**
 * The GL context of the current surface and the size of the view it draws into.
 */
public class GLGraphics {
	private final GLSurfaceView glView;
	/**
	 * Set by GLGame on the GL thread when the surface is created or changed; null before.
	 */
	private GL10 gl;

	GLGraphics(GLSurfaceView glView) {
		this.glView = glView;
	}

	public GL10 getGL() {
		return gl;
	}

	void setGL(GL10 gl) {
		this.gl = gl;
	}

	public int getWidth() {
		// The view reports 0 until it has been laid out.
		return glView.getWidth();
	}

	public int getHeight() {
		return glView.getHeight();
	}
}
