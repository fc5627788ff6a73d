package com.squareup.duktape;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

import java.io.Closeable;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for duktape-android's com.squareup.duktape.Duktape (1.x), a JavaScript context on the
 * native Duktape engine (JNI), which is not served here. The lambda's ScriptEngine and JedAILambda
 * call create, evaluate(String), set(name, interface, object) and close; this keeps those members
 * and hands on to Rhino (interpreted, one global scope without access to Java). As in Duktape:
 * evaluate runs a program in the global scope and returns its completion value as a Boolean, a
 * Double for every number, a String, an Object[] for an array, else null; a JavaScript error is
 * thrown out of evaluate as a RuntimeException. set binds the methods of an interface as a global
 * object: each takes exactly its number of arguments, strings only where it takes a String
 * (null passes as null), and a Java exception inside one becomes a JavaScript error. One
 * leniency: a bound method's result of any Number type (the Long of an integer metric) reaches the
 * script as a number, where Duktape would refuse it.
 */
public final class Duktape implements Closeable {

  private final ContextFactory contextFactory = new ContextFactory();

  private ScriptableObject scope;

  private Duktape() {
    Context cx = contextFactory.enterContext();
    try {
      configure(cx);
      scope = cx.initSafeStandardObjects();
    } finally {
      Context.exit();
    }
  }

  /** Create a new interpreter instance. */
  public static Duktape create() {
    return new Duktape();
  }

  @Override
  public synchronized void close() {
    scope = null;
  }

  /** Evaluate {@code script} and return its result, converted as Duktape does. */
  public synchronized Object evaluate(String script) {
    ScriptableObject global = checkOpen();
    Context cx = contextFactory.enterContext();
    try {
      configure(cx);
      return fromJs(cx.evaluateString(global, script, "?", 1, null));
    } catch (RhinoException e) {
      throw new RuntimeException(e.details(), e);
    } finally {
      Context.exit();
    }
  }

  /**
   * Bind {@code object} as the global {@code name}, a JavaScript object with one function per
   * method of the interface {@code type}.
   */
  public synchronized <T> void set(String name, Class<T> type, T object) {
    ScriptableObject global = checkOpen();
    if (!type.isInterface()) {
      throw new UnsupportedOperationException("Only interfaces can be bound. Received: " + type);
    }
    if (type.getInterfaces().length > 0) {
      throw new UnsupportedOperationException(type + " must not extend other interfaces");
    }
    if (!type.isInstance(object)) {
      throw new IllegalArgumentException(object.getClass() + " is not an instance of " + type);
    }
    Set<String> names = new HashSet<>();
    for (Method method : type.getMethods()) {
      if (!names.add(method.getName())) {
        throw new UnsupportedOperationException(method.getName() + " is overloaded in " + type);
      }
      for (Class<?> parameter : method.getParameterTypes()) {
        checkSupported(parameter);
      }
      if (method.getReturnType() != void.class) {
        checkSupported(method.getReturnType());
      }
    }
    if (ScriptableObject.hasProperty(global, name)) {
      throw new IllegalArgumentException("A global object called " + name + " already exists");
    }
    Context cx = contextFactory.enterContext();
    try {
      configure(cx);
      Scriptable bound = cx.newObject(global);
      for (Method method : type.getMethods()) {
        ScriptableObject.putProperty(bound, method.getName(), new JavaMethod(object, method));
      }
      ScriptableObject.putProperty(global, name, bound);
    } finally {
      Context.exit();
    }
  }

  private ScriptableObject checkOpen() {
    if (scope == null) {
      throw new NullPointerException("Null Duktape context - did you close your Duktape?");
    }
    return scope;
  }

  private static void configure(Context cx) {
    cx.setLanguageVersion(Context.VERSION_ES6);
    cx.setOptimizationLevel(-1);
  }

  private static void checkSupported(Class<?> type) {
    Class<?> base = type.isArray() ? type.getComponentType() : type;
    if (base != boolean.class && base != Boolean.class && base != int.class && base != Integer.class
        && base != double.class && base != Double.class && base != String.class
        && base != Object.class) {
      throw new IllegalArgumentException("Unsupported Java type " + type);
    }
  }

