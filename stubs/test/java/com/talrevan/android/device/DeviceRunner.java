// Stand-in for a device's renderer under Robolectric (a renderer and a device are not rebuilt
// here): a runner that lets the sandbox load javax.microedition.khronos and instruments
// com.google.android.gles_jni, so that the real GLSurfaceView render thread runs libGDX on the
// shadows below. They answer as a device with one RGB565 window config and a 16-bit depth
// buffer: EGL calls succeed, swaps wait ~16 ms like vsync, and shaders compile and link.
package com.talrevan.android.device;

import android.opengl.GLES20;
import com.google.android.gles_jni.EGLImpl;
import com.google.android.gles_jni.EGLSurfaceImpl;
import com.google.android.gles_jni.GLImpl;
import java.nio.IntBuffer;
import java.util.Arrays;
import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowGLES20;

public class DeviceRunner extends RobolectricTestRunner {
	public DeviceRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
		b.addInstrumentedPackage("com.google.android.gles_jni.");
		return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages,
				b.instrumentedClasses, b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument,
				b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
			@Override
			public boolean shouldAcquire(String name) {
				return name.startsWith("javax.microedition.khronos.") || super.shouldAcquire(name);
			}
		};
	}

	@Override
	protected Class<?>[] getExtraShadows(FrameworkMethod method) {
		Class<?>[] shadows = super.getExtraShadows(method);
		Class<?>[] all = Arrays.copyOf(shadows, shadows.length + 3);
		all[shadows.length] = Egl.class;
		all[shadows.length + 1] = Gl.class;
		all[shadows.length + 2] = Gles20.class;
		return all;
	}

	static String glString(int name) {
		return name == GL10.GL_VERSION ? "OpenGL ES 2.0" : name == GL10.GL_EXTENSIONS ? "" : "stand-in";
	}

	@Implements(EGLImpl.class)
	public static class Egl {
		private static final EGLConfig CONFIG = new EGLConfig() {
		};

		@Implementation
		protected long _eglGetDisplay(Object nativeDisplay) {
			return 1;
		}

		@Implementation
		protected boolean eglInitialize(EGLDisplay display, int[] version) {
			return true;
		}

		@Implementation
		protected boolean eglChooseConfig(EGLDisplay display, int[] attributes, EGLConfig[] configs, int size, int[] count) {
			if (configs != null && size > 0) {
				configs[0] = CONFIG;
			}
			count[0] = 1;
			return true;
		}

		@Implementation
		protected boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
			switch (attribute) {
				case EGL10.EGL_RED_SIZE:
				case EGL10.EGL_BLUE_SIZE:
					value[0] = 5;
					break;
				case EGL10.EGL_GREEN_SIZE:
					value[0] = 6;
					break;
				case EGL10.EGL_DEPTH_SIZE:
					value[0] = 16;
					break;
				default:
					value[0] = 0;
			}
			return true;
		}

		@Implementation
		protected long _eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attributes) {
			return 1;
		}

		@Implementation
		protected EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attributes) {
			return new EGLSurfaceImpl(1);
		}

		@Implementation
		protected boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
			return true;
		}

		@Implementation
		protected boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) throws InterruptedException {
			Thread.sleep(16);
			return true;
		}

		@Implementation
		protected int eglGetError() {
			return EGL10.EGL_SUCCESS;
		}

		@Implementation
		protected boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
			return true;
		}
	}

	@Implements(GLImpl.class)
	public static class Gl {
		@Implementation
		protected String glGetString(int name) {
			return glString(name);
		}
	}

	@Implements(GLES20.class)
	public static class Gles20 extends ShadowGLES20 {
		@Implementation
		protected static String glGetString(int name) {
			return glString(name);
		}

		@Implementation
		protected static void glGetShaderiv(int shader, int name, IntBuffer params) {
			// Any query other than the compile status reads 0, so an info-log length is always 0,
			// unlike on a real driver.
			params.put(0, name == GLES20.GL_COMPILE_STATUS ? 1 : 0);
		}

		@Implementation
		protected static void glGetProgramiv(int program, int name, IntBuffer params) {
			// Any query other than the link status reads 0. GL_ACTIVE_UNIFORMS and
			// GL_ACTIVE_ATTRIBUTES therefore report none, where a linked program on a device
			// reports the ones it uses.
			params.put(0, name == GLES20.GL_LINK_STATUS ? 1 : 0);
		}
	}
}
