/*
 * View group that holds a SurfaceView filling its bounds and starts a camera source on it only
 * when three conditions hold: a start was requested, the surface exists, and camera permission is
 * granted. start() records the request, while surface creation and every layout pass retry
 * startCameraIfReady. Whichever of these events happens last is the one that actually starts the
 * camera.
 */
package de.belviria.ident.core.ui;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

/**
 * This class wraps a CameraSource in a viewgroup.
 *
 */
public class CameraSourcePreview extends ViewGroup {

	private CameraSource cameraSource;

	private boolean startRequested;
	private boolean surfaceReady;

	private final SurfaceView surfaceView;

	/**
	 * startRequested is cleared only after a successful start, so an attempt that fails or is
	 * blocked by permission is retried on the next layout pass or surface creation.
	 */
	private void startCameraIfReady() throws IOException, RuntimeException {
		if (this.startRequested && this.surfaceReady) {
			if (ContextCompat.checkSelfPermission(this.getContext(), Manifest.permission.CAMERA) != 0) {
				return;
			}

			this.cameraSource.start(this.surfaceView.getHolder());
			this.startRequested = false;
		}
	}

	public CameraSourcePreview(final Context context, final AttributeSet attributeSet) {
		super(context, attributeSet);

		this.startRequested = false;
		this.surfaceReady = false;

		this.surfaceView = new SurfaceView(context);
		this.surfaceView.getHolder().addCallback(new SurfaceCallback());
		this.addView(this.surfaceView);
	}

	@Override
	protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
		final int layoutWidth = right - left;
		final int layoutHeight = bottom - top;
		for (int childNo = 0; childNo < this.getChildCount(); ++childNo) {
			this.getChildAt(childNo).layout(0, 0, layoutWidth, layoutHeight);
		}

		try {
			this.startCameraIfReady();
		} catch (final IOException | RuntimeException e) {
			Log.e("CameraSourcePreview", "Could not start camera source.", e);
		}
	}

	public void start(final CameraSource source) throws IOException, RuntimeException {
		// Only a null source stops the current one, and the field is then cleared; a non-null
		// source replaces the field without stopping the previous one.
		if (source == null) {
			this.stop();
		}

		this.cameraSource = source;
		if (this.cameraSource != null) {
			this.startRequested = true;

			// Returning here keeps startRequested true, so a later layout pass can start the
			// camera once permission has been granted.
			if (ContextCompat.checkSelfPermission(this.getContext(), Manifest.permission.CAMERA) != 0) {
				return;
			}

			this.startCameraIfReady();
		}
	}

	public void stop() {
		if (this.cameraSource != null) {
			this.cameraSource.stop();
		}
	}

	private class SurfaceCallback implements SurfaceHolder.Callback {

		@Override
		public void surfaceCreated(final SurfaceHolder surfaceHolder) {
			CameraSourcePreview.this.surfaceReady = true;
			try {
				CameraSourcePreview.this.startCameraIfReady();
			} catch (final IOException | RuntimeException e) {
				Log.e("CameraSourcePreview", "Could not start camera source.", e);
			}
		}

		@Override
		public void surfaceChanged(final SurfaceHolder surfaceHolder, final int format, final int width, final int height) {
			// Not handled.
		}

		@Override
		public void surfaceDestroyed(final SurfaceHolder surfaceHolder) {
			// Marks the surface as gone so no start is attempted until surfaceCreated fires again;
			// the running camera source is not stopped here.
			CameraSourcePreview.this.surfaceReady = false;
		}
	}
}
