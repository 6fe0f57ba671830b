/*
 * Gathers static helpers with unrelated jobs, plus empty or fixed implementations of the three
 * interfaces it declares. The helpers pack an audio header with two timing values and choose and
 * configure a renderer by type and flag values. They also cache, per application context, whether
 * the app runs as an instant app, check injected and provided values for null, build JavaScript
 * calls for a web view and map primitive classes to wrappers. Among the interface methods, i
 * writes a resource's buffer to a file, and most of the rest return fixed values or do nothing.
 */
package app.media;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.Log;

import i2.h_2;
import i2.k_2;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.regex.Pattern;

import k2.x_2;

import k6.f_2;

import m3.k1_2;

import n4.e0_2;

import n5.o_2;
import n5.q3_2;

import o6.br;
import o6.fs;
import o6.i90;
import o6.jq1;
import o6.lq1;
import o6.pq1;
import o6.xq1;
import o6.yr;
import o6.yy;

import org.json.JSONObject;

import p3.g_2;

public class MediaHelper implements e0_2, k_2, n8.b_2 {

    /**
     * Shared cache for isInstantApp2: the application context the answer was computed for, and the
     * answer itself. Within this class, both are read and written only under the class lock.
     */
    public static Context appContext;
    public static Boolean instantAppCache;

    public MediaHelper() {
    }

    public MediaHelper(int i) {
    }

