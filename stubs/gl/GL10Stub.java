package gl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GL10 that Android's GL thread hands to the renderer: no GPU exists here, so
 * nothing is drawn. It hands out texture names and keeps each call made on it, in order, so that
 * the start and the tests can see what a frame asked for.
 */
public final class GL10Stub implements InvocationHandler {
    /** One call: the method's name and its arguments. */
    public static final class Call {
        public final String name;
        public final Object[] args;

        Call(String name, Object[] args) {
            this.name = name;
            this.args = args == null ? new Object[0] : args;
        }
    }

    public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, this);
    private final List<Call> calls = new ArrayList<>();
    private int nextTextureName = 1;

    @Override
    public synchronized Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                default: return "GL10Stub";
            }
        }
        if (method.getName().equals("glGenTextures")) {
            int[] names = (int[]) args[1];
            for (int i = 0; i < (Integer) args[0]; i++) names[(Integer) args[2] + i] = nextTextureName++;
        }
        calls.add(new Call(method.getName(), args));
        // Queries here give 0, false or "" and glGetIntegerv fills nothing, unlike a real GL10,
        // which reports actual state and version strings.
        Class<?> type = method.getReturnType();
        if (type == int.class) return 0;
        if (type == boolean.class) return false;
        return type == String.class ? "" : null;
    }

    /** The calls of the given name since the last clear, oldest first. */
    public synchronized List<Call> calls(String name) {
        List<Call> found = new ArrayList<>();
        for (Call call : calls) if (call.name.equals(name)) found.add(call);
        return found;
    }

    public synchronized void clear() {
        calls.clear();
    }
}
