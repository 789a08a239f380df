// Stand-in for Quack (com.koushikdutta.quack), a JavaScript engine binding with native code: the
// same calls run on Mozilla Rhino, a served JavaScript engine in plain Java. One scope lives as long
// as the context; Java objects set as globals are reachable from scripts.
package com.koushikdutta.quack;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class QuackContext implements AutoCloseable {
    private final ContextFactory factory = new ContextFactory();
    private ScriptableObject scope;
    private final JavaScriptObject globalObject = new JavaScriptObject();

    private QuackContext() {
        Context cx = enter();
        try {
            scope = cx.initStandardObjects();
        } finally {
            Context.exit();
        }
    }

    public static QuackContext create() {
        return new QuackContext();
    }

    private Context enter() {
        Context cx = factory.enterContext();
        cx.setOptimizationLevel(-1);
        return cx;
    }

    public JavaScriptObject getGlobalObject() {
        return globalObject;
    }

    /** Runs the script and gives its last value: a String, Number or Boolean, a Java object, or null. */
    public synchronized Object evaluate(String script) {
        if (scope == null) throw new IllegalStateException("QuackContext is closed");
        Context cx = enter();
        try {
            Object result = cx.evaluateString(scope, script, "script", 1, null);
            if (result == null || result instanceof Undefined) return null;
            if (result instanceof NativeJavaObject) return ((NativeJavaObject) result).unwrap();
            if (result instanceof CharSequence) return result.toString();
            if (result instanceof Number || result instanceof Boolean) return result;
            return Context.toString(result);
        } finally {
            Context.exit();
        }
    }

    @Override
    public synchronized void close() {
        scope = null;
    }

    /** The global object of the script scope. */
    public class JavaScriptObject {
        public void set(String name, Object value) {
            synchronized (QuackContext.this) {
                if (scope == null) throw new IllegalStateException("QuackContext is closed");
                Context cx = enter();
                try {
                    ScriptableObject.putProperty(scope, name, Context.javaToJS(value, scope));
                } finally {
                    Context.exit();
                }
            }
        }
    }
}
