// Stand-in for xUtils 2 (not served by any registry): view injection by annotations, written from its callers.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Sets the @ContentView layout, fills @ViewInject fields and wires @OnClick methods, for the
 * handler's class and its superclasses (private members too). A view that is not found is
 * skipped, so a second inject from another view keeps the fields found before.
 */
public class ViewUtils {

    /** setContentView(@ContentView of the class or a superclass), then binds from the activity. */
    public static void inject(Activity activity) {
        for (Class<?> c = activity.getClass(); isOwn(c); c = c.getSuperclass()) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) {
                activity.setContentView(contentView.value());
                break;
            }
        }
        bind(activity, activity.getWindow().getDecorView());
    }

    /** Binds from root only; never sets a content view. */
    public static void inject(Object handler, View root) {
        // xUtils 2 also offers inject(View) and handler forms that take an Activity or a
        // PreferenceActivity; only these two entry points exist here.
        bind(handler, root);
    }

    private static void bind(final Object handler, View root) {
        // @ResInject fields are never filled, and @OnClick is the only event wired. xUtils 2's
        // ViewUtils also injects resources and binds listeners such as @OnLongClick and
        // @OnItemClick.
        for (Class<?> c = handler.getClass(); isOwn(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) continue;
                View parent = inject.parentId() == 0 ? root : root.findViewById(inject.parentId());
                View view = parent == null ? null : parent.findViewById(inject.value());
                if (view == null) continue;
                try {
                    field.setAccessible(true);
                    field.set(handler, view);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick == null) continue;
                method.setAccessible(true);
                for (int id : onClick.value()) {
                    View view = root.findViewById(id);
                    if (view == null) continue;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                method.invoke(handler, v);
                            } catch (InvocationTargetException e) {
                                Throwable cause = e.getCause();
                                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                                if (cause instanceof Error) throw (Error) cause;
                                throw new RuntimeException(cause);
                            } catch (IllegalAccessException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    });
                }
            }
        }
    }

    /** Classes of the app (and of this library), not of the platform. */
    private static boolean isOwn(Class<?> c) {
        if (c == null) return false;
        String name = c.getName();
        return !name.startsWith("android.") && !name.startsWith("java.") && !name.startsWith("javax.");
    }
}
