/*
 * A GLSurfaceView that draws one of three sources through a tilt-shift shader: the live camera
 * preview, a looping video, or a still bitmap. Camera and video frames arrive in an external
 * texture fed by a SurfaceTexture, and each new frame requests a redraw. A bitmap given to
 * setBitmap takes priority over both, and it is drawn from a copy whose longest side is at most
 * 1024 pixels. capture renders the effect once more off-screen at the largest texture size allowed
 * and returns the result on the UI thread. Frames are drawn only on request.
 */
package com.evtaza.dslrsplasheffect.splash_cameradata;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Toast;

import com.evtaza.dslrsplasheffect.R;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraView extends GLSurfaceView implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    /**
     * Static, so every instance shares one camera. openCamera returns early while it is set, and
     * closeCamera clears it.
     */
    public static Camera camera;
    public float position;
    /**
     * Copied into the shader uniforms on every draw, so a change shows on the next rendered frame.
     */
    public float lineCenter, lineScale, lineSpread, effectAmount;
    /**
     * When true, each frame ends with glFinish, which blocks the GL thread until the GPU has
     * finished.
     */
    public boolean syncPasses;
    /**
     * sourceBitmap is the display copy and originalBitmap the full-size one used by capture. A
     * non-null sourceBitmap switches drawing from the camera or video to the bitmap.
     */
    public Bitmap sourceBitmap, originalBitmap;
    /**
     * Used modulo the camera count wherever it is read. For example, 2 on a two-camera device
     * selects camera 0.
     */
    public int cameraId;
    /**
     * Degrees (0, 90, 180 or 270) the preview texture is turned to appear upright. Captured photos
     * are rotated by the same value, and video sets it to 0.
     */
    public int displayOrientation;

    private MediaPlayer mediaPlayer;
    private SurfaceTexture surfaceTexture;
    private Surface videoSurface;
    private int programBitmap, programCamera, cameraTexture, bitmapTexture;
    /**
     * Volatile because setBitmap and onSurfaceCreated set it, while onDrawFrame reads and clears
     * it on the GL thread.
     */
    private volatile boolean bitmapChanged;
    private int viewWidth, viewHeight, sourceWidth, sourceHeight;
    private final float[] stMatrix = new float[16];
    private final float[] texMatrix = new float[16];
    /**
     * Four vertices of a triangle strip covering the viewport, each packed as x, y, u, v. The
     * stride is 16 bytes, and the texture coordinates start at float 2.
     */
    private final FloatBuffer quad = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
            .put(new float[]{-1, -1, 0, 0, 1, -1, 1, 0, -1, 1, 0, 1, 1, 1, 1, 1});

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * The preview size is recorded so that draw can keep the preview's aspect ratio.
     */
    public void openCamera() {
        if (camera != null) return;
        camera = Camera.open(cameraId % Camera.getNumberOfCameras());
        Camera.Size size = camera.getParameters().getPreviewSize();
        sourceWidth = size.width;
        sourceHeight = size.height;
        updateDisplayOrientation();
        // The preview starts only if onSurfaceCreated has already made the SurfaceTexture.
        // Otherwise it starts later from there.
        startPreview();
    }

    public void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Also ends a video started by setVideo and releases the Surface it drew into.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            videoSurface.release();
        }
    }

    public void updateDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId % Camera.getNumberOfCameras(), info);
        // The display rotation index times 90 gives 0, 90, 180 or 270 degrees.
        int degrees = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: the sensor angle plus the display angle. For example, 270 + 90 = 360
            // becomes 0.
            displayOrientation = (info.orientation + degrees) % 360;
        } else {
            // Back camera: the sensor angle minus the display angle, with 360 added to keep the
            // result non-negative. For example, 90 - 270 + 360 = 180.
            displayOrientation = (info.orientation - degrees + 360) % 360;
        }
    }

    /**
     * Passing null returns drawing to the camera or video. Because the flag is set before
     * requestRender, the next frame uploads the new bitmap.
     */
    public void setBitmap(Bitmap bitmap) {
        originalBitmap = bitmap;
        sourceBitmap = bitmap == null ? null : fit(bitmap, 1024);
        bitmapChanged = true;
        requestRender();
    }

    /**
     * The camera is closed first because the video draws into the same SurfaceTexture, the one
     * created in onSurfaceCreated.
     */
    public void setVideo(Uri uri) throws IOException {
        closeCamera();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(getContext(), uri);
        videoSurface = new Surface(surfaceTexture);
        mediaPlayer.setSurface(videoSurface);
        mediaPlayer.setLooping(true);
        mediaPlayer.prepare();
        sourceWidth = mediaPlayer.getVideoWidth();
        sourceHeight = mediaPlayer.getVideoHeight();
        displayOrientation = 0;
        mediaPlayer.start();
    }

    /** Renders the effect at full size and hands the bitmap to the callback on the main thread. */
    public void capture(final OnBitmapReadyListener callback) {
        // With a bitmap loaded, the full-size original is processed instead of taking a photo.
        if (sourceBitmap != null) {
            renderFull(originalBitmap, callback);
            return;
        }
        // Otherwise an open camera is needed. The JPEG it returns is decoded, then turned by
        // displayOrientation.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                Bitmap photo = BitmapFactory.decodeByteArray(data, 0, data.length);
                Matrix matrix = new Matrix();
                matrix.postRotate(displayOrientation);
                // takePicture stops the preview, so it is restarted here, before the slower
                // rendering.
                cam.startPreview();
                renderFull(Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true), callback);
            }
        });
    }

    private void renderFull(final Bitmap picture, final OnBitmapReadyListener callback) {
        // Queued to the GL thread, where the programs and the context live.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int[] max = new int[1];
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, max, 0);
                // Shrinks the picture so neither side exceeds the GPU's largest texture. For
                // example, a 4000x3000 photo stays as it is under a 4096 limit and becomes
                // 2048x1536 under 2048.
                Bitmap in = fit(picture, max[0]);
                int w = in.getWidth(), h = in.getHeight();
                int[] ids = new int[2];
                GLES20.glGenTextures(2, ids, 0);
                loadTexture(ids[0], in);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[1]);
                // An empty texture of the same size, attached to a framebuffer below so the draw
                // lands off-screen.
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, w, h, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
                int[] fbo = new int[1];
                GLES20.glGenFramebuffers(1, fbo, 0);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, ids[1], 0);
                // Maps v to 1 - v, so the bitmap's top row, stored at v = 0, ends up at the top of
                // the output.
                flipMatrix();
                // The output size equals the input size, so draw's fit fills the whole framebuffer
                // with no border.
                draw(programBitmap, GLES20.GL_TEXTURE_2D, ids[0], w, h, w, h);
                ByteBuffer pixels = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
                // glReadPixels returns rows from the bottom up, which is why the copy is flipped
                // vertically below.
                GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                GLES20.glDeleteFramebuffers(1, fbo, 0);
                GLES20.glDeleteTextures(2, ids, 0);
                Bitmap read = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                read.copyPixelsFromBuffer(pixels);
                Matrix flip = new Matrix();
                flip.preScale(1, -1);
                final Bitmap result = Bitmap.createBitmap(read, 0, 0, w, h, flip, false);
                // Delivers the result on the UI thread, where the listener's work, such as
                // starting activities, can run.
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBitmapReady(result);
                    }
                });
            }
        });
    }

    /**
     * Never enlarges: when the scale caps at 1, the same bitmap is returned. For example,
     * 2048x1024 with a maxSide of 1024 gives 1024x512.
     */
    private static Bitmap fit(Bitmap bitmap, int maxSide) {
        float scale = Math.min(1f, (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale == 1f) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * Needs both the camera and the SurfaceTexture. openCamera and onSurfaceCreated each lead
     * here, so whichever comes second starts the preview.
     */
    private void startPreview() {
        if (camera == null || surfaceTexture == null) return;
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "Can't show the camera", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        String vertex = Shaders.readRawResource(getContext(), R.raw.tiltshift_vertex);
        String fragment = Shaders.readRawResource(getContext(), R.raw.tiltshift_fragment);
        // One fragment source serves both programs. The prepended SAMPLER define picks a 2D
        // sampler for bitmaps or an external sampler for camera and video frames.
        programBitmap = buildProgram(vertex, "#define SAMPLER sampler2D\n" + fragment);
        programCamera = buildProgram(vertex, "#extension GL_OES_EGL_image_external : require\n#define SAMPLER samplerExternalOES\n" + fragment);
        int[] ids = new int[2];
        GLES20.glGenTextures(2, ids, 0);
        cameraTexture = ids[0];
        bitmapTexture = ids[1];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTexture);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Any earlier SurfaceTexture was tied to the previous texture, so it is released and
        // replaced on the new one.
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        surfaceTexture = new SurfaceTexture(cameraTexture);
        surfaceTexture.setOnFrameAvailableListener(this);
        // Textures from a previous context no longer exist, so the bitmap must be uploaded again.
        bitmapChanged = true;
        // Goes to the UI thread to attach the camera to the new SurfaceTexture.
        post(new Runnable() {
            @Override
            public void run() {
                startPreview();
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        boolean changed = bitmapChanged; // taken before the bitmap, so a bitmap set meanwhile is uploaded too
        if (changed) {
            bitmapChanged = false;
        }
        // Read once into a local so a concurrent setBitmap can't swap it between the upload and
        // the draw.
        Bitmap bitmap = sourceBitmap;
        if (bitmap != null) {
            if (changed) {
                loadTexture(bitmapTexture, bitmap);
            }
            flipMatrix();
            draw(programBitmap, GLES20.GL_TEXTURE_2D, bitmapTexture, bitmap.getWidth(), bitmap.getHeight(), viewWidth, viewHeight);
        } else {
            // Latches the newest camera or video frame into the external texture.
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(stMatrix);
            float[] rotation = new float[16];
            android.opengl.Matrix.setIdentityM(rotation, 0);
            // Rotates texture coordinates by displayOrientation about the texture centre (0.5,
            // 0.5). In the product below, this rotation is applied before the SurfaceTexture's own
            // transform.
            android.opengl.Matrix.translateM(rotation, 0, 0.5f, 0.5f, 0);
            android.opengl.Matrix.rotateM(rotation, 0, displayOrientation, 0, 0, 1);
            android.opengl.Matrix.translateM(rotation, 0, -0.5f, -0.5f, 0);
            android.opengl.Matrix.multiplyMM(texMatrix, 0, stMatrix, 0, rotation, 0);
            // At 90 or 270 degrees the upright frame is sourceHeight wide, so the two sizes swap
            // for the aspect fit.
            boolean turned = displayOrientation % 180 != 0;
            draw(programCamera, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTexture,
                    turned ? sourceHeight : sourceWidth, turned ? sourceWidth : sourceHeight, viewWidth, viewHeight);
        }
        if (syncPasses) {
            GLES20.glFinish();
        }
    }

    private void flipMatrix() {
        android.opengl.Matrix.setIdentityM(texMatrix, 0);
        android.opengl.Matrix.translateM(texMatrix, 0, 0, 1, 0);
        android.opengl.Matrix.scaleM(texMatrix, 0, 1, -1, 1);
    }

    /**
     * Binds the texture and uploads the bitmap with linear filtering and edge clamping. It must
     * run on the GL thread.
     */
    private static void loadTexture(int texture, Bitmap bitmap) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    }

    /** Draws the texture through the tilt-shift program, fitted (aspect kept) into an out-sized target. */
    private void draw(int program, int target, int texture, int srcWidth, int srcHeight, int outWidth, int outHeight) {
        // Example: a 1000x500 source drawn into a 1080x1920 view gives a scale of min(1.08, 3.84)
        // = 1.08, a 1080x540 area and a viewport offset of (0, 690).
        float scale = Math.min((float) outWidth / srcWidth, (float) outHeight / srcHeight);
        int w = Math.round(srcWidth * scale), h = Math.round(srcHeight * scale);
        GLES20.glViewport((outWidth - w) / 2, (outHeight - h) / 2, w, h);
        GLES20.glUseProgram(program);
        int aPosition = GLES20.glGetAttribLocation(program, "aPosition");
        int aTexCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        quad.position(0);
        GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(aPosition);
        quad.position(2);
        GLES20.glVertexAttribPointer(aTexCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(aTexCoord);
        // Uniforms are looked up by name on every draw. A name the shader lacks gives location -1,
        // which the glUniform calls ignore.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uLineCenter"), lineCenter);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uLineScale"), lineScale);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uLineSpread"), lineSpread);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uEffectAmount"), effectAmount);
        // Passes half the drawn area's height-to-width ratio, plus 0.5. For example, 1080x540
        // gives (0.25, 0.5).
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uAspect"), 0.5f * h / w, 0.5f);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Must run with a current GL context, as in onSurfaceCreated.
     */
    private static int buildProgram(String vertexSource, String fragmentSource) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, vertexSource));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
