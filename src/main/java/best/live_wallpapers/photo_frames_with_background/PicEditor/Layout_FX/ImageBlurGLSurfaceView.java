/*
 * Renders on the GLSurfaceView thread, and only when asked. The source bitmap is uploaded once
 * into texture 0, the chosen effect writes texture 1, and the result is drawn as a fitted quad
 * over a background colour. The setters run on the UI thread and only change fields that the next
 * onDrawFrame reads. texturesLoaded forces a fresh upload after a new source or a new GL context.
 * A capture reads the drawn area back and hands it over through FxBitmapHolder.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_FX;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.effect.Effect;
import android.media.effect.EffectContext;
import android.media.effect.EffectFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.AttributeSet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The FX screen's preview: draws the picture through the android.media.effect effect chosen in
 * the effect strip. With captureFrame set, the next frame is read back into FxBitmapHolder and
 * onCaptured is then run on the main thread.
 */
public class ImageBlurGLSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
    private static final String VERTEX_SHADER = "attribute vec4 a_position; attribute vec2 a_texcoord; varying vec2 v_texcoord;"
            + " void main() { gl_Position = a_position; v_texcoord = a_texcoord; }";
    private static final String FRAGMENT_SHADER = "precision mediump float; uniform sampler2D tex_sampler; varying vec2 v_texcoord;"
            + " void main() { gl_FragColor = texture2D(tex_sampler, v_texcoord); }";
    /**
     * Paired with the quad's corners (-1,-1), (1,-1), (-1,1) and (1,1). The bottom corners take t
     * = 1, so the bitmap's first row, uploaded at t = 0, shows at the top.
     */
    private static final float[] TEXTURE_COORDS = {0, 1, 1, 1, 0, 0, 1, 0};

    /**
     * Set from the UI thread and cleared by the render thread once a frame has been read.
     */
    public boolean captureFrame;
    public Runnable onCaptured;
    private EffectAdapter effectAdapter;
    private Bitmap source;
    private int currentEffectId;
    private final int[] textures = new int[2];
    private int program;
    private EffectContext effectContext;
    private boolean texturesLoaded;
    private int surfaceWidth, surfaceHeight;

    public ImageBlurGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(this);
        // Frames are drawn only on requestRender or on surface changes, so callers must request
        // one after changing the source, the effect or captureFrame.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setEffectAdapter(EffectAdapter effectAdapter) {
        this.effectAdapter = effectAdapter;
    }

    public void setImageSource(Bitmap source) {
        this.source = source;
        // Marks the texture stale; the upload happens on the render thread, the only thread that
        // holds the GL context.
        texturesLoaded = false;
    }

    public void setCurrentEffectId(int effectId) {
        currentEffectId = effectId;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        // Needs the GL context to be current, which holds inside this callback. A new context also
        // drops all textures, which is why the flag is reset.
        effectContext = EffectContext.createWithCurrentGlContext();
        texturesLoaded = false;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // With no source, nothing is drawn, not even the background.
        if (source == null) {
            return;
        }
        if (!texturesLoaded) {
            GLES20.glGenTextures(2, textures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, source, 0);
            setTextureParameters();
            texturesLoaded = true;
        }
        int shown = textures[0];
        Effect effect = createEffect();
        if (effect != null) {
            // The effect's output texture takes the source's size. The effect is created and
            // released on every frame, so parameters never carry over.
            effect.apply(textures[0], source.getWidth(), source.getHeight(), textures[1]);
            effect.release();
            shown = textures[1];
        }
        int[] area = imageArea();
        // The whole surface is cleared to the background colour first. The viewport is then
        // narrowed so the quad fills only the picture's area, leaving bars of that colour.
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        GLES20.glClearColor(Color.red(MainActivity1.bgColor) / 255f, Color.green(MainActivity1.bgColor) / 255f,
                Color.blue(MainActivity1.bgColor) / 255f, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glViewport(area[0], area[1], area[2], area[3]);
        drawTexture(shown);
        if (captureFrame) {
            // Cleared before reading, so one request yields one capture. The read happens before
            // the buffers swap, so it gets this frame. post runs onCaptured on the UI thread,
            // after FxBitmapHolder is set.
            captureFrame = false;
            FxBitmapHolder.bitmap = readPixels(area);
            post(onCaptured);
        }
    }

    /** Where the picture is drawn: fitted in the surface, centred (x, y, width, height). */
    private int[] imageArea() {
        // A 2000x1000 picture in a 1080x1500 surface gives scale min(0.54, 1.5) = 0.54 and an area
        // of 1080x540 at (0, 480). The floor of 1 keeps the viewport from collapsing.
        float scale = Math.min((float) surfaceWidth / source.getWidth(), (float) surfaceHeight / source.getHeight());
        int w = Math.max(1, Math.round(source.getWidth() * scale));
        int h = Math.max(1, Math.round(source.getHeight() * scale));
        return new int[]{(surfaceWidth - w) / 2, (surfaceHeight - h) / 2, w, h};
    }

    /** The effect named by the chosen strip entry, set up as in the platform's effect samples. */
    private Effect createEffect() {
        // Position 0, and any position outside the adapter, gives no effect, so the plain picture
        // is shown.
        if (effectAdapter == null || currentEffectId <= 0 || currentEffectId >= effectAdapter.getCount()) {
            return null;
        }
        EffectFactory factory = effectContext.getFactory();
        // Chosen by label text, not by position, so a label missing from the switch also shows the
        // plain picture.
        switch (effectAdapter.getItem(currentEffectId).label) {
            case "autofix": return withParameter(factory.createEffect(EffectFactory.EFFECT_AUTOFIX), "scale", 0.5f);
            case "bw":
                Effect bw = factory.createEffect(EffectFactory.EFFECT_BLACKWHITE);
                bw.setParameter("black", .1f);
                return withParameter(bw, "white", .7f);
            case "brightness": return withParameter(factory.createEffect(EffectFactory.EFFECT_BRIGHTNESS), "brightness", 2.0f);
            case "contrast": return withParameter(factory.createEffect(EffectFactory.EFFECT_CONTRAST), "contrast", 1.4f);
            case "crossprocess": return factory.createEffect(EffectFactory.EFFECT_CROSSPROCESS);
            case "documentary": return factory.createEffect(EffectFactory.EFFECT_DOCUMENTARY);
            case "duotone":
                Effect duotone = factory.createEffect(EffectFactory.EFFECT_DUOTONE);
                duotone.setParameter("first_color", Color.YELLOW);
                return withParameter(duotone, "second_color", Color.DKGRAY);
            case "filllight": return withParameter(factory.createEffect(EffectFactory.EFFECT_FILLLIGHT), "strength", .8f);
            case "fisheye": return withParameter(factory.createEffect(EffectFactory.EFFECT_FISHEYE), "scale", .5f);
            case "flipvert": return withParameter(factory.createEffect(EffectFactory.EFFECT_FLIP), "vertical", true);
            case "fliphor": return withParameter(factory.createEffect(EffectFactory.EFFECT_FLIP), "horizontal", true);
            case "grain": return withParameter(factory.createEffect(EffectFactory.EFFECT_GRAIN), "strength", 1.0f);
            case "grayscale": return factory.createEffect(EffectFactory.EFFECT_GRAYSCALE);
            case "lomoish": return factory.createEffect(EffectFactory.EFFECT_LOMOISH);
            case "negative": return factory.createEffect(EffectFactory.EFFECT_NEGATIVE);
            case "posterize": return factory.createEffect(EffectFactory.EFFECT_POSTERIZE);
            case "rotate": return withParameter(factory.createEffect(EffectFactory.EFFECT_ROTATE), "angle", 180);
            case "saturate": return withParameter(factory.createEffect(EffectFactory.EFFECT_SATURATE), "scale", .5f);
            case "sepia": return factory.createEffect(EffectFactory.EFFECT_SEPIA);
            case "sharpen": return factory.createEffect(EffectFactory.EFFECT_SHARPEN);
            case "temperature": return withParameter(factory.createEffect(EffectFactory.EFFECT_TEMPERATURE), "scale", .9f);
            case "tint": return withParameter(factory.createEffect(EffectFactory.EFFECT_TINT), "tint", Color.MAGENTA);
            case "vignette": return withParameter(factory.createEffect(EffectFactory.EFFECT_VIGNETTE), "scale", .5f);
            default: return null;
        }
    }

    /**
     * Returns the effect so that creation and one parameter fit in a single expression.
     */
    private static Effect withParameter(Effect effect, String name, Object value) {
        effect.setParameter(name, value);
        return effect;
    }

    private static void setTextureParameters() {
        // GLES 2.0 needs linear filters without mipmaps and edge clamping to sample a texture
        // whose sides are not powers of two; other settings would make the texture incomplete.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    private static int loadShader(int type, String code) {
        // Compiles the code and returns the handle for glAttachShader.
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, code);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer floats(float[] values) {
        // glVertexAttribPointer needs a direct buffer in native byte order, at four bytes per
        // float. The position is reset to 0 so GL reads from the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    private void drawTexture(int texture) {
        GLES20.glUseProgram(program);
        // These attribute names, and the uniform name below, must match the shader strings above.
        int position = GLES20.glGetAttribLocation(program, "a_position");
        int texcoord = GLES20.glGetAttribLocation(program, "a_texcoord");
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, floats(new float[]{-1, -1, 1, -1, -1, 1, 1, 1}));
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(texcoord, 2, GLES20.GL_FLOAT, false, 0, floats(TEXTURE_COORDS));
        GLES20.glEnableVertexAttribArray(texcoord);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // The sampler reads unit 0, the unit made active just above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "tex_sampler"), 0);
        // Four strip vertices make two triangles that cover the whole viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /** The drawn area as a bitmap, turned upright (GL rows run bottom to top). */
    private static Bitmap readPixels(int[] area) {
        // RGBA bytes, four per pixel: a 1080x540 area needs 2,332,800 bytes.
        ByteBuffer pixels = ByteBuffer.allocateDirect(area[2] * area[3] * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(area[0], area[1], area[2], area[3], GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        Bitmap upsideDown = Bitmap.createBitmap(area[2], area[3], Bitmap.Config.ARGB_8888);
        // ARGB_8888 is stored as R, G, B, A bytes, so the GL bytes copy straight in.
        upsideDown.copyPixelsFromBuffer(pixels);
        Matrix flip = new Matrix();
        flip.setScale(1, -1);
        // A scale of (1, -1) flips the rows, and createBitmap moves the result back into the
        // positive range.
        return Bitmap.createBitmap(upsideDown, 0, 0, area[2], area[3], flip, false);
    }
}