  /** A JavaScript value as Duktape hands it to Java: Boolean, Double, String, Object[] or null. */
  private static Object fromJs(Object value) {
    if (value instanceof Boolean) {
      return value;
    }
    if (value instanceof Number) {
      return ((Number) value).doubleValue();
    }
    if (value instanceof CharSequence) {
      return value.toString();
    }
    if (value instanceof NativeArray) {
      NativeArray array = (NativeArray) value;
      Object[] result = new Object[(int) array.getLength()];
      for (int i = 0; i < result.length; i++) {
        result[i] = fromJs(array.get(i, array));
      }
      return result;
    }
    return null;
  }

  /** One method of a bound interface, called from JavaScript. */
  private final class JavaMethod extends BaseFunction {
    private final Object target;
    private final Method method;

    JavaMethod(Object target, Method method) {
      this.target = target;
      this.method = method;
    }

    @Override
    public String getFunctionName() {
      return method.getName();
    }

    @Override
    public int getArity() {
      return method.getParameterTypes().length;
    }

    @Override
    public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      Class<?>[] parameters = method.getParameterTypes();
      if (args.length != parameters.length) {
        throw ScriptRuntime.constructError("Error", "wrong number of arguments");
      }
      Object[] javaArgs = new Object[args.length];
      for (int i = 0; i < args.length; i++) {
        javaArgs[i] = toJava(args[i], parameters[i]);
      }
      Object result;
      try {
        result = method.invoke(target, javaArgs);
      } catch (InvocationTargetException e) {
        throw ScriptRuntime.constructError("Error", String.valueOf(e.getCause()));
      } catch (IllegalAccessException e) {
        throw ScriptRuntime.constructError("Error", String.valueOf(e));
      }
      if (method.getReturnType() == void.class) {
        return Undefined.instance;
      }
      return toJs(cx, scope, result);
    }

    private Object toJava(Object value, Class<?> type) {
      if (type.isArray()) {
        if (value == null) {
          return null;
        }
        if (!(value instanceof NativeArray)) {
          throw ScriptRuntime.typeError("array required, found " + ScriptRuntime.toString(value));
        }
        NativeArray array = (NativeArray) value;
        Object result = Array.newInstance(type.getComponentType(), (int) array.getLength());
        for (int i = 0; i < Array.getLength(result); i++) {
          Array.set(result, i, toJava(array.get(i, array), type.getComponentType()));
        }
        return result;
      }
      if (type == String.class) {
        if (value == null || value instanceof CharSequence) {
          return value == null ? null : value.toString();
        }
        throw ScriptRuntime.typeError("string required, found " + ScriptRuntime.toString(value));
      }
      if (type == boolean.class || type == Boolean.class) {
        if (value instanceof Boolean) {
          return value;
        }
        throw ScriptRuntime.typeError("boolean required, found " + ScriptRuntime.toString(value));
      }
      if (type == int.class || type == Integer.class) {
        if (value instanceof Number) {
          return ((Number) value).intValue();
        }
        throw ScriptRuntime.typeError("number required, found " + ScriptRuntime.toString(value));
      }
      if (type == double.class || type == Double.class) {
        if (value instanceof Number) {
          return ((Number) value).doubleValue();
        }
        throw ScriptRuntime.typeError("number required, found " + ScriptRuntime.toString(value));
      }
      // Object: what evaluate would return for the value.
      if (value == null || value instanceof Boolean || value instanceof Number
          || value instanceof CharSequence || value instanceof NativeArray
          || value == Undefined.instance) {
        return fromJs(value);
      }
      throw ScriptRuntime.typeError("Cannot marshal " + ScriptRuntime.toString(value) + " to Java");
    }

    private Object toJs(Context cx, Scriptable scope, Object value) {
      if (value == null || value instanceof Boolean || value instanceof String) {
        return value;
      }
      if (value instanceof Number) {
        return ((Number) value).doubleValue();
      }
      if (value.getClass().isArray()) {
        Object[] elements = new Object[Array.getLength(value)];
        for (int i = 0; i < elements.length; i++) {
          elements[i] = toJs(cx, scope, Array.get(value, i));
        }
        return cx.newArray(ScriptableObject.getTopLevelScope(scope), elements);
      }
      throw ScriptRuntime.constructError("Error", "Unsupported Java type " + value.getClass());
    }
  }
}
