package com.valritix.android.databinding;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pz.life.android.R;
import com.valritix.android.HostRunner;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Every view-binding class inflates the layout its name stands for and binds it: each view it
 * looks up is there, of the type it declares, under a root of its root type.
 */
@RunWith(HostRunner.class)
public class BindingLayoutsTest {
  private static final String[] PACKAGES = {
    "com.valritix.android.databinding", "com.valritix.android.commonui.databinding"
  };

  @Test
  public void everyBindingInflatesItsLayout() throws Exception {
    // In an activity, as the screens are: fragment hosts and views that reach their activity need one.
    ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
    controller.get().setTheme(R.style.AppTheme);
    Context context = controller.create().get();
    LayoutInflater inflater = LayoutInflater.from(context);
    List<String> failures = new ArrayList<>();
    int bound = 0;
    for (String pkg : PACKAGES) {
      for (Class<?> binding : bindingClasses(pkg)) {
        try {
          inflate(binding, inflater, new FrameLayout(context));
          bound++;
        } catch (Throwable t) {
          Throwable cause = t instanceof InvocationTargetException ? t.getCause() : t;
          failures.add(binding.getSimpleName() + ": " + cause);
        }
      }
    }
    assertTrue("no binding classes found", bound + failures.size() > 400);
    assertTrue(failures.size() + " bindings failed:\n" + String.join("\n", failures), failures.isEmpty());
  }

  /** Through the binding's own inflate where it has one, else the layout it names and bind. */
  private static Object inflate(Class<?> binding, LayoutInflater inflater, ViewGroup parent)
      throws Exception {
    for (Method m : binding.getMethods()) {
      if (!m.getName().equals("inflate")) continue;
      if (m.getParameterCount() == 3) return m.invoke(null, inflater, parent, false);
      if (m.getParameterCount() == 2) return m.invoke(null, inflater, parent);
    }
    int layout = R.layout.class.getField(layoutName(binding.getSimpleName())).getInt(null);
    boolean merge = binding.getMethod("getRoot").getReturnType() == View.class;
    View root = merge ? inflater.inflate(layout, parent, true) : inflater.inflate(layout, parent, false);
    return binding.getMethod("bind", View.class).invoke(null, root);
  }

  /** FooBarViewBinding stands for foo_bar_view. */
  private static String layoutName(String bindingName) {
    String base = bindingName.substring(0, bindingName.length() - "Binding".length());
    return base.replaceAll("(?<!^)([A-Z])", "_$1").toLowerCase();
  }

  private static Set<Class<?>> bindingClasses(String pkg) throws Exception {
    Set<Class<?>> classes = new LinkedHashSet<>();
    // Every folder on the class path that holds the package is read, each class once.
    Enumeration<URL> dirs = BindingLayoutsTest.class.getClassLoader().getResources(pkg.replace('.', '/'));
    while (dirs.hasMoreElements()) {
      URL dir = dirs.nextElement();
      if (!"file".equals(dir.getProtocol())) continue;
      for (String name : new File(dir.toURI()).list()) {
        if (name.endsWith("Binding.class") && !name.contains("$")) {
          classes.add(Class.forName(pkg + "." + name.substring(0, name.length() - ".class".length())));
        }
      }
    }
    return classes;
  }
}