    // Returns the header followed by two 8-byte native-order timing values in nanoseconds;
    // the first is the 16-bit little-endian sample count at offset 10 at 48 kHz.
    public static ArrayList buildAudioFrames(byte[] header) {
        // Example: bytes 10 and 11 of 0x38 and 0x01 give 312 samples, and 312 * 1e9 / 48000 =
        // 6,500,000 ns. The & 255 masks undo the sign extension of each byte.
        int low = header[10];
        int high = header[11];
        ArrayList list = new ArrayList(3);
        list.add(header);
        byte[] delayBytes = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong((((high & 255) << 8) | (low & 255)) * 1000000000L / 48000L).array();
        list.add(delayBytes);
        byte[] preRollBytes = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000).array();
        list.add(preRollBytes);
        return list;
    }

    /**
     * Builds the renderer for type. Only when it is an lq1 does this call d() and k(mode) on it,
     * and pass request.A to I() when A is non-empty and matches the pattern held under br.P6. Any
     * other renderer comes back untouched.
     */
    public static jq1 createAdRenderer(Context context, int type, int mode, q3_2 request) {
        jq1 renderer = createRenderer(context, type);
        if (!(renderer instanceof lq1)) {
            return renderer;
        }
        renderer.d();
        renderer.k(mode);
        String value = request.A;
        // Pattern.matches needs the whole string to match, not just a part of it.
        if (TextUtils.isEmpty(value) || !Pattern.matches((String) o_2.d.c.a(br.P6), value)) {
            return renderer;
        }
        renderer.I(request.A);
        return renderer;
    }

    /**
     * Returns an lq1 only when pq1.a() is true, type maps to a flag and that flag's d() is true.
     * Every other case gives a new xq1.
     */
    public static jq1 createRenderer(Context context, int type) {
        yr flag = null;
        if (pq1.a()) {
            boolean known = true;
            // The switch is on type - 2. Type 4 hits case 2 and flag c, type 7 hits case 5 and
            // flag b, and types 22 and 23 use flag e. Types 16 to 21, or any unlisted type, fall
            // to default and give an xq1.
            switch (type - 2) {
                case 2:
                case 3:
                case 6:
                case 7:
                case 8:
                    flag = fs.c;
                    break;
                case 4:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    flag = fs.d;
                    break;
                case 5:
                    flag = fs.b;
                    break;
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                default:
                    known = false;
                    break;
                case 20:
                case 21:
                    flag = fs.e;
                    break;
            }
            if (known) {
                if (((Boolean) flag.d()).booleanValue()) {
                    return new lq1(context, type);
                }
                return new xq1();
            }
        }
        return new xq1();
    }

    /**
     * Recomputes only when nothing is cached or the caller's application context differs from the
     * cached one; otherwise it returns the cached answer. The cache is cleared before recomputing.
     */
    public static synchronized boolean isInstantApp2(Context context) {
        Boolean cached;
        synchronized (MediaHelper.class) {
            Context applicationContext = context.getApplicationContext();
            Context cachedContext = appContext;
            if (!(cachedContext == null || (cached = instantAppCache) == null || cachedContext != applicationContext)) {
                return cached.booleanValue();
            }
            instantAppCache = null;
            // When f_2.a() holds, the package manager answers directly. Otherwise the app counts
            // as instant only if the runtime class named below can be loaded.
            if (f_2.a()) {
                instantAppCache = Boolean.valueOf(applicationContext.getPackageManager().isInstantApp());
            } else {
                try {
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    instantAppCache = Boolean.TRUE;
                } catch (ClassNotFoundException e) {
                    instantAppCache = Boolean.FALSE;
                }
            }
            appContext = applicationContext;
            return instantAppCache.booleanValue();
        }
    }

    public static void checkProvidesResult(Object value) {
        if (value != null) {
            return;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The message is the type's canonical name followed by " must be set"; String.valueOf turns a
     * null name into the text null.
     */
    public static void checkInjected(Object value, Class<?> type) {
        if (value == null) {
            throw new IllegalStateException(String.valueOf(type.getCanonicalName()).concat(" must be set"));
        }
    }

    /**
     * Wraps data in a call to window.AFMA_ReceiveMessage, falling back to an empty function when
     * the page has not defined it, so a missing handler does nothing. Event x with data {"a":1}
     * gives (window.AFMA_ReceiveMessage || function() {})('x',{"a":1});. The script is logged
     * before it is handed to q.
     */
    public static void dispatchAfmaEvent(yy webView, String eventName, JSONObject data) {
        StringBuilder builder = new StringBuilder();
        builder.append("(window.AFMA_ReceiveMessage || function() {})('");
        builder.append(eventName);
        builder.append("',");
        builder.append(data.toString());
        builder.append(");");
        String script = builder.toString();
        i90.b("Dispatching AFMA event: ".concat(script));
        webView.q(script);
    }

    /**
     * Runs one statement of the form functionName(arguments); so f and 1,2 give f(1,2);. The
     * arguments are inserted as written and must already be valid JavaScript.
     */
    public static void callJavaScript(yy webView, String functionName, String arguments) {
        StringBuilder builder = new StringBuilder();
        builder.append(functionName);
        builder.append("(");
        builder.append(arguments);
        builder.append(");");
        webView.q(builder.toString());
    }

    @Override
    public int a(k1_2 holder, g_2 buffer, int flags) {
        buffer.l = 4;
        return -4;
    }

    @Override
    public n8.b_2 b(boolean enabled) {
        return this;
    }

    @Override
    public void c() {
    }

    @Override
    public int d(long time) {
        return 0;
    }

    @Override
    public void destroy() {
    }

    @Override
    public boolean e() {
        return true;
    }

    @Override
    public void f() {
    }

    @Override
    public boolean g(Canvas canvas) {
        return true;
    }

    /**
     * Writes a read-only view of the resource's buffer, so the write does not move the shared
     * buffer's position. An IOException yields false, with a warning logged only when the tag
     * allows that level.
     */
    @Override
    public boolean i(Object resource, File file, h_2 options) {
        try {
            e3.a_2.c(((v2.c_2) ((x_2) resource).get()).l.a.a.e().asReadOnlyBuffer(), file);
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
                return false;
            }
            return false;
        }
    }

    @Override
    public i2.c_2 h(h_2 options) {
        return i2.c_2.SOURCE;
    }

    /**
     * Unwraps kClass to its Java class and returns the wrapper for a primitive. For example, int
     * gives Integer.class and void gives Void.class, while String.class comes back unchanged.
     */
    public static final Class toWrapperClass(z8.a_2 kClass) {
        Class jClass = ((v8.a_2) kClass).a();
        if (!jClass.isPrimitive()) {
            return jClass;
        }
        String name = jClass.getName();
        // Each case matches the hash of a primitive's name and then checks equals, as a switch on
        // a String does. A hash match with a different name returns jClass.
        switch (name.hashCode()) {
            case -1325958191:
                if (!name.equals("double")) {
                    return jClass;
                }
                return Double.class;
            case 104431:
                if (!name.equals("int")) {
                    return jClass;
                }
                return Integer.class;
            case 3039496:
                if (!name.equals("byte")) {
                    return jClass;
                }
                return Byte.class;
            case 3052374:
                if (!name.equals("char")) {
                    return jClass;
                }
                return Character.class;
            case 3327612:
                if (!name.equals("long")) {
                    return jClass;
                }
                return Long.class;
            case 3625364:
                if (!name.equals("void")) {
                    return jClass;
                }
                return Void.class;
            case 64711720:
                if (!name.equals("boolean")) {
                    return jClass;
                }
                return Boolean.class;
            case 97526364:
                if (!name.equals("float")) {
                    return jClass;
                }
                return Float.class;
            case 109413500:
                if (!name.equals("short")) {
                    return jClass;
                }
                return Short.class;
            default:
                return jClass;
        }
    }
}
