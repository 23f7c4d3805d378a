// Stand-in for the Mixin transformer: HEAD @Inject handlers registered from mixin configs, run by targets via head().
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class MixinHooks {
    private static final Logger LOGGER = LoggerFactory.getLogger("StandInLoader");
    private static final String MIXIN_DESC = "Lorg/spongepowered/asm/mixin/Mixin;";
    private static final Map<String, List<Method>> HANDLERS = new HashMap<>();
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    private MixinHooks() {}

    // Runs every HEAD handler registered for target#method with (args..., cir); stops once one cancels.
    public static <R> CallbackInfoReturnable<R> head(Class<?> target, String method, Object self, Object... args) {
        // Always cancellable, so a handler may cancel even when its @Inject lacks cancellable =
        // true, which under Mixin makes cancel throw.
        CallbackInfoReturnable<R> cir = new CallbackInfoReturnable<>(method, true);
        List<Method> handlers;
        synchronized (MixinHooks.class) {
            handlers = List.copyOf(HANDLERS.getOrDefault(target.getName() + "#" + method, List.of()));
        }
        for (Method handler : handlers) {
            Object[] callArgs;
            if (handler.getParameterCount() == args.length + 1) {
                callArgs = new Object[args.length + 1];
                System.arraycopy(args, 0, callArgs, 0, args.length);
                callArgs[args.length] = cir;
            } else if (handler.getParameterCount() == 1) {
                callArgs = new Object[] {cir};
            } else {
                throw new IllegalArgumentException("Handler " + handler + " does not fit " + target.getName() + "#" + method
                        + " with " + args.length + " args");
            }
            try {
                handler.invoke(Modifier.isStatic(handler.getModifiers()) ? null : instanceOf(handler.getDeclaringClass()), callArgs);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException re) throw re;
                if (e.getCause() instanceof Error err) throw err;
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (cir.isCancelled()) break;
        }
        return cir;
    }

    // Reads a mixin config (package, mixins, client) and registers the HEAD @Inject handlers of each mixin class.
    public static void applyConfig(String configName, ClassLoader loader) {
        JsonObject config = StandInLoader.readJsonResource(configName, loader);
        String pkg = config.has("package") ? config.get("package").getAsString() : "";
        int count = 0;
        for (String list : new String[] {"mixins", "client"}) {
            if (!config.has(list)) continue;
            for (JsonElement name : config.getAsJsonArray(list)) {
                count += applyMixin(pkg.isEmpty() ? name.getAsString() : pkg + "." + name.getAsString(), loader);
            }
        }
        LOGGER.info("Applied mixin config {}: {} HEAD handler(s)", configName, count);
    }

    private static int applyMixin(String className, ClassLoader loader) {
        List<String> targets = readMixinTargets(className, loader);
        Class<?> mixin;
        try {
            mixin = Class.forName(className, true, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Mixin class " + className + " not found", e);
        }
        int count = 0;
        for (Method m : mixin.getDeclaredMethods()) {
            Inject inject = m.getAnnotation(Inject.class);
            if (inject == null) continue;
            boolean atHead = false;
            for (At at : inject.at()) atHead |= "HEAD".equals(at.value());
            if (!atHead) {
                LOGGER.warn("Skipping {}.{}: only @At(\"HEAD\") injections are supported", className, m.getName());
                continue;
            }
            m.setAccessible(true);
            for (String target : targets) {
                for (String method : inject.method()) {
                    String name = method.contains("(") ? method.substring(0, method.indexOf('(')) : method;
                    synchronized (MixinHooks.class) {
                        HANDLERS.computeIfAbsent(target + "#" + name, k -> new ArrayList<>()).add(m);
                    }
                    LOGGER.info("Mixin {}.{} injects at HEAD of {}#{}", className, m.getName(), target, name);
                    count++;
                }
            }
        }
        return count;
    }

    // @Mixin has CLASS retention, so its value/targets are read from the class bytes.
    private static List<String> readMixinTargets(String className, ClassLoader loader) {
        byte[] bytes;
        try (InputStream in = loader.getResourceAsStream(className.replace('.', '/') + ".class")) {
            if (in == null) throw new IllegalStateException("Mixin class " + className + " not found on the classpath");
            bytes = in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        List<String> targets = new ArrayList<>();
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (!MIXIN_DESC.equals(descriptor)) return null;
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitArray(String name) {
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String ignored, Object value) {
                                if (value instanceof Type type) targets.add(type.getClassName());
                                else if ("targets".equals(name)) targets.add(((String) value).replace('/', '.'));
                            }
                        };
                    }
                };
            }
        }, ClassReader.SKIP_CODE);
        if (targets.isEmpty()) throw new IllegalStateException(className + " has no @Mixin targets");
        return targets;
    }

    /**
     * Non-static handlers run on one shared instance of the mixin class made by its no-arg
     * constructor, not on the target object as under Mixin, so this in a handler is not the
     * target.
     */
    private static synchronized Object instanceOf(Class<?> mixin) {
        return INSTANCES.computeIfAbsent(mixin, c -> {
            try {
                var ctor = c.getDeclaredConstructor();
                ctor.setAccessible(true);
                return ctor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot instantiate mixin " + c.getName(), e);
            }
        });
    }
}
